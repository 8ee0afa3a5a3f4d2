package exceptions

/**
 * No handler is registered under the name that was called.
 */
class NoHandlerException(message: String? = null) : Exception(message)
