package tracks

/** The tracks database (opened on first use). */
typealias TracksDb = database.TrackDatabase
