package app.params

/** The name under which StoreItemDetailFragment imports FragmentHelper. */
typealias ParamsUtils = app.jsonutil.FragmentHelper
