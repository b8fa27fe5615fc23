package app.kml2

import app.ui7.ComposablesKt

/** The app's shared composables in the form that merged lambdas call them (button, text, ...), as [ComposablesKt] holds them. */
typealias Widgets = ComposablesKt
