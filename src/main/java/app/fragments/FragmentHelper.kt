package app.fragments

/** The name under which backup, licence, track and store screens import the fragment helper. */
typealias FragmentHelper = app.helper.FragmentHelper
