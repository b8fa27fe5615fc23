package app.async2

import java.util.concurrent.CancellationException

/**
 * Cause with which a ResultDeliveryJob in mode 0 cancels its scope once the block has run: the
 * scope ends because its work is done, not because something failed.
 */
class ImportStrings : CancellationException("Result delivered")
