package app.track

/** The name under which TrackNavigator imports TrackUtils. */
typealias TrackCopier = app.track.TrackUtils
