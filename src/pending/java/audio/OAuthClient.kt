package audio

/** An OAuth sign-in client; the OAuth flow lives in [AudioFocusController]. */
typealias OAuthClient = AudioFocusController

/**
 * Hands the redirect [url] that came back from the browser to the client, in the given mode
 * (1 sync, 2 async, 3 async with progress dialog); see [AudioFocusController.doOAuthorization].
 */
fun OAuthClient.onCallback(mode: Int, url: String?) = doOAuthorization(mode, url)
