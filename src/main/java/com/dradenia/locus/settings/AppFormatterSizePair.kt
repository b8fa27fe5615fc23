package com.dradenia.locus.settings

/**
 * Value formatter of the size sliders (PrefMapVectorTextSize): the size as a percentage of the
 * default, e.g. 125 gives "125 %".
 */
class AppFormatterSizePair : (Int) -> String {

    override fun invoke(value: Int): String {
        return "$value %"
    }
}
