package app.fragment

/** The name under which the dashboard, layers, maps and menus import the fragment helper. */
typealias FragmentHelper = app.helper.FragmentHelper
