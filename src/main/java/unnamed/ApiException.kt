package unnamed

// An error answer of the app backend: its code (the HTTP status when the body names none) and message.
class ApiException(val code: String?, message: String?) : Exception(message)
