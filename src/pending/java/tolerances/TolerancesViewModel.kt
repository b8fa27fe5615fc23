package tolerances

/**
 * The name under which ToleranceScreens' tolerance row (kind 5: the active mark, then the overflow
 * menu whose edit item captures this view model with the tolerance) types the view model of the
 * tolerances manager: app.tolerance.ToleranceManagerState, the view model of
 * TolerancesManagerFragment, whose rows show the same active mark for ToleranceStore's selected id.
 */
typealias TolerancesViewModel = app.tolerance.ToleranceManagerState
