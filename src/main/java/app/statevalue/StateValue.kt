package app.statevalue

/** A value of a screen state flow. */
interface StateValue

/** The value of a flow that holds nothing yet. */
object EmptyStateValue : StateValue
