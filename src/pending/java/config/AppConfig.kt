package config

import app.remoteconfig.RemoteConfigKeys
import java.util.function.Supplier

/** Configured values of this build of the app. */
object AppConfig {

    /** Link shown first among the contacts of the main menu: the homepage (remote config uri_homepage). */
    @JvmField
    val primaryLink: Supplier<String?> = Supplier { RemoteConfigKeys.uriHomepage.string }

    /** Second contact link of the main menu: the support email (remote config uri_support_email). */
    @JvmField
    val secondaryLink: Supplier<String?> = Supplier { RemoteConfigKeys.uriSupportEmail.string }
}
