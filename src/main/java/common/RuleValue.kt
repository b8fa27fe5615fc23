package common

/**
 * A value that a style rule of a layer can take, as the rule dialog's dropdowns list it: an icon
 * or a text, each known by its [name].
 */
sealed class RuleValue(val name: String) {

    /** An icon, by the name of its image. */
    class Icon(name: String) : RuleValue(name)

    /** A text value. */
    class Text(name: String) : RuleValue(name)
}
