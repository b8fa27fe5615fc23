package common

/** The owner of a lifecycle that observers are called with ([androidx.lifecycle.LifecycleOwner]). */
typealias LifecycleHost = androidx.lifecycle.LifecycleOwner
