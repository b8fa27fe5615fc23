package app.measurement

/** Boolean measurement flags read through [LayerDbViewModel.Config.isFlagEnabled]. */
object MeasurementFlags {
    class Flag(val key: String, val defaultValue: Boolean)

    /** Whether the app receiver acts on "triggers available" broadcasts. */
    @JvmField
    val TRIGGER_NOTIFICATIONS = Flag("trigger_notifications", false)
}
