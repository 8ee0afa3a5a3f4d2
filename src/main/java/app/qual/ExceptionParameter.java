package app.qual;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.e_2;
import org.checkerframework.framework.qual.f0_2;
import org.checkerframework.framework.qual.h_2;
import org.checkerframework.framework.qual.i0_2;

/**
 * Usable on type uses and type parameters, and kept at runtime so reflection can read it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})

@e_2({i0_2.EXCEPTION_PARAMETER})
@f0_2({NoTypeQualifier.class})
@h_2
public @interface ExceptionParameter {
    // Empty array by default.
    String[] value() default {};
}
