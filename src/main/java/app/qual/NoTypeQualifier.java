/*
 * Declares the top of this Checker Framework qualifier hierarchy, as its SubtypeOf list names no
 * supertypes.
 */
package app.qual;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})

@SubtypeOf({})
public @interface NoTypeQualifier {
}
