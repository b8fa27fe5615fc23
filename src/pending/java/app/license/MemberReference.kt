package app.license

/**
 * The name under which DialogLambda (kind 5, the tolerance-based averaging screen's top bar) builds
 * its close action: a bound reference to ToleranceAveragingFragment.dismiss, with the same
 * constructor (arity, receiver, owner, name "dismiss", signature "dismiss()V", flags, kind 2) and
 * receiver kind (a BaseComposeFragment) as the dismiss references of [DispatchFunction].
 */
typealias MemberReference = DispatchFunction
