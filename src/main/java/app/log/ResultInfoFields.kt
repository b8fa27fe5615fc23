package app.log

/** Level of the result, under the name that the result screens give it. */
var ResultInfo.type: LogLevel
    get() = level
    set(value) {
        level = value
    }

/** Drawable of the illustration shown with the result, kept in [ResultInfo.icon]. */
var ResultInfo.illustration: Int
    get() = icon
    set(value) {
        icon = value
    }

/** The same as [ResultInfo.details], under the name the backup and browser tasks use. */
var ResultInfo.detail: CharSequence?
    get() = details
    set(value) {
        details = value
    }
