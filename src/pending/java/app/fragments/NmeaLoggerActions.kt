package app.fragments

/**
 * Deletes every NMEA log file that the screen lists ([NmeaLoggerViewModel.logFiles], the files of
 * the data/nmea/ folder), after the user confirmed the "delete all" dialog. A file that cannot be
 * deleted stays. The view model reads the folder only once, so the list shows the change when the
 * screen is opened again.
 */
internal fun NmeaLoggerFragment.deleteAllLogs() {
    viewModel.logFiles.value.forEach { it.delete() }
}
