package items

/**
 * An entry of a list of choices: a title, an optional icon (a Bitmap or a Drawable) and the
 * intent (or other object) that choosing the entry launches.
 */
open class ListItem @JvmOverloads constructor(
    @JvmField var title: CharSequence = "",
    @JvmField var icon: Any? = null
) {

    @JvmField
    var intent: Any? = null
}
