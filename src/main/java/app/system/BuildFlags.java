package app.system;

import android.os.Build;

/**
 * Flags of what the running platform supports.
 */
public final class BuildFlags {

    /**
     * WindowManager.getCurrentWindowMetrics() exists from Android 11 (API 30).
     */
    public static final boolean supportsWindowMetrics = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

    /**
     * android.icu LocaleData.getMeasurementSystem() exists from Android 9 (API 28).
     */
    public static final boolean hasLocaleData = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    /**
     * Notification channels exist from Android 8 (API 26).
     */
    public static final boolean checkNotificationChannels = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /**
     * Intent.EXTRA_PROCESS_TEXT (text selected in another app) exists from Android 6 (API 23).
     */
    public static final boolean supportsProcessText = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    /**
     * Apps may not close the system dialogs (ACTION_CLOSE_SYSTEM_DIALOGS) from Android 12 (API 31).
     */
    public static final boolean restrictSystemDialogs = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

    /**
     * Android 8 (API 26) or later.
     */
    public static final boolean IS_OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /**
     * Android 11 (API 30) or later.
     */
    public static final boolean isAndroid11 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

    /**
     * Android 11 (API 30) or later.
     */
    public static final boolean isApi30Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

    /**
     * Android 12 (API 31) or later.
     */
    public static final boolean isApi31 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

    /**
     * Android 14 (API 34) or later.
     */
    public static final boolean isApi34OrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;

    /**
     * Bluetooth connections need the BLUETOOTH_CONNECT permission from Android 12 (API 31).
     */
    public static final boolean bluetoothConnectRequired = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

    /**
     * Notifications need the POST_NOTIFICATIONS permission from Android 13 (API 33).
     */
    public static final boolean notificationPermissionNeeded = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

    /**
     * Same as notificationPermissionNeeded.
     */
    public static final boolean requiresNotificationPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

    /**
     * AudioFocusRequest exists from Android 8 (API 26).
     */
    public static final boolean useOreoFocus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /**
     * AudioFocusRequest exists from Android 8 (API 26).
     */
    public static final boolean useOreoAudioFocus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /**
     * java.nio.file (file creation time) exists from Android 8 (API 26).
     */
    public static final boolean creationTimeSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /**
     * java.nio.file.Paths exists from Android 8 (API 26).
     */
    public static final boolean supportsNioPaths = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /**
     * GnssStatus carrier frequencies exist from Android 8 (API 26).
     */
    public static final boolean carrierFrequency = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /**
     * WebSettings.setAlgorithmicDarkeningAllowed exists from Android 13 (API 33).
     */
    public static final boolean algorithmicDarkening = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

    /**
     * Canvas.clipOutPath exists from Android 8 (API 26).
     */
    public static final boolean useClipOut = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /**
     * Hardware bitmaps exist from Android 8 (API 26).
     */
    public static final boolean hardwareEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /**
     * BluetoothGatt.writeCharacteristic(characteristic, value, type) exists from Android 13 (API 33).
     */
    public static final boolean useNativeWrite = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

    /**
     * Apps are drawn edge to edge from Android 15 (API 35).
     */
    public static final boolean isEdgeToEdge = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;

    /**
     * Toasts of Android 7.1 (API 25) crash when their window token is gone.
     */
    public static final boolean toastFixNeeded = Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;

    /**
     * Location vertical accuracy (hasVerticalAccuracy, getVerticalAccuracyMeters) exists from
     * Android 8 (API 26).
     */
    public static final boolean verticalAccuracy = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /**
     * Android 10 (API 29) or later: background location is a permission of its own and other
     * apps' files are reached only through granted access.
     */
    public static final boolean enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * Before Android 12 (API 31) there is no system splash screen, so the start screen skips it
     * and uses its base theme at once.
     */
    public static final boolean skipSplashScreen = Build.VERSION.SDK_INT < Build.VERSION_CODES.S;

    /**
     * Android 12 (API 31) or later: the media recorder is created for a context
     * (MediaRecorder(Context)); the constructor without one is deprecated there.
     */
    public static final boolean useRecorderFactory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

    /**
     * Android 12 (API 31) or later: exact alarms need the user's leave there
     * (AlarmManager.canScheduleExactAlarms), and the GPS keep-awake alarm is not scheduled.
     */
    public static final boolean skipKeepAwake = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

    /**
     * Settings.ACTION_APP_NOTIFICATION_SETTINGS with its EXTRA_APP_PACKAGE exists from Android 8
     * (API 26), so the notification screen offers the system notification settings only there.
     */
    public static final boolean settingsEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /**
     * AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN exists from Android 9 (API 28), so the screen
     * is locked through the LockAccessibilityService only there (before, through device admin).
     */
    public static final boolean useAccessibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    private BuildFlags() {}

    /**
     * Scoped storage is enforced from Android 11 (API 30): the WRITE_EXTERNAL_STORAGE permission no
     * longer opens the shared storage.
     */
    public static final boolean scopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

    // --- mainact: clip operations (GeometryOverlay cuts polygon holes) ---
    /**
     * Android 9 (API 28) or later: Canvas.clipPath accepts only the INTERSECT and DIFFERENCE region
     * operations there (XOR throws), so holes are cut by subtracting their paths from the clip.
     */
    public static final boolean legacyClipping = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
}
