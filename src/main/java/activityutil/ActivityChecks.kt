package activityutil

/** The name under which the dispatch DispatchLambda imports the checks on the state of activities. */
typealias ActivityChecks = activities.ActivityChecks
