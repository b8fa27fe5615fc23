package app.ntrip.ui

/**
 * The name under which ToleranceSuspendAction's kind 4 reads the screen of one caster's NTRIP
 * connection: [NtripSingleClientFragment], the fragment of NtripConnectionViewModel. Kind 4 takes
 * the view model's events and shows the result of an OnConnectionTerminated (MeasurementLogger)
 * event with the fragment's context, as the fragment's own event collector does.
 */
typealias NtripConnectionFragment = NtripSingleClientFragment
