package app.fileimport

import com.dradenia.locus.features.backup.BackupFile

/** Whether the backup file holds backup data (see [BackupFile.analyze2]). */
fun BackupFile.isValid(onlyDirs: Boolean): Boolean = analyze2(onlyDirs)
