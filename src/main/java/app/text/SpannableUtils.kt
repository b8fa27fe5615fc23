package app.text

/** The name under which MapDownloadAction imports the styled pieces appended to a SpannableStringBuilder. */
typealias SpannableUtils = text.SpannableUtils
