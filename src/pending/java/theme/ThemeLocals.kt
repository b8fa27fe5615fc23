package theme

/** The name under which RuleEditorLambda and UpdatesContentLambda import the theme's composition locals. */
typealias ThemeLocals = app.theme.ThemeLocals
