package marker

/**
 * Marks a field that is filled from a response.
 */
@Target(AnnotationTarget.FIELD)
annotation class FieldMarker
