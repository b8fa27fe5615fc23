package contract

/**
 * The common type of the app's AppHelper variants (app.util5.AppHelper): each kind is handed
 * around under this type. It declares no members of its own; the helpers' behaviour lives in
 * AppHelper's members.
 */
interface HelperContract
