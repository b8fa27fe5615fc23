package app.ntrip.ui

/**
 * Event of the caster editor: the form differs from the stored caster, so leaving it asks first.
 */
object UnsavedChangesWarning
