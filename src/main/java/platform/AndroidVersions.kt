package platform

/**
 * Names of Android releases by their API level.
 */
object AndroidVersions {

    /**
     * Release name of the given API level, e.g. "14" for 34; "API <level>" for a level not known
     * here.
     */
    @JvmStatic
    fun nameOf(sdk: Int): String {
        return when (sdk) {
            21 -> "5.0"
            22 -> "5.1"
            23 -> "6.0"
            24 -> "7.0"
            25 -> "7.1"
            26 -> "8.0"
            27 -> "8.1"
            28 -> "9"
            29 -> "10"
            30 -> "11"
            31 -> "12"
            32 -> "12L"
            33 -> "13"
            34 -> "14"
            35 -> "15"
            36 -> "16"
            else -> "API $sdk"
        }
    }
}
