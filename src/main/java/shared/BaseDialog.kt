package shared

import androidx.fragment.app.DialogFragment

/**
 * Dialog fragment that the screens show through [DialogLauncher]; [R] is the kind of result the
 * dialog ends with (a rule edit, a style mode change).
 */
abstract class BaseDialog<R> : DialogFragment()
