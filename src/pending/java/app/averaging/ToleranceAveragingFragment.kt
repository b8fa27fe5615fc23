package app.averaging

/** The name under which DialogLambda imports ToleranceFragment. */
typealias ToleranceAveragingFragment = app.gnss2.ToleranceFragment
