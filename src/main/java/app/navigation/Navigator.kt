package app.navigation

import com.dradenia.locus.gis.data.Enumeration

/**
 * Opens the screens that the attribute editor leads to. Injected into the editor fragment; the
 * host activity supplies the implementation.
 */
interface Navigator {

    /**
     * Shows the picker of the attribute's default enumeration values.
     *
     * @param enumerations values the attribute offers
     * @param defaultIds ids of the current defaults; null means "last used", empty "not specified"
     * @param required whether the attribute must be filled
     */
    fun showDefaultEnumerationPicker(
        enumerations: List<Enumeration>,
        defaultIds: List<String>?,
        required: Boolean
    )

    /** Opens the editor of the attribute's enumeration values. */
    fun editEnumerations(enumerations: List<Enumeration>)
}
