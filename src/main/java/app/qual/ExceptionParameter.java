/*
 * Defines a Checker Framework qualifier below NoTypeQualifier that applies by default to caught
 * exception parameters. It is also the hierarchy's default for locations with no other default.
 */
package app.qual;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.TypeUseLocation;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})

@DefaultFor({TypeUseLocation.EXCEPTION_PARAMETER})
@SubtypeOf({NoTypeQualifier.class})
@DefaultQualifierInHierarchy
public @interface ExceptionParameter {
    String[] value() default {};
}
