package app.export6

/** Plain text of the format's title, e.g. for the screen title and analytics. */
val ExportFormat.name: String
    get() = title.value.text
