package app.serialization

/** The name under which PlayBillingStore imports FragmentHelper. */
typealias JsonValues = app.jsonutil.FragmentHelper
