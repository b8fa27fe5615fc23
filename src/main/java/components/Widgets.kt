package components

import app.ui7.ComposablesKt

/** The app's shared composables in the form that merged lambdas call them, as [ComposablesKt] holds them (the name ToleranceScreens imports). */
typealias Widgets = ComposablesKt
