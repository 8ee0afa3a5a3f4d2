/*
 * Checker Framework qualifier directly below TypeUseMarkerBase; as the hierarchy's default
 * qualifier, type uses that carry no qualifier from this hierarchy are treated as carrying it.
 */
package annotation.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(TypeUseMarkerBase.class)
@org.checkerframework.framework.qual.DefaultQualifierInHierarchy
public @interface TypeUseQualifier {}
