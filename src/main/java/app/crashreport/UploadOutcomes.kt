package app.crashreport

// Outcomes of a crash report upload that carry no data. Each is a single shared instance, so the
// screen matches them by equality.

/** The report was not sent (the device was offline). */
object ReportSkipped : UploadOutcome() {

    override fun toString(): String = "ReportSkipped"
}

/** The report waits for a Wi-Fi connection, as the settings require. */
object WiFiRequired : UploadOutcome() {

    override fun toString(): String = "WiFiRequired"
}

/** The report is too large to be sent. */
object TooLarge : UploadOutcome() {

    override fun toString(): String = "TooLarge"
}
