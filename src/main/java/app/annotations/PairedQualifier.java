/*
 * Declares a Checker Framework type qualifier placed directly below TypeMarkerQualifier, with
 * ValueQualifier below it in turn; it applies to type uses and type parameters.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(TypeMarkerQualifier.class)
public @interface PairedQualifier {
    // 该文件仅用于标记类型代码，不需要实现任何具体方法
}
