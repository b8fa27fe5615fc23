package com.dradenia.android.library.core.features.startScreen

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1
import o.zzrg

/**
 * Selects the type of a page (its superclass), so only changes of that type switch the page.
 */
internal object PageTypeSelector : Lambda<Class<in zzrg>>(1), Function1<zzrg, Class<in zzrg>> {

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
