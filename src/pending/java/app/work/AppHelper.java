/*
 * Collects app-level callbacks and static helpers in one class. It answers several interface
 * contracts, including summary provider, panel handler, action listener, result callback, module
 * versions and policy parser, and many of them have fixed results or empty bodies. The mode given
 * at construction decides which screen open shows. The static helpers classify MIME types, pass
 * attachments to a gallery fragment, build a default policy, list payment stores, draw a straight
 * path and delete text around the cursor together with any DeletableSpan it touches.
 */
package app.work;


import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Path;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.action.ActionId;
import app.actions.ActionDispatcher;
import app.actions5.ActionListener;
import app.attachments.AttachmentType;
import app.billing3.BillingStoreAdapter;
import app.billing3.PayGate;
import app.billing3.PlayBillingStore;
import app.billing3.ProductsToLoad;
import app.billing3.PurchasesToValidate;
import kotlin.collections.EmptyList;
import app.common.AppContext;
import app.coordinate.AppSettings;
import androidx.preference.Preference.SummaryProvider;
import app.dialog.DialogBuilder;
import app.dialog.SidePanelActivity;
import app.errors.ErrorReporter;
import app.events.EventReceiver;
import app.helper.FragmentHelper;
import app.gallery.GalleryFragment;
import androidx.fragment.app.FragmentActivity;
import app.input.EditConnection;
import app.intent2.IntentHelper;
import app.layout.LayoutEvent;
import app.limits.MimeGroup;
import app.map.ResultCallback;
import app.map.ValidationState;
import app.media.AppUtils;
import app.model.BrowserPanelHandler;
import app.playservices.PlayServicesChecker;
import app.policy.FeatureFlags;
import app.policy.PolicyParser;
import app.policy.PolicySettings;
import app.prefs.PrefValues;
import app.project2.ProjectsManager;
import app.sensor.dispatch.SensorComposables;
import app.sensors4.SensorCache;
import app.sensors4.SensorListParams;
import app.sensors4.SensorsManagerFragment;
import app.shape.handler.ShapeHandler;
import app.support3.ModuleVersionLoader;
import app.support3.ModuleVersions;
import app.tasks3.GnssManagerFragment;
import app.text.DeletableSpan;
import app.toast.ToastUtils;
import app.ui.SensorActionsContent;
import app.ui.delegate.MultiRoleDelegate;
import app.ui7.StyledText;
import app.util8.ObjectWriter;

import badge.util.CommonUtils;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.android.library.androidCore.ui.views.PanelButtons;
import com.dradenia.android.library.attachments.data.Attachment;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.fileBrowser.FileBrowserActivity;
import com.dradenia.locus.gis.gui.layers.LayersActivity;
import com.dradenia.locus.settings.PrefActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public class AppHelper implements EventReceiver, SummaryProvider<Preference>, BrowserPanelHandler, ActionListener, ResultCallback, ModuleVersions, PolicyParser {
    
    public static AppHelper instance;

    /**
     * Set once per instance and read by open to pick the screen: 13 shows the sensors manager, 20
     * shows the layers screen or a no-project dialog, and any other value shows the GNSS manager.
     */
    public final int mode;

    public AppHelper(int mode) {
        this.mode = mode;
    }

    /**
     * Tests the groups in a fixed order (audio, image, then video) and returns the first match, so
     * a type in two groups counts as the earlier one; a type in none gives OTHER. A null mime
     * throws at the first line.
     */
    public static AttachmentType mediaTypeOf(String mime) {
        mime.getClass();
        if (AppUtils.isMimeTypeInGroup(mime, MimeGroup.AUDIO)) {
            AttachmentType value = AttachmentType.AUDIO;
            return value;
        }
        else if (AppUtils.isMimeTypeInGroup(mime, MimeGroup.IMAGE)) {
            return AttachmentType.PHOTO;
        }
        else if (AppUtils.isMimeTypeInGroup(mime, MimeGroup.VIDEO)) {
            return AttachmentType.VIDEO;
        }

        return AttachmentType.OTHER;
    }

    /**
     * Serializes the attachments into the gallery fragment's arguments along with their count and
     * the start position; the offset is always 0. If bit 8 of flags is set the gallery starts at
     * the first item: for example, flags 9 gives 9 & 8 = 8, so position becomes 0.
     */
    public static void showAttachments(FragmentActivity fm, List attachments, int position, int flags) {
        int attachmentsCount = attachments.size();
        if ((flags & 8) != 0) {
            position = 0;
        }

        fm.getClass();
        GalleryFragment galleryFragment = new GalleryFragment();

        Bundle metadataBundle = new Bundle();
        metadataBundle.putInt("attachments_size", attachmentsCount);
        metadataBundle.putInt("initial_position", position);
        metadataBundle.putInt("offset", 0);

        ObjectWriter outputStream = new ObjectWriter();

        Iterator iterator = attachments.iterator();
        while (iterator.hasNext()) {
            Attachment attachment = (Attachment) iterator.next();

            // Each entry is written as its class name followed by the attachment's own fields, so
            // a reader has to read them back in that order to rebuild the right subtype.
            String className = attachment.getClass().getName();
            outputStream.writeString(className);
            attachment.write(outputStream);
        }

        metadataBundle.putByteArray("attachments", outputStream.toByteArray());
        galleryFragment.setArguments(metadataBundle);

        FragmentHelper.showFragment(galleryFragment, fm);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onRestore(Bundle outState) {
        Log.isLoggable("FirebaseCrashlytics", 3);
    }

    @Override
    public PolicySettings parse(IntentHelper sceneStore, JSONObject capabilities) {
        return defaultRetryPolicy(sceneStore);
    }

    /**
     * Builds the same policy on every call except for the expiry, which is the current time plus
     * 3,600,000 ms (one hour): a clock of 1,000,000 gives 3,601,000. The remaining numbers are
     * passed through as they are.
     */
    public static PolicySettings defaultRetryPolicy(IntentHelper sceneStore) {
        ShapeHandler shapeHandler = new ShapeHandler(8, 11, false);
        FeatureFlags retryPolicy = new FeatureFlags(true, false, false);
        long currentTimeMillis = System.currentTimeMillis();
        long withinMillis = currentTimeMillis + 3600000L;
        return new PolicySettings(withinMillis, shapeHandler, retryPolicy, 10.0, 1.2, 60);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onResult(ValidationState result) {
        // Branches on the enum's declaration position, so reordering the ValidationState constants
        // changes the outcome: positions 0 and 1 do nothing, 2 shows the failure toast, and any
        // later one goes to the error reporter.
        int i = result.ordinal();
        if (i == 0 || i == 1) {
            return;
        }
        if (i == 2) {
            ToastUtils.INSTANCE.showProcessUnsuccessful();
        }
        else {
            ErrorReporter.report();
        }
    }

    @Override
    public void setListener(SidePanelActivity activity) {
        activity.getClass();
    }

    @Override
    public int getStatusCode(Context context, String preference, boolean isAppKey) {
        // Both version queries delegate to ModuleVersionLoader and keep nothing here.
        return ModuleVersionLoader.queryVersion(context, preference, isAppKey);
    }

    @Override
    public int getStatus(Context context, String preference) {
        return ModuleVersionLoader.localVersion(context, preference);
    }

    public static Path createLinePath(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

    /**
     * Builds the list in a fixed order: Amazon when its setting is on, then Google Play when its
     * setting is on and Play services are available, then a generic store that is always appended.
     * The array therefore always has at least one entry; with both settings off it holds only that
     * one.
     */
    public static PayGate[] buildStoreList() {
        ArrayList list = new ArrayList();

        if ((Boolean) AppSettings.amazonStoreEnabled.getValue()) {
            list.add(new BillingStoreAdapter("Amazon", 0));
        }

        if ((Boolean) AppSettings.googlePlayEnabled.getValue()
            && PlayServicesChecker.isPlayServicesAvailable(AppContext.getApp())) {
            PlayBillingStore playStore = new PlayBillingStore("Google Play");
            // The Play store is given an empty product list and a fresh purchase query before it
            // joins the list.
            playStore.productQuery = new ProductsToLoad(EmptyList.INSTANCE, new ArrayList(), true, true);
            playStore.purchaseQuery = new PurchasesToValidate();
            list.add(playStore);
        }

        list.add(new BillingStoreAdapter("Store", 1));
        return (PayGate[]) list.toArray(new PayGate[0]);
    }

    @Override
    public void attachButtons(FileBrowserActivity activity, PanelButtons buttons) {
        buttons.getClass();
    }

    @Override
    public void reset() {}

    @Override
    public CharSequence provideSummary(Preference preference) {
        // Expects a ListPreference; any other Preference type fails on this cast with
        // ClassCastException.
        ListPreference listPreference = (ListPreference) preference;
        // A null or empty entry, meaning no value has been chosen, shows the not-set string
        // instead.
        if (TextUtils.isEmpty(listPreference.getEntry())) {
            return listPreference.getContext().getString(R.string.not_set);
        }
        return listPreference.getEntry();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * The panel handler's "signed in" check, which the local file system (FileSystemProvider's
     * helper) always passes: the same as isAvailable().
     */
    @Override
    public boolean isActive3() {
        return isAvailable();
    }

    // Nothing calls this yet; the local file system has no sign-in state for the browser to follow.
    @Override
    public void setSelection(MultiRoleDelegate selection) {}

    @Override
    public void onLayoutEvent(LayoutEvent event) {}

    /** ActionListener's call (MenuAction makes it for a simple action): opens as {@link #open}. */
    @Override
    public void onItemAction(SidePanelActivity activity, ActionId actionId, Bundle bundle) {
        open(activity, actionId, bundle);
    }

    @Override
    public void open(SidePanelActivity activity, ActionId action, Bundle extras) {
        // Apart from mode, only activity is used below; action is null-checked but not read, and
        // extras are ignored.
        int mode = this.mode;
        activity.getClass();
        action.getClass();
        switch (mode) {
            case 13: {
                // One selection state is shared by the delegate and the actions content, so both
                // see the same choice. Structural equality means that setting an equal value does
                // not count as a change.
                MutableState selectedState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                StyledText[] titleArgs = new StyledText[0];
                StyledText title = new StyledText(R.string.sen_sensors_manager, titleArgs, 0L, 252);
                ActionDispatcher dispatcher = new ActionDispatcher(4);
                ComposableLambda leadingContent = SensorComposables.leadingContent;
                MultiRoleDelegate delegate = new MultiRoleDelegate(selectedState, 5);
                ComposableLambda trailingContent = SensorComposables.trailingContent;
                SensorActionsContent actionsContent = new SensorActionsContent(selectedState, 2);
                ComposableLambda content = new ComposableLambdaImpl(-68682556, true, actionsContent);
                SensorListParams params = new SensorListParams(title, dispatcher, null, null, null, null, null, leadingContent, delegate, trailingContent, content, 508);
                HashMap entries = SensorCache.entries;
                // unique id under which the params are handed to the fragment
                String id = CommonUtils.concat(System.nanoTime(), "smc_");
                // The fragment receives only this id, under smc.id in its arguments, so it has to
                // fetch the params from the static SensorCache.entries map.
                SensorCache.entries.put(id, params);
                SensorsManagerFragment fragment = new SensorsManagerFragment();
                Bundle arguments = new Bundle();
                arguments.putString("smc.id", id);
                fragment.setArguments(arguments);
                FragmentHelper.showFragment(fragment, activity);
                return;
            }
            case 20: {
                PrefLong projectPref = PrefValues.projectPref;
                // With an active project the layers screen opens directly; otherwise a dialog says
                // no project is active and offers a Projects button handled by PrefActions.
                if (ProjectsManager.getInstance().getActiveProject() != null) {
                    int screenMode = LayersActivity.screenMode;
                    activity.startActivity(new Intent(activity, LayersActivity.class));
                } else {
                    DialogBuilder builder = new DialogBuilder(activity, true);
                    builder.setMessage(R.string.no_project_active);
                    builder.setPositiveButton(R.string.projects, new PrefActions(2, activity));
                    builder.setCancelButton();
                    DialogBuilder.show(builder);
                }
                return;
            }
            default:
                FragmentHelper.showFragment(new GnssManagerFragment(), activity);
                return;
        }
    }

    public Signature[] getSignatures(PackageManager manager, String packageName) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES, which fills the signatures field. An unknown
        // package throws NameNotFoundException to the caller.
        return manager.getPackageInfo(packageName, 64).signatures;
    }

    /**
     * Deletes text around a collapsed cursor and widens the range so that any DeletableSpan it
     * touches is removed whole. It returns false and deletes nothing for null text, a negative
     * length, no cursor or a non-empty selection, a broken surrogate pair in code-point mode, or
     * no such span in range. Example in char mode: cursor 5, beforeLength 1 and afterLength 0 give
     * 4..5; a span over 2..7 widens that to 2..7, deleting five chars.
     */
    public static boolean deleteSpanAround(EditConnection connection, Editable text, int beforeLength, int afterLength, boolean countCodePoints) {
        int delStart;
        int delEnd;
        
        if (text == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }

        int start = Selection.getSelectionStart(text);
        int end = Selection.getSelectionEnd(text);

        if (start == -1 || end == -1 || start != end) {
            return false;
        }
        
        // Code-point mode counts a surrogate pair as one step, and the helpers stop at the text
        // edges and return -1 on a split pair.
        if (countCodePoints) {
            delStart = findOffsetBackwards(text, start, beforeLength);
            delEnd = findOffsetForwards(text, end, afterLength);

            if (delStart == -1 || delEnd == -1) {
                return false;
            }
        } else {
            // Char mode counts UTF-16 units and clamps the range to the text.
            delStart = start - beforeLength;

            if (delStart < 0) {
                delStart = 0;
            }

            delEnd = end + afterLength;

            if (delEnd > text.length()) {
                delEnd = text.length();
            }
        }
        
        // Only spans found in the first range are gathered. The loop below widens the range to
        // their edges without querying again, so a span reached only by the widened range is not
        // pulled in.
        DeletableSpan[] spanList = text.getSpans(delStart, delEnd, DeletableSpan.class);
        
        if (spanList == null || spanList.length <= 0) {
            return false;
        }
        
        for (DeletableSpan monospaceModifier : spanList) {
            int spanStart = text.getSpanStart(monospaceModifier);
            int spanEnd = text.getSpanEnd(monospaceModifier);

            if (spanStart < delStart) {
                delStart = spanStart;
            }
            
            if (spanEnd > delEnd) {
                delEnd = spanEnd;
            }
        }

        // Clamps again so that delete receives offsets within 0..length.
        int adjustedStart = delStart;

        if (delStart < 0) {
            adjustedStart = 0;
        }

        int adjustedEnd = delEnd;

        if (delEnd > text.length()) {
            adjustedEnd = text.length();
        }

        // Wrapping the delete in a batch edit makes the connection treat it as a single change.
        connection.beginBatchEdit();
        text.delete(adjustedStart, adjustedEnd);
        connection.endBatchEdit();
        return true;
    }

    // Moves back by the given number of code points; -1 on a broken surrogate pair or bad input
    private static int findOffsetBackwards(CharSequence text, int start, int count) {
        // A negative count is treated as zero and returns start unchanged; a start outside
        // 0..length returns -1.
        int remaining = Math.max(count, 0);
        int length = text.length();
        if (start < 0 || length < start || remaining < 0) {
            return -1;
        }
        // Walking backwards meets a pair's low surrogate first, so that char only sets this flag,
        // and the pair is counted when its high surrogate follows. Example: for a single char
        // followed by one pair, start 3 and count 1, index 2 is low and index 1 is high, so the
        // result is 1.
        boolean waitingHighSurrogate = false;
        while (true) {
            if (remaining == 0) {
                return start;
            }
            start--;
            if (start < 0) {
                // Running out of text stops at 0 even with count left, unless a pair was cut in
                // half.
                return waitingHighSurrogate ? -1 : 0;
            }
            char c = text.charAt(start);
            if (waitingHighSurrogate) {
                if (!Character.isHighSurrogate(c)) {
                    return -1;
                }
                waitingHighSurrogate = false;
                remaining--;
            } else if (!Character.isSurrogate(c)) {
                remaining--;
            } else if (Character.isHighSurrogate(c)) {
                // A high surrogate met going back with no low surrogate after it is a broken pair.
                return -1;
            } else {
                waitingHighSurrogate = true;
            }
        }
    }

    // Moves forward by the given number of code points; -1 on a broken surrogate pair or bad input
    private static int findOffsetForwards(CharSequence text, int end, int count) {
        int remaining = Math.max(count, 0);
        int length = text.length();
        if (end < 0 || length < end || remaining < 0) {
            return -1;
        }
        // Going forward the high surrogate comes first: the offset moves past it, and the pair
        // counts once its low surrogate is seen. A lone low surrogate returns -1.
        boolean waitingLowSurrogate = false;
        while (true) {
            if (remaining == 0) {
                return end;
            }
            if (end >= length) {
                // Reaching the end with count left returns the length, unless the text ends inside
                // a pair.
                return waitingLowSurrogate ? -1 : length;
            }
            char c = text.charAt(end);
            if (waitingLowSurrogate) {
                if (!Character.isLowSurrogate(c)) {
                    return -1;
                }
                waitingLowSurrogate = false;
                remaining--;
                end++;
            } else if (!Character.isSurrogate(c)) {
                remaining--;
                end++;
            } else if (Character.isLowSurrogate(c)) {
                return -1;
            } else {
                end++;
                waitingLowSurrogate = true;
            }
        }
    }
}
