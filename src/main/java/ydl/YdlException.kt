package ydl

/**
 * An error reported by the YDL service.
 */
class YdlException(message: String?) : RuntimeException(message)
