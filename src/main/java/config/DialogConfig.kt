package config

/**
 * The name under which ComposeLambda2's dialog body reads the dialog's window settings (dim
 * behind, system bars) that it hands to applyWindowConfig: dialogs.DialogConfig, the type
 * applyWindowConfig takes.
 */
typealias DialogConfig = dialogs.DialogConfig
