package v1

/**
 * An error raised by the app itself; subscribers pass it on with its own message.
 */
open class AppException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)

/**
 * A business error reported by the server, with its code.
 */
class BusinessException(message: String?, val code: Int) : AppException(message)

/**
 * An error that has already been handled and is passed on as it is.
 */
class HandledException(cause: Throwable?) : AppException(cause?.message, cause)
