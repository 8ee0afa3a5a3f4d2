/*
 * Declares a Checker Framework polymorphic qualifier for the TypeMarkerQualifier hierarchy. It can
 * be placed on type uses and type parameters and is kept at runtime.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.PolymorphicQualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@PolymorphicQualifier(TypeMarkerQualifier.class)
public @interface CheckedQualifier {
    // 该文件仅用于标记类型代码，不需要实现任何具体方法
}
