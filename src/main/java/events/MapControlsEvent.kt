package events

/** Day and night changed, so the controls shown over the map have to be refreshed. */
typealias MapControlsEvent = app.daynight.DayNightChangedEvent
