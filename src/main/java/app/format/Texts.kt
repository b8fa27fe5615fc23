package app.format

/** The name under which the store's ActionClickListener imports the texts of string resources (Texts.get(R.string.share)). */
typealias Texts = app.text.Texts
