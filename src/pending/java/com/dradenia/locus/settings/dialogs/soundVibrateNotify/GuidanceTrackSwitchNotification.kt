package com.dradenia.locus.settings.dialogs.soundVibrateNotify

import app.alert.NotificationHelper

/**
 * Notification settings used by the sound / vibrate editor of the notification about switching to another track during guidance.
 */
class GuidanceTrackSwitchNotification : NotificationHelper()
