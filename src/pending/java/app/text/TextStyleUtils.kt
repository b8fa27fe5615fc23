package app.text

/**
 * The name under which StoreItemClickListener colours the final size and the subscription title of
 * a store item: buildStyledText(text, color, mask) of app.intent.AppUtils, the three-argument form
 * (text, colour, defaults mask) that the callers pass.
 */
typealias TextStyleUtils = app.intent.AppUtils
