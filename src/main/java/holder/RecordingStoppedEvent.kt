package holder

/** Event bus message: the track recording was stopped (saved or discarded). */
class RecordingStoppedEvent
