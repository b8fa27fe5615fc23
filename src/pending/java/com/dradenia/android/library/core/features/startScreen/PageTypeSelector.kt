package com.dradenia.android.library.core.features.startScreen

import o.setFastScrollStyle
import o.setLayoutAnimationListener
import o.zzrg

/**
 * Selects the type of a page (its superclass), so only changes of that type switch the page.
 */
internal object PageTypeSelector : setFastScrollStyle(1), setLayoutAnimationListener<zzrg, Class<in zzrg>> {

    override fun invoke(page: zzrg): Class<in zzrg> {
        return pageType(page)
    }

    /**
     * Pages sharing a superclass compare equal, so a new instance of the same kind does not start
     * another switch.
     */
    fun pageType(page: zzrg): Class<in zzrg> {
        return page.javaClass.superclass
    }
}
