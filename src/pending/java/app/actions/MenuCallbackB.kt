package app.actions

/**
 * The name under which the layer menu's list (app.map.control.ActionDispatcher kind 17) sets the
 * menu callback of its rows, built from the LayerMenu and kind 4: it is TaggedDispatcher, whose
 * onMenuClick shows the LayerMenu's menu for the row's layer (the one callback of that class
 * that works on a LayerMenu).
 */
typealias MenuCallbackB = app.locus.handlers.TaggedDispatcher
