package callbacks

/**
 * The name under which ZendeVoFragment passes the insets callback of its dual-screen layout
 * (ViewCallbacks(27)): app.ui11.DispatchingFunction kind 27, which gives the view the left and
 * right system insets as padding (ExpandableListFragment of the same screen uses kind 28, the
 * bottom inset).
 */
typealias ViewCallbacks = app.ui11.DispatchingFunction
