package exceptions

/**
 * A call could not be sent on: nothing is registered to carry it, or the other side answered with
 * an error.
 */
class InvokeException(message: String? = null) : Exception(message)
