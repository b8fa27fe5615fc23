package app.account3

/** The name under which SwitchLambda imports LocusWorldUser. */
typealias AccountUser = app.account3.LocusWorldUser
