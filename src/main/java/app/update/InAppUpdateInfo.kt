/*
 * Holds the outcome of one in-app update availability check.
 */
package app.update

data class InAppUpdateInfo(val updateAvailable: Boolean, val flexibleAllowed: Boolean, val immediateAllowed: Boolean, val clientVersionStalenessDays: Int?, val updatePriority: Int)
