package speech

/**
 * Plays this notification for an event; [text] is spoken in the text to speech mode (null: the
 * sound and vibration only).
 */
fun SpeechOutput.notifyOnEvent(text: String?) = speak(text)
