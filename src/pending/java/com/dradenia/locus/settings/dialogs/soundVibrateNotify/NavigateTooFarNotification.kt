package com.dradenia.locus.settings.dialogs.soundVibrateNotify

import app.alert.NotificationHelper

/**
 * Notification settings used by the sound / vibrate editor of the notification about leaving the navigated route (too far from it).
 */
class NavigateTooFarNotification : NotificationHelper()
