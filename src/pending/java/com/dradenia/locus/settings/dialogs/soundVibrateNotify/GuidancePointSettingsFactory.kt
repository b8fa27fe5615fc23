package com.dradenia.locus.settings.dialogs.soundVibrateNotify

import app.alert.NotificationHelper

/**
 * Notification settings of the editor of the guidance point notification; of all the sound /
 * vibrate editors, only this one offers text to speech.
 *
 * @param dialog editor that uses these settings
 */
class GuidancePointSettingsFactory(val dialog: PrefNotifyGuidancePoint.GuidancePointFragment) : NotificationHelper()
