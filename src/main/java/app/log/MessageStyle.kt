package app.log

/**
 * How a result message is presented.
 */
enum class MessageStyle {

    /**
     * Plain message without extras.
     */
    SIMPLE
}
