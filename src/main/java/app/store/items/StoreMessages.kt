package app.store.items

import app.log.ResultInfo
import app.log.LogLevel

/** Kind of the message, under the name the store screens use: its [ResultInfo.level]. */
internal var ResultInfo.type: LogLevel
    get() = level
    set(value) {
        level = value
    }

/** Image shown with the message, under the name the store screens use: its [ResultInfo.icon]. */
internal var ResultInfo.iconRes: Int
    get() = icon
    set(value) {
        icon = value
    }
