package config

import app.remoteconfig.RemoteConfigKeys
import java.util.function.Supplier

/** Links of the About screen, read from the remote config when asked for. */
object AppParams {

    /** Terms of use (licence) link of the About screen: remote config uri_tos_eula; blank hides the row. */
    @JvmField
    val licenseUrl: Supplier<String> = Supplier { RemoteConfigKeys.uriTosEula.string ?: "" }

    /** Privacy policy link of the About screen: remote config uri_tos_gdpr; blank hides the row. */
    @JvmField
    val privacyUrl: Supplier<String> = Supplier { RemoteConfigKeys.uriTosGdpr.string ?: "" }
}
