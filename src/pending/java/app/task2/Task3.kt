package app.task2

/** The name under which ComposeSlotLambda, ToleranceStatusMapper import Task. */
typealias Task3 = app.task2.Task
