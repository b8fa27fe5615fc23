package app.model

/** The name under which ScreenCallback imports AbstractStorage. */
typealias FileRoot = app.model.AbstractStorage
