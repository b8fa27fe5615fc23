package app.task4

import app.dialog.DialogBuilder

/** Sets the dialog theme (style resource) and returns the builder for chaining. */
fun DialogBuilder.setTheme(themeRes: Int): DialogBuilder {
    theme = themeRes
    return this
}

/** Sets whether the content wraps its size, and returns the builder for chaining. */
fun DialogBuilder.setWrapContent(wrapContent: Boolean): DialogBuilder {
    this.wrapContent = wrapContent
    return this
}
