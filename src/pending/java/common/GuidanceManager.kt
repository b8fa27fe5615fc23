package common

/** The name under which MacGuidancePanel imports the app's guidance (GuidanceManager.getInstance()). */
typealias GuidanceManager = guidance.GuidanceManager
