package battery

/**
 * The name under which PrefNotifyGuidancePoint builds its three notify-type values: SwitchSupplier
 * ids 8, 9 and 10 give the guiding-point notify types (on distance, on distance with repeat,
 * increase when closer).
 */
typealias LazyValueFactory = app.settings2.SwitchSupplier
