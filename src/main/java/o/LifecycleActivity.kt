package o

/** An activity with a lifecycle that observers can follow. */
typealias LifecycleActivity = androidx.activity.ComponentActivity
