/*
 * Builds and cancels the status-bar notifications of a ForegroundService, and gives
 * SoundVibratePanel two per-instance flags. createNotification applies the blanking bits of
 * defaultsMask, picks the tap action from resumeTo and returns an unbuilt
 * NotificationCompat.Builder, so callers can still change it before posting. cancelNotification2
 * removes a posted notification by id and logs any failure instead of throwing it.
 */
package app.alert;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;

import app.backup4.LocusWorkerBase;
import app.colors.ColorPalette;
import app.colors.IconBuilder;
import app.common.AppContext;
import app.system.BuildFlags;
import androidx.core.app.NotificationCompat;
import app.util.android.AndroidUtils;
import intents.PendingIntentUtils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.gis.core.MainActivityGis;
import com.dradenia.locus.settings.dialogs.soundVibrateNotify.GuidancePointSettingsFactory;

import service.ForegroundService;

/**
 * The static helpers need no instance; the two instance methods let subtypes such as
 * GuidancePointSettingsFactory change what the sound and vibration panel offers.
 */
public class NotificationHelper {

	/**
	 * Any exception, such as a failed cast of the system service, is caught and logged, so callers
	 * never see it.
	 */
	public static void cancelNotification2(ForegroundService service, int id) {
		try {
			Object notificationService = service.getSystemService("notification");
			((NotificationManager) notificationService).cancel(id);
		} catch (Exception exception) {
			LogCategory category = LogCategory.GENERAL;
			// Logs only when the general category's minimum priority value is at most 6; a null
			// global logger falls back to LoggerDefault.
			if (category.minPriority.value <= 6) {
				ILogger logger = Logger.logger;
				(logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.getTag(category, null), "cancelNotification(" + service + ", " + id + ")", exception);
			}
		}

	}

	/** {@link #cancelNotification2} under the name ForegroundService calls. */
	public static void cancelNotification(ForegroundService service, int id) {
		cancelNotification2(service, id);
	}

	/** {@link #createNotification} under the name GlobalService calls. */
	public static NotificationCompat.Builder createBuilder(ForegroundService service, int resumeTo, String channelId, String tickerText, String title, CharSequence text, int icon, int defaultsMask) {
		return createNotification(service, resumeTo, channelId, tickerText, title, text, icon, defaultsMask);
	}

	/**
	 * In defaultsMask, bit 8 blanks the ticker, 16 the title, 32 the text, and 64 swaps the icon
	 * for the simple launcher icon. For example, a mask of 24 keeps the text and icon but sends an
	 * empty ticker and title. No other bits are read here.
	 */
	public static NotificationCompat.Builder createNotification(ForegroundService service, int resumeTo, String channelId, String tickerText, String title, CharSequence text, int icon, int defaultsMask) {
		if ((defaultsMask & 8) != 0) {
			tickerText = "";
		}

		if ((defaultsMask & 16) != 0) {
			title = "";
		}

		if ((defaultsMask & 32) != 0) {
			text = "";
		}

		if ((defaultsMask & 64) != 0) {
			icon = R.drawable.ic_launcher_simple;
		}

		Bitmap notificationIcon;
		// The large icon is a bitmap of the base launcher drawable, built again on every call;
		// when noIcon is set the builder gets no large icon.
		if (!BuildFlags.noIcon) {
			IconBuilder iconBuilder = new IconBuilder();
			iconBuilder.iconRes = -1;
			Integer iconRes = R.drawable.ic_launcher_base;
			iconBuilder.iconRes = iconRes != null ? iconRes.intValue() : R.drawable.var_empty;
			notificationIcon = iconBuilder.buildBitmap();
		} else {
			notificationIcon = null;
		}

		PendingIntent intent;
		// resumeTo 1 gets a pending intent for an empty broadcast Intent rather than an activity.
		// Any other value opens MainActivityGis with FLAG_ACTIVITY_NEW_TASK, which is needed to
		// start an activity from a service. resumeTo is passed both as EXTRA_RESUME_TO and as the
		// request code.
		if (resumeTo != 1) {
			((LocusWorkerBase) AppContext.getApp()).getRepository();
			Intent resumeIntent = new Intent(service, MainActivityGis.class);
			resumeIntent.addFlags(268435456);
			resumeIntent.putExtra("EXTRA_RESUME_TO", resumeTo);
			intent = PendingIntentUtils.getActivityPendingIntent(resumeIntent, service, resumeTo, 4);
		} else {
			intent = PendingIntentUtils.getBroadcastPendingIntent(new Intent(), service, resumeTo, 4);
		}

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service, channelId);
		notificationBuilder.setTicker(tickerText);
		notificationBuilder.setSmallIcon(icon);
		if (notificationIcon != null) {
			notificationBuilder.setLargeIcon(notificationIcon);
		}

		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(text);
		notificationBuilder.setColor(ColorPalette.primary);
		notificationBuilder.setWhen(System.currentTimeMillis());
		notificationBuilder.setContentIntent(intent);
		// Alerting only once lets later updates under the same id change the content without sound
		// or vibration; a non-ongoing notification can be swiped away.
		notificationBuilder.setOnlyAlertOnce(true);
		notificationBuilder.setOngoing(false);
		return notificationBuilder;
	}

	/**
	 * SoundVibratePanel hides its text-to-speech option unless this returns true.
	 */
	public boolean isSoundVibrateSettings() {
		return this instanceof GuidancePointSettingsFactory;
	}

	/**
	 * A read-only helper makes SoundVibratePanel disable all of its controls; this class never
	 * reports read-only.
	 */
	public boolean isReadOnly() {
		return false;
	}
}
