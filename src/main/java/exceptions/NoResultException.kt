package exceptions

/**
 * The handlers ran, but no single result came of them.
 */
class NoResultException(message: String? = null) : Exception(message)
