package app.ui4

import android.graphics.Typeface

/** Typefaces loaded from the app's assets, kept once loaded. */
object Fonts {
    /** "fonts/RobotoCondensed-Bold.ttf", null until first loaded. */
    @JvmField
    var robotoCondensedBold: Typeface? = null
}
