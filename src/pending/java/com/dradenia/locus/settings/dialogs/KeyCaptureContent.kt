package com.dradenia.locus.settings.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * Key capture dialog content of [pref] in [panel]: the pending keys above the press hint, in the
 * app theme (app.KeyCaptureContent, case 0).
 */
@Composable
fun KeyCaptureContent(panel: PrefKeyCapture.PrefKeyCaptureFragment, pref: PrefKeyCapture) {
    app.KeyCaptureContent(panel, pref, 0).invoke(currentComposer, 0)
}
