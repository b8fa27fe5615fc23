package app.tolerance;

import app.dialog.EventViewModel;

/**
 * View model for [TolerancesManagerFragment].
 */
public final class ToleranceManagerState extends EventViewModel {}
