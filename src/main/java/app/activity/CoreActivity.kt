package app.activity

/** The name under which MultiTaskSuspendLambda imports FragmentHost. */
typealias CoreActivity = app.activity.FragmentHost
