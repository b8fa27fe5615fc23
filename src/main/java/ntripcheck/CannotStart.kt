package ntripcheck

/** The NTRIP client cannot start, for its reason (see [NtripStarter.check]). */
typealias CannotStart = app.ntrip3.NotStarted
