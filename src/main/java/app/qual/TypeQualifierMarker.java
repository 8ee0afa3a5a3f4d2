/*
 * Declares a polymorphic qualifier for the NoTypeQualifier hierarchy. It lets a method's result
 * qualifier vary with the qualifiers of its arguments.
 */
package app.qual;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.PolymorphicQualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@PolymorphicQualifier(NoTypeQualifier.class)
public @interface TypeQualifierMarker {

}
