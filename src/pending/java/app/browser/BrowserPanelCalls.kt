package app.browser

import app.model.BrowserPanelHandler

/** Whether the storage needs a signed-in account: its panel handler is enabled. */
fun BrowserPanelHandler.requiresLogin(): Boolean = isEnabled

/** Whether an account is signed in: the panel handler is active. */
fun BrowserPanelHandler.isLoggedIn(): Boolean = isActive3

/** Name of the signed-in account, the panel handler's title; null when none is signed in. */
fun BrowserPanelHandler.accountName(): String? = title

/**
 * Signs the account out (the handler's reset) and has [fragment]'s options menu built again, as
 * its logout item is enabled only while an account is signed in.
 */
fun BrowserPanelHandler.logout(fragment: androidx.fragment.app.Fragment) {
    reset()
    fragment.activity?.invalidateOptionsMenu()
}
