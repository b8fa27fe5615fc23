package holder

/** Posted when the look of the guidance (its colours or path symbol) was changed in settings. */
class GuidanceChangedEvent
