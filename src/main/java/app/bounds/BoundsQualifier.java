/*
 * Declares a Checker Framework qualifier below BoundsSourceQualifier that lower bounds receive by
 * default. When written explicitly it is allowed only on explicit lower and upper bounds, such as
 * a wildcard's extends or super clause.
 */
package app.bounds;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TargetLocations;
import org.checkerframework.framework.qual.TypeUseLocation;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@DefaultFor(TypeUseLocation.LOWER_BOUND)
@SubtypeOf(BoundsSourceQualifier.class)
@TargetLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
public @interface BoundsQualifier {
    // 该文件仅用于标记类型代码，不需要实现任何具体方法
}
