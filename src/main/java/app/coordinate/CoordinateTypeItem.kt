package app.coordinate

/**
 * One entry of the project's coordinate type choice: [itemId] is the coordinate format's id in
 * ProjectionRegistry (the value the project stores; -1 stands for "by project"), [name] the label
 * shown in the list.
 */
class CoordinateTypeItem(val itemId: Long) {

    /** Label of the entry in the list. */
    var name: String = ""
}
