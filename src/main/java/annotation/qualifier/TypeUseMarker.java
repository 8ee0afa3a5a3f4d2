/*
 * Polymorphic Checker Framework qualifier in the TypeUseMarkerBase hierarchy, usable on type uses
 * and type parameters and resolved per call site by the checker.
 */
package annotation.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.PolymorphicQualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@PolymorphicQualifier(TypeUseMarkerBase.class)
public @interface TypeUseMarker {}
