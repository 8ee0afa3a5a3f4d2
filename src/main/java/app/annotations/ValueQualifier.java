/*
 * Declares a Checker Framework qualifier below PairedQualifier, and so also below
 * TypeMarkerQualifier, usable on type uses and type parameters and kept at runtime.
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
@SubtypeOf(PairedQualifier.class)
public @interface ValueQualifier {
    // 该文件仅用于标记类型代码，不需要实现任何具体方法
}
