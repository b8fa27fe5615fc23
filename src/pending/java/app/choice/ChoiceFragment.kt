package app.choice

/** The name under which ActionClickListener imports MapManagerDrawerMenuFragment. */
typealias ChoiceFragment = app.mapmanager2.MapManagerDrawerMenuFragment
