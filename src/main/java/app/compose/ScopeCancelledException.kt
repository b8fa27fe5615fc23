package app.compose

import java.util.concurrent.CancellationException

/**
 * Cause with which a ResultDeliveryJob in mode 1 cancels its scope once the block has run: the
 * scope ends because its work is done, not because something failed.
 */
class ScopeCancelledException : CancellationException("Scope work finished")
