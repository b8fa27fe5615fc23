package app.ui7

/** The name under which ActionDispatcher, ValidationFlow import AnnotatedTextBuilder. */
typealias TextBuilder = app.ui7.AnnotatedTextBuilder
