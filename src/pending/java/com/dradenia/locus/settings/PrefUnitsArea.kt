/*
 * A list preference for the area unit, with eight HTML-rendered labels from square meters to
 * square nautical miles, stored as "0" to "7". On change, the chosen index goes into a shared
 * AppFormatter format setting.
 */
package com.dradenia.locus.settings

import app.common.AppFormatter
import app.net.HtmlTextUtils
import com.dradenia.android.library.androidCore.settings.values.PrefList

class PrefUnitsArea(
        key: String,
        titleId: Int,
        summaryId: Int,
        defVal: String
) : PrefList(
        key,
        titleId,
        summaryId,
        defVal
) {

    /**
     * Labels are HTML, so "&sup2;" renders as a superscript two. The trailing numbers are each
     * entry's stored value.
     */
    override fun getEntries(): Array<CharSequence> {
        // The labels are fixed text rather than string resources, so they read the same in every
        // language.
        return arrayOf(
                HtmlTextUtils.toSpanned("m&sup2;"),             // 0
                HtmlTextUtils.toSpanned("ha"),                  // 1
                HtmlTextUtils.toSpanned("km&sup2;"),     // 2
                HtmlTextUtils.toSpanned("ft&sup2;"),     // 3
                HtmlTextUtils.toSpanned("yd&sup2;"),     // 4
                HtmlTextUtils.toSpanned("acre"),                // 5
                HtmlTextUtils.toSpanned("mi&sup2;"),     // 6
                HtmlTextUtils.toSpanned("nmi&sup2;"))           // 7
    }

    /**
     * Value N belongs to the label marked N in getEntries; for example, "5" is acre.
     */
    override fun getEntryValues(): Array<CharSequence> {
        return arrayOf("0", "1", "2", "3", "4", "5", "6", "7")
    }

    /**
     * Choosing ha stores "1" and sets defaultFormat to index 1.
     */
    override fun onChanged() {
        // update global settings for format
        AppFormatter.bearingFormats.defaultFormat = selectedIndex
    }
}
