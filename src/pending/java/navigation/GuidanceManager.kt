package navigation

/** The name under which the compass ActionDispatcher imports the app's guidance (its keep-screen-on check asks whether a guidance runs). */
typealias GuidanceManager = guidance.GuidanceManager
