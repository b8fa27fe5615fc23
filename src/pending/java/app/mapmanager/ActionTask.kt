package app.mapmanager

/**
 * The name under which PickAppFragment starts its app list load: FormSubmitCommand built for a
 * PickAppFragment (mode 1) lists the activities for it in the background task.
 */
typealias ActionTask = FormSubmitCommand
