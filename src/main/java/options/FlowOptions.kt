package options

/**
 * Marks a Retrofit method returning Flow: its errors are caught and shown as a toast (rethrown
 * when [throwOut] is set), and [flowOnIO] runs the call on Dispatchers.IO.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class FlowOptions(val throwOut: Boolean = false, val flowOnIO: Boolean = false)
