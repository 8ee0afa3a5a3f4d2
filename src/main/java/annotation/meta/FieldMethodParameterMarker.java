/*
 * Meta-annotation that, through TypeQualifierDefault, makes fields, method results and parameters
 * in the annotated scope default to @Nonnull, kept at runtime.
 */
package annotation.meta;

import javax.annotation.Nonnull;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.TypeQualifierDefault;

@Nonnull
@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifierDefault({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface FieldMethodParameterMarker {}
