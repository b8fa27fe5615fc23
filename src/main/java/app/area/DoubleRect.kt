package app.area

/**
 * Rectangle between the corners (x1, y1) and (x2, y2), in double precision. Made empty (all
 * zero) and filled in field by field, e.g. from the columns of a database row.
 */
class DoubleRect {
    var x1: Double = 0.0
    var y1: Double = 0.0
    var x2: Double = 0.0
    var y2: Double = 0.0
}
