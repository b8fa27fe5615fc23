package oauth

/**
 * Sign-in with a Facebook account. One instance serves the whole app: [instance] holds it once
 * created (see getFacebookOAuth in app.support3.AppUtils, which creates it lazily under a lock).
 */
class OAuthFacebook {

    companion object {
        /** The app's single instance, null until first requested. */
        @JvmField
        var instance: OAuthFacebook? = null
    }
}
