/*
 * A plain EditTextPreference subclass with no added behavior or state.
 */
package com.dradenia.android.library.androidCore.settings.custom

import android.content.Context

class EditPreferenceViewModelPreference(context: Context) : EditTextPreference(context)
