package execution

/** Run of the start-up tasks that a task executes within. */
open class ExecutionContext
