package app.layout

/**
 * The name under which PickAppFragment sets up its container: WorkSpecQuery kind 28 turns the
 * ContainerBuilder's panel on with a recycler view inside, the list and loading switcher that the
 * fragment reads from the built view.
 */
typealias DecoratorState = app.work.WorkSpecQuery
