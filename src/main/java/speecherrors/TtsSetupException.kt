package speecherrors

/**
 * A problem with the text a TTS generator is set up from; createTtsGenerator shows its message to
 * the user as a warning ("Problem with TTS setup ...") besides logging it.
 */
class TtsSetupException(message: String?) : Exception(message)
