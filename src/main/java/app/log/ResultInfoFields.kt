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
