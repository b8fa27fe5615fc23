package app.flags

import app.poi.ItemFlag
import app.poi.Polarity

/**
 * One item flag with the polarity read for it; UNDEFINED until a value is read.
 */
class FlagEntry(val flag: ItemFlag) {
    var polarity: Polarity = Polarity.UNDEFINED
}
