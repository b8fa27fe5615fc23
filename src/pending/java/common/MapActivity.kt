package common

/**
 * The main (map) activity's base ([app.flow.BaseMainActivity]), the host of the label over the map
 * (as StatusInfoPanel takes it).
 */
typealias MapActivity = app.flow.BaseMainActivity
