package app.messages

/** A result message (code, title, text, details), under the name BackupMigrationContinuation uses ([app.log.ResultInfo]). */
typealias MessageInfo = app.log.ResultInfo
