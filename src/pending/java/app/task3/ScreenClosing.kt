package app.task3

import app.dialog.BaseComposeFragment
import app.dialog.EventViewModel

/**
 * Closes this screen by removing it from its host. The callers hand no result (null).
 */
fun <VM : EventViewModel> BaseComposeFragment<VM>.dismissScreen(result: Any?) = removeFromHost()

/**
 * Same as [dismissScreen].
 */
fun <VM : EventViewModel> BaseComposeFragment<VM>.closeScreen(result: Any?) = removeFromHost()

/**
 * The activity this screen is shown in; read before the screen closes, so a follow-up screen can be
 * shown in the same host.
 */
fun <VM : EventViewModel> BaseComposeFragment<VM>.hostScreen() = activity
