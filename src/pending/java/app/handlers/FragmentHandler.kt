package app.handlers

/**
 * The name under which the coordinate system picker's list (ScreenCallback kind 2) takes its select
 * listener: built from the CrsPickerFragment and a kind, it is MultiRoleDelegate, whose
 * onItemSelect reads its target as that picker and stores the picked code among the recent ones.
 */
typealias FragmentHandler = app.ui.delegate.MultiRoleDelegate
