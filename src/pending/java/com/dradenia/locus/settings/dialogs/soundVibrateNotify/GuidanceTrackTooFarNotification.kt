package com.dradenia.locus.settings.dialogs.soundVibrateNotify

import app.alert.NotificationHelper

/**
 * Notification settings used by the sound / vibrate editor of the notification about being too far from the guided track.
 */
class GuidanceTrackTooFarNotification : NotificationHelper()
