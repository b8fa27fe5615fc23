/*
 * Handles several settings callbacks, chosen by mode: setting up the report-bug list item,
 * reacting to Bluetooth and location permission results, and opening two preference screens. The
 * argument's type depends on mode: a ListItemParams for 0, a Boolean permission result for 1 and
 * 2, and a PreferenceItem otherwise. Modes 0 to 2 return the unit value; the preference modes
 * return true.
 */
package app.debugtools;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.Prefs;

import app.actions.ActionDispatcher;
import app.classmap.FileUtils;
import app.colors.IconBuilder;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.dialog.SidePanelActivity;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function1;
import app.gps.GpsEvent;
import app.listitem.ListItemParams;
import app.location2.GnssManager;
import app.permissions.Permission;
import app.prefitems.PreferenceItem;
import app.request.VoidValue;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.ui7.StyledText;
import app.util.AppUtilKt;

import config.InitAction;

public final class SettingsItemsConfigurator implements Function1 {
    public SettingsItemsConfigurator(int mode, SidePanelActivity context) {
        this.mode = mode;
        this.context = context;
    }

    public final int mode;
    public final SidePanelActivity context;

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                ListItemParams params = (ListItemParams) obj;
                params.title = new StyledText("Report bug", 0);
                params.subtitle = new StyledText("Report current situation with logs and user defined info to help desk.", 0);
                // A click runs DebugActionHandler mode 0, which shows a working toast and starts
                // the report task in the background.
                params.onClick = new DebugActionHandler(0, context);
                return VoidValue.INSTANCE;
            case 1:
                // On grant the Bluetooth permissions are checked again against the UI context, and
                // the GpsEvent is posted only if that check passes.
                if (((Boolean) obj).booleanValue()) {
                    if (AppUtilKt.checkBluetoothPermissions(AppContext.getUiContext())) {
                        EventBus.getDefault().post(new GpsEvent());
                    }
                } else {
                    LogCategory category = LogCategory.DEFAULT;
                    // The debug line is logged only when the default category's minimum priority
                    // is 3 or lower; with no logger installed it goes to LoggerDefault.
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logDebug(Logger.buildTag(category, null), "onBtPermissionRequestFailed(), permission not granted");
                    }
                    // The toast appears only while the system would still show a rationale for
                    // either Bluetooth permission; otherwise the denial is only logged.
                    if (FileUtils.shouldShowRationale(Permission.BLUETOOTH_CONNECT, context)
                            || FileUtils.shouldShowRationale(Permission.BLUETOOTH_SCAN, context)) {
                        ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null);
                        toast.text = ResourceStrings.getString(R.string.sen_bluetooth_permission_not_granted);

                        IconBuilder iconBuilder = new IconBuilder();
                        iconBuilder.iconRes = -1;
                        Integer iconRes = R.drawable.ic_arrow_complex_right;
                        iconBuilder.iconRes = iconRes != null ? iconRes.intValue() : R.drawable.var_empty;
                        toast.actionIcon = iconBuilder.build();

                        toast.actionListener = new InitAction(2);
                        toast.show(0L);
                    }
                }
                return VoidValue.INSTANCE;
            case 2:
                // A granted location permission makes sure a GNSS source is set up; a denial
                // without a rationale shows nothing.
                if (((Boolean) obj).booleanValue()) {
                    GnssManager gnssManager = GnssManager.INSTANCE;
                    GnssManager.ensureGnssSource();
                } else if (FileUtils.shouldShowRationale(Permission.ACCESS_FINE_LOCATION, context)) {
                    NotificationLevel level = NotificationLevel.SPECIAL;
                    ToastPresenter toast_1 = new ToastPresenter(level, ToastDuration.MEDIUM, null);
                    String appName;
                    // If the app name lookup throws, the error is logged (at minimum priority 6 or
                    // lower) and "App" goes into the message instead, so the toast still shows.
                    try {
                        appName = ResourceStrings.getString(R.string._app_name);
                    } catch (Exception ex) {
                        LogCategory category_0 = LogCategory.DEFAULT;
                        if (category_0.minPriority.value <= 6) {
                            ILogger logger_0 = Logger.logger;
                            (logger_0 == null ? LoggerDefault.INSTANCE : logger_0)
                                    .logError(Logger.buildTag(category_0, null), "appName", ex);
                        }
                        appName = "App";
                    }
                    String string = ResourceStrings.getString(R.string.permission_location_denied_permanently_X, appName);
                    toast_1.text = string;

                    IconBuilder iconBuilder_1 = new IconBuilder();
                    iconBuilder_1.iconRes = -1;
                    Integer iconRes_1 = R.drawable.ic_settings;
                    iconBuilder_1.iconRes = iconRes_1 != null ? iconRes_1.intValue() : R.drawable.var_empty;
                    // The icon is tinted with the SPECIAL level's color to match the toast.
                    iconBuilder_1.tint = level.color;
                    toast_1.actionIcon = iconBuilder_1.build();
                    toast_1.actionListener = new ActionDispatcher(14);
                    toast_1.show(0L);
                }
                return VoidValue.INSTANCE;
            case 3: {
                PreferenceItem item = (PreferenceItem) obj;
                // Returns true after opening the GPS auto-off preference with context as host; the
                // cast above still rejects arguments that are not a PreferenceItem.
                Prefs.gpsAutoOff.show(context);
                return Boolean.TRUE;
            }
            default: {
                PreferenceItem item = (PreferenceItem) obj;
                Prefs prefs = Prefs.INSTANCE;
                // Any mode above 3 opens the functions panel preference instead.
                Prefs.getFunctionsPanel().show(context);
                return Boolean.TRUE;
            }
        }
    }
}
