package app.lang

/**
 * Languages of the application. [code] is the locale key ("language" or "language_COUNTRY", as
 * [LocaleUtils.localeKey] gives it); [alternateCode] is another code that also selects the
 * language, or null.
 */
enum class SettingsStore(@JvmField val code: String, val alternateCode: String? = null) {
    AR("ar"),
    CA_ES("ca_ES"),
    DA_DK("da_DK"),
    DE("de"),
    EL_GR("el_GR"),
    EN_UK("en_GB", "en_UK"),
    EN_US("en_US"),
    ES("es"),
    ET_EE("et_EE"),
    FI_FI("fi_FI"),
    FR("fr"),
    HR_HR("hr_HR"),
    HU_HU("hu_HU"),
    IT_IT("it_IT"),
    JA_JP("ja_JP"),
    KO_KR("ko_KR"),
    NB_NO("nb_NO", "no_NO"),
    NL("nl"),
    PL_PL("pl_PL"),
    PT_BR("pt_BR"),
    PT_PT("pt_PT"),
    RU_RU("ru_RU"),
    SK_SK("sk_SK"),
    SL_SI("sl_SI"),
    SV_SE("sv_SE"),
    UK_UA("uk_UA"),
    ZH_CN("zh_CN"),
    ZH_TW("zh_TW")
}
