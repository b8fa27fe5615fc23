package app

/** The name under which LocusEventHandler imports AppUtils. */
typealias AppUtils = app.util5.AppUtils
