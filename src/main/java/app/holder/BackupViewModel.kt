package app.holder

/**
 * The name under which TrackSaveTask posts the event when a recording ends without being saved:
 * after the recorder deletes its stored files, the attachments taken during the recording (the
 * attachments folder under the TRACK_REC directory) are cleared by BaseMainEventHandler.
 */
typealias BackupViewModel = BackupEvent
