/*
 * Category preference adding no behaviour; context and non-null attributes go straight to
 * PreferenceCategory.
 */
package com.dradenia.locus.settings.gui

import android.content.Context
import android.util.AttributeSet
import androidx.preference.PreferenceCategory

class PreferenceCategoryEmptyEx
(context: Context, attrs: AttributeSet) : PreferenceCategory(context, attrs)
