package app.holder;

/**
 * EventBus event on which the app's attachments are cleared; BaseMainEventHandler deletes the
 * attachment directory on it.
 */
public final class BackupEvent {
}
