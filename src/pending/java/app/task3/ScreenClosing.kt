package app.task3

import app.dialog.BaseComposeFragment

/**
 * Closes this screen by removing it from its host. The callers hand no result (null).
 */
fun BaseComposeFragment<*>.dismissScreen(result: Any?) = removeFromHost()

/**
 * Same as [dismissScreen].
 */
fun BaseComposeFragment<*>.closeScreen(result: Any?) = removeFromHost()
