package app.ui10

/**
 * A row of a dashboard list: an item id in [timeMillis] (Long.MIN_VALUE + 1 marks a sub-header,
 * shown with [text]), the row's selection and its minimal height in px.
 */
class TimeEntry(@JvmField var timeMillis: Long, @JvmField var text: String) {

    @JvmField
    var selected = false

    @JvmField
    var minHeight = 0
}
