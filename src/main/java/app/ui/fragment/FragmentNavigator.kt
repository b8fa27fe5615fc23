package app.ui.fragment

/** The name under which DispatchingLambda imports FragmentHelper. */
typealias FragmentNavigator = app.helper.FragmentHelper
