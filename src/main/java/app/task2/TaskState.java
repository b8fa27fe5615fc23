/*
 * Task states, each tied to a Permission: only RUNNING is DISABLED, only FINISHED_SUCCESS is
 * ALLOW, and every other state is ALLOW_CONFIRM.
 */
package app.task2;

public enum TaskState {
    WAITING(Permission.ALLOW_CONFIRM),
    RUNNING(Permission.DISABLED),
    PAUSED(Permission.ALLOW_CONFIRM),
    FINISHED_INVALID(Permission.ALLOW_CONFIRM),
    FINISHED_SUCCESS(Permission.ALLOW),
    FINISHED_FAILED(Permission.ALLOW_CONFIRM);

    public final Permission permission;

    TaskState(Permission permission) {
        this.permission = permission;
    }
}
