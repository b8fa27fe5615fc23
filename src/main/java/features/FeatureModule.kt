package features

import modules.AppModule

/** Features of the app built on the core and data modules; initialized last. */
class FeatureModule private constructor() : AppModule() {
    companion object {
        @JvmField
        val instance = FeatureModule()
    }
}
