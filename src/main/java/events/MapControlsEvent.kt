package events

/** Posted when the controls shown over the map have to be refreshed. */
class MapControlsEvent
