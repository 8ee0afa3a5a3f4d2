package nullness

/**
 * Marks a parameter that may be null.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class MaybeNull
