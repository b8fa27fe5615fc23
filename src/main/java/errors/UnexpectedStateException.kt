package errors

/** Thrown when code reaches a state that its logic rules out. */
class UnexpectedStateException(message: String) : IllegalStateException(message)
