package app.backup

/**
 * The name under which ComposeLambda2's NTRIP caster row (kind 14) takes the click handler of its
 * play/stop button, ActionLambda(casterModel, params, ntripState, 22): DispatchTask kind 22, which
 * connects the GNSS manager's view model with these caster params while the NTRIP state is not
 * active and stops the NTRIP service while it is, as the row shows play or stop by the same state.
 */
typealias ActionLambda = DispatchTask
