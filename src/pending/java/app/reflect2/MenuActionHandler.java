/*
 * Implements several callback interfaces in one class, with the int action fixed at construction
 * selecting what onItemAction does. onItemAction opens a search dialog, screens, fragments or a
 * file browser for the host activity. onClick deletes offline-map files and closes the panel, and
 * onButtonAction builds a GPS popup. The static helpers each concatenate their arguments in a
 * fixed order and throw a specific exception type.
 */
package app.reflect2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.mapDownload.MapDownloadConfig;
import com.dradenia.locus.features.mapManager.MapManagerActivity;
import com.dradenia.locus.features.store.gui.StoreActivity;
import com.dradenia.locus.settings.PrefsExpert;
import com.dradenia.locus.settings.gui.SettingsActivity;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import app.about.InfoManagerFragment;
import app.action.ActionId;
import app.actions5.ActionHelper;
import app.actions5.ActionListener;
import app.actions5.ActionRegistry;
import app.actions5.ButtonActionListener;
import app.chooser.FileBrowserLauncher;
import app.chooser.FileBrowserStartRequest;
import app.classmap.CommonUtils;
import app.coded.CodedException;
import compat.SearchParams;
import compat.SearchScreen;
import app.contentprovider.CacheFileHelper;
import app.contentprovider.DirType;
import app.coordinate.ServiceHelpers;
import app.debugtools.SettingsItemsConfigurator;
import app.dialog.ButtonAction;
import app.dialog.SidePanelActivity;
import app.dialog.SidePanelDialog;
import app.errors.MessageException;
import app.filepick.FileResultHandler;
import app.flags.EnabledState;
import app.flow.BaseMainActivity;
import app.getlocation.GetLocationParams;
import app.getlocation.MapLocationOptimizer;
import app.kit.FragmentHelper;
import app.licenses.SwitchLambda;
import app.location2.GnssManager;
import app.location3.FileUtils;
import app.menu.TrackRecordingFragment;
import app.sheet.AttachmentsPanelBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class MenuActionHandler implements ButtonAction, EnabledState, x10.d_2, ActionListener, ButtonActionListener {
    /**
     * Selects the onItemAction branch: 18 to 21 and 23 to 28 have their own cases, and every other
     * value, 22 included, opens the file browser.
     */
    public final int action;

    @Override
    public void onItemAction(SidePanelActivity h, ActionId actionId, Bundle extra) {
        switch (this.action) {
            case 18:
                {
                    // Four location-source ids in a fixed order; requireNonNull below throws
                    // NullPointerException if any of them is null.
                    Object[] locationIds = new Object[4];
                    locationIds[0] = MapLocationOptimizer.myLocation.id;
                    locationIds[1] = "SCREEN_CENTER";
                    locationIds[2] = MapLocationOptimizer.mapId;
                    locationIds[3] = MapLocationOptimizer.myPointsId;
                    ArrayList items = new ArrayList<>(4);
                    for (Object o : locationIds) {
                        Objects.requireNonNull(o);
                        items.add(o);
                    }
                    // Handed on as an unmodifiable view, so the search parameters cannot change it
                    // through this reference.
                    List baseSearchArea = Collections.unmodifiableList(items);
                    GetLocationParams params = new GetLocationParams(null, null, false, false, null, -1, baseSearchArea);
                    SearchParams searchParams = new SearchParams("", 0, 0, null, false, params);
                    androidx.fragment.app.Fragment search = new SearchScreen();
                    search.setArguments(searchParams.toBundle());
                    // A random UUID in the tag keeps each dialog's fragment tag distinct.
                    FragmentHelper.showDialog(h, search, "SearchDialog_" + UUID.randomUUID());
                    return;
                }
            case 19:
                h.startActivity(new Intent(h, MapManagerActivity.class));
                return;
            case 20:
                {
                    // The cast requires the host to be a BaseMainActivity; any other
                    // SidePanelActivity throws ClassCastException here.
                    BaseMainActivity mainActivity = (BaseMainActivity) h;
                    ServiceHelpers.getPrefs().getTrackRecorder();
                    mainActivity.showSidePanel(TrackRecordingFragment.class, null, true);
                    return;
                }
            case 21:
                CommonUtils.openCompass(h);
                return;
            case 23:
                {
                    Intent intentTmp = new Intent(h, StoreActivity.class);
                    intentTmp.putExtra("action_id", 0);
                    h.startActivity(intentTmp);
                    return;
                }
            case 24:
                // Starts the MapManagerActivity from the .old package, a different class from the
                // one case 19 starts.
                h.startActivity(new Intent(h, com.dradenia.locus.features.mapManager.old.MapManagerActivity.class));
                return;
            case 25:
                CommonUtils.openCompassForPoint(h, null);
                return;
            case 26:
                {
                    Intent intentTmp2 = new Intent(h, SettingsActivity.class);
                    // Extras are copied only when a bundle was supplied; with null, the settings
                    // screen starts with none.
                    if (extra != null) {
                        intentTmp2.putExtras(extra);
                    }
                    h.startActivity(intentTmp2);
                    return;
                }
            case 27:
                {
                    InfoManagerFragment fragment = new InfoManagerFragment();
                    // Arguments are set to extra as given, null included.
                    fragment.setArguments(extra);
                    FragmentHelper.showFragment(fragment, h);
                    return;
                }
            case 28:
                ActionHelper.openNewPoint(h, false);
                return;
            default:
                {
                    int[] sources = FileBrowserLauncher.allSources;
                    FileResultHandler handler = new FileResultHandler(7);
                    FileBrowserLauncher.launchFileBrowser(h, new FileBrowserStartRequest(12040, sources, handler));
                    return;
                }
        }
    }

    @Override
    public boolean isEnabled() {
        // Reports disabled whatever the action value is.
        return false;
    }

    @Override
    public boolean onClick(SidePanelDialog panel, int which) {
        // Removes the MAP_OFFLINE_CREATOR directory and then the download config file before
        // dismissing, so the panel closes only after both calls return; the which argument is not
        // consulted.
        File mapsDir = CacheFileHelper.getDirectory(DirType.MAP_OFFLINE_CREATOR);
        FileUtils.deleteQuietly(mapsDir, true);
        FileUtils.deleteQuietly(MapDownloadConfig.getConfigFile(), true);
        panel.dismiss();
        return true;
    }

    @Override
    public void onButtonAction(SidePanelActivity activity, ImageButton imageButton) {
        AttachmentsPanelBuilder builder = new AttachmentsPanelBuilder(activity, imageButton);
        // Exactly one toggle with id 101 is added: turn off while GNSS runs, turn on otherwise,
        // each with its own SwitchLambda code.
        if (GnssManager.isRunning()) {
            builder.addItem(101L, R.string.turn_off, R.drawable.ic_gps_off, new SwitchLambda(23));
        } else {
            builder.addItem(101L, R.string.turn_on, R.drawable.ic_gps_on, new SwitchLambda(24));
        }
        // Item 102 appears only when the gpsSleepAllow preference reads true; the casts throw if
        // the stored value has another type, and unboxing throws on null.
        if ((Boolean) ((PrefBoolean) PrefsExpert.gpsSleepAllow.getValue()).get()) {
            builder.addItem(102L, R.string.pref_gps_sleep_allow, R.drawable.ic_gps_auto_off, new SettingsItemsConfigurator(3, activity));
        }
        // Long-click items registered under 10023 are appended after the GPS items, and then the
        // panel is shown.
        ActionHelper.addLongClickItems(activity, builder, ActionRegistry.get(10023L));
        builder.show(false);
    }

    public MenuActionHandler(int i) {
        this.action = i;
    }

    @Override
    public Object j(yv.y1_2 container) {
        // Returns whatever FirebaseInstallationsRegistrar.a gives for the container, unchanged.
        return FirebaseInstallationsRegistrar.a(container);
    }

    /**
     * Throws AssertionError without a message and never returns normally.
     */
    public static void throwAssertionNoMessage() {
        throw new AssertionError();
    }

    /**
     * The message is message, then msg, then condition, with no separators; e.g. ("x", 5, "idx ")
     * gives "idx x5".
     */
    public static void throwAssertionError(Object msg, Object condition, String message) {
        String sb = new StringBuilder(message).append(msg).append(condition).toString();
        throw new AssertionError(sb);
    }

    /**
     * Appends into the caller's StringBuilder, so that builder is changed even though the method
     * throws; the CodedException carries code 17.
     */
    public static void throwCodedBuilder(StringBuilder msg, Object condition, Object message) {
        msg.append(condition);
        msg.append(message);
        String sb = msg.toString();
        throw new CodedException(sb, 17);
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    /**
     * The message is message followed by condition; e.g. (3, "bad: ") yields "bad: 3".
     */
    public static void throwWithMessage(Object condition, String message) {
        String sb = new StringBuilder(message).append(condition).toString();
        throw new MessageException(sb);
    }

    /**
     * Concatenates the four parts and then closes with ')'; e.g. ("f(", "a", ",", "b") gives
     * "f(a,b)".
     */
    public static void throwFormattedState(String message, Object msg, Object condition, Object message2) {
        throw new MessageException(new StringBuilder(message).append(msg).append(condition).append(message2).append(')').toString());
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    /**
     * Concatenates message, msg, condition and message2 with no closing character and throws
     * CodedException with code 17.
     */
    public static void throwCodedFormatted(String message, Object msg, Object condition, Object message2) {
        String sb = new StringBuilder(message).append(msg).append(condition).append(message2).toString();
        throw new CodedException(sb, 17);
    }

    /**
     * Like throwCodedBuilder, it writes into the caller's StringBuilder before throwing, here an
     * IllegalStateException.
     */
    public static void throwIllegalStateBuilder(StringBuilder msg, Object condition, Object message) {
        msg.append(condition);
        msg.append(message);
        String sb = msg.toString();
        throw new IllegalStateException(sb);
    }

    /**
     * Four-part concatenation in argument order, thrown as IllegalArgumentException.
     */
    public static void throwIllegalArgumentFormatted(String message, Object msg, Object condition, Object message2) {
        String sb = new StringBuilder(message).append(msg).append(condition).append(message2).toString();
        throw new IllegalArgumentException(sb);
    }

    /**
     * The argument order is reversed in the text: msg comes first, then message; e.g. (42,
     * "size=") gives "size=42".
     */
    public static void throwIllegalArgumentWithValue(Object message, String msg) {
        throw new IllegalArgumentException(new StringBuilder(msg).append(message).toString());
    }

    /**
     * The float is appended in StringBuilder's float form; e.g. 1.5f appends "1.5".
     */
    public static void throwIllegalArgumentFloat(String message, float msg) {
        throw new IllegalArgumentException(new StringBuilder(message).append(msg).toString());
    }

    /**
     * The double is appended the same way; e.g. 2.0 appends "2.0".
     */
    public static void throwIllegalArgumentDouble(String message, double msg) {
        throw new IllegalArgumentException(new StringBuilder(message).append(msg).toString());
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
