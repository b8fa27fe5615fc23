package text

/** The name under which MapDownloadSelectionActivity imports the styled-text helpers for a SpannableStringBuilder. */
typealias SpanUtils = common.SpanUtils
