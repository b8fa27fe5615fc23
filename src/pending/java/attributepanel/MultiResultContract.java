/*
 * Adapts one ActivityResultContract to fifteen launch-and-parse flows: an output-file exporter,
 * content pickers for audio, photos and video, photo and video capture, single and multiple
 * permission requests, raw intent and IntentSender launches, a directory and file browser, and two
 * location pickers. The int kind passed to the constructor decides which branch runs in each of
 * getSynchronousResult, createIntent and parseResult. So the launcher built around one instance
 * must pass the input type that branch casts to and gets back the output type that branch returns.
 * Any kind outside 0 to 13 falls through to the GetProjectionActivity location flow.
 */
package attributepanel;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.fragment.app.FragmentManager;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.locationPicker.coordinates.EditCoordinatesActivity;
import com.dradenia.locus.gis.gui.attachments.sketchBackgroundSelection.SketchBackground;
import com.dradenia.locus.gui.activities.GetProjectionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.base.BaseApplication;
import app.canvas.DrawCanvasStarter;
import app.chooser.FileBrowserStartRequest;
import app.chooser.SelectDirectoryParams;
import app.chooser.SelectFilesParams;
import app.classmap.CommonUtils;
import app.common.AppContext;
import app.common.Registry;
import app.contentprovider.CacheFileHelper;
import app.contentprovider.SelectPhotoParams;
import app.contentprovider.SelectVideoParams;
import app.geo4.PointHelper;
import app.getlocation.GetLocationParams;
import app.intent2.IntentHelper;
import app.media.AppUtils;
import app.model.FileEntry;
import app.notify.BasePreference;
import app.lang.AppSettings;
import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;
import kotlin.text.StringsKt;
import kotlin.collections.MapsKt;

/**
 * Activity result contract whose behaviour is selected by {@code kind}
 * (content pickers, camera capture, permissions, file browser, location pickers).
 */
public final class MultiResultContract extends androidx.activity.result.contract.ActivityResultContract<Object, Object> {

    // selects which of the contracts this instance implements
    public final int kind;

    /**
     * The kind is fixed for the life of the instance, and every overridden method switches on the
     * same value. A launcher registered with kind 4 therefore casts its input to File in
     * createIntent and returns a Boolean from parseResult. An input of any other type fails with a
     * ClassCastException inside createIntent.
     */
    public MultiResultContract(int kind) {
        this.kind = kind;
    }

    @Override
    public androidx.activity.result.contract.ActivityResultContract.SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        // Only the two permission kinds can answer without launching anything. A non-null
        // SynchronousResult makes the launcher deliver that value directly, while null makes it
        // call createIntent and start the request.
        switch (kind) {
            case 6: {
                String[] strArr = (String[]) input;
                // An empty permission array is answered at once with an empty map, the same value
                // parseResult gives for a failed request.
                if (strArr.length == 0) {
                    return new androidx.activity.result.contract.ActivityResultContract.SynchronousResult<>(kotlin.collections.MapsKt.emptyMap());
                }
                // A single permission that is not yet granted (a value other than 0 from
                // checkSelfPermission) sends the whole array to the system dialog. Partial results
                // are never returned synchronously.
                for (String permission : strArr) {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != 0) {
                        return null;
                    }
                }
                // The initial capacity is derived from the array size with a floor of 16. With 3
                // permissions, mapCapacity gives a value under 16, so 16 is used instead.
                int capacity = MapsKt.mapCapacity(strArr.length);
                if (capacity < 16) {
                    capacity = 16;
                }
                // LinkedHashMap keeps the request order of the permissions. A permission listed
                // twice ends up as one key mapped to TRUE.
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                for (String acc : strArr) {
                    linkedHashMap.put(acc, Boolean.TRUE);
                }
                return new androidx.activity.result.contract.ActivityResultContract.SynchronousResult<>(linkedHashMap);
            }
            case 7: {
                String str = (String) input;
                // With one permission, an already granted permission yields TRUE without a dialog;
                // otherwise null forces the launch.
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, str) == 0) {
                    return new androidx.activity.result.contract.ActivityResultContract.SynchronousResult<>(Boolean.TRUE);
                }
                return null;
            }
            default:
                // The base ActivityResultContract implementation returns null, so every other kind
                // always launches its intent.
                return super.getSynchronousResult(context, input);
        }
    }


    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        // Each branch must accept the intent produced by the matching createIntent branch. -1 is
        // RESULT_OK. Most branches return null, false or an empty map when the result is not OK or
        // carries no intent.
        switch (kind) {
            case 0:
                String stringExtra;
                // The exporter reports its output only through the exported_file string extra. A
                // cancelled result yields null, not an empty string.
                if (resultCode == -1 && intent != null) {
                    stringExtra = intent.getStringExtra("exported_file");
                    return stringExtra;
                }
                stringExtra = null;
                return stringExtra;
            case 1: {
                Object edit = null;
                if (resultCode == -1 && intent != null) {
                    // The three content-picker kinds parse their results identically and differ
                    // only in the intent built by createIntent. Whatever
                    // CacheFileHelper.getPickedContent returns is passed straight back to the
                    // caller.
                    edit = CacheFileHelper.getPickedContent(intent);
                    return edit;
                }
                edit = null;
                return edit;
            }
            case 2: {
                Object edit = null;
                if (resultCode == -1 && intent != null) {
                    edit = CacheFileHelper.getPickedContent(intent);
                    return edit;
                }
                edit = null;
                return edit;
            }
            case 3: {
                Object edit = null;
                if (resultCode == -1 && intent != null) {
                    edit = CacheFileHelper.getPickedContent(intent);
                    return edit;
                }
                edit = null;
                return edit;
            }
            case 4:
                // Photo and video capture return only whether the camera app reported RESULT_OK.
                // The captured media lives in the File given to createIntent, so the caller must
                // keep that File to use the result.
                boolean ok = resultCode == -1;
                return ok;
            case 5:
                ok = resultCode == -1;
                return ok;
            case 6: {
                Map results;
                // The empty map is the fallback for a non-OK code, a null intent, or a missing
                // name or grant-result array.
                results = kotlin.collections.MapsKt.emptyMap();
                if (resultCode == -1 && intent != null) {
                    String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                    int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                    // If either array is missing, or the result is not RESULT_OK (-1), the value
                    // from kotlin.collections.EmptyMap.INSTANCE is returned. This is the same value t gives for an empty
                    // request.
                    if (!(intArrayExtra == null || stringArrayExtra == null)) {
                        // Each grant result becomes a Boolean, where 0 (granted) maps to true and
                        // anything else to false.
                        ArrayList arrayList = new ArrayList(intArrayExtra.length);
                        for (int grantResult : intArrayExtra) {
                            arrayList.add(Boolean.valueOf(grantResult == 0));
                        }
                        // Null permission names are dropped before zipping. zip stops at the
                        // shorter list, and toMap keeps the last value for a repeated name. For
                        // example, names [CAMERA, RECORD_AUDIO] with results [0, -1] give
                        // {CAMERA=true, RECORD_AUDIO=false}.
                        results = kotlin.collections.MapsKt.toMap(kotlin.collections.CollectionsKt.zip(kotlin.collections.ArraysKt.filterNotNull(stringArrayExtra), arrayList));
                    }
                }
                return results;
            }
            case 7: {
                // The result is true if any grant result equals 0. createIntent for this kind
                // requests a single permission, so that one entry decides. A missing or empty
                // array gives false.
                boolean granted = false;
                if (!(intent == null || resultCode != -1)) {
                    int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                    if (intArrayExtra != null) {
                        for (int grantResult : intArrayExtra) {
                            if (grantResult == 0) {
                                granted = true;
                                break;
                            }
                        }
                    }
                }
                return Boolean.valueOf(granted);
            }
            case 8:
                // The raw intent and the two IntentSender kinds hand back the untouched result
                // code and data intent, leaving interpretation to the caller.
                return new ActivityResult(resultCode, intent);
            case 9:
                return new ActivityResult(resultCode, intent);
            case 10:
                return new ActivityResult(resultCode, intent);
            case 11: {
                if (resultCode == -1) {
                    FileEntry[] itemToFileEntry = new FileEntry[0];
                    int source = -1;
                    if (resultCode == -1 && intent != null) {
                        // The itemsTitle extra is read but its value is not used.
                        source = intent.getIntExtra("itemsSource", 0);
                        intent.getStringExtra("itemsTitle");
                        List<FileEntry> arrayList = new ArrayList<>();
                        String[] stringArrayExtra = intent.getStringArrayExtra("entriesData");
                        if (stringArrayExtra != null) {
                            for (String entryData : stringArrayExtra) {
                                // Each entry arrives as a JSON string, and entries that
                                // FileEntry.fromJson cannot turn into an object are skipped rather
                                // than failing the whole result.
                                FileEntry entry = FileEntry.fromJson(entryData);
                                if (entry != null) {
                                    arrayList.add(entry);
                                }
                            }
                        }
                        itemToFileEntry = arrayList.toArray(new FileEntry[0]);
                    }
                    // Only the first parsed entry is returned. A missing "itemsSource" reads as 0
                    // and passes. A negative source, an empty list, or only entries that
                    // FileEntry.fromJson rejects all give null.
                    if (source >= 0 && itemToFileEntry.length != 0) {
                        return itemToFileEntry[0];
                    }
                }
                return null;
            }
            case 12: {
                // Parsing is the same as for the directory browser above, including returning only
                // the first valid entry.
                if (resultCode == -1) {
                    FileEntry[] itemToFileEntry = new FileEntry[0];
                    int source = -1;
                    if (resultCode == -1 && intent != null) {
                        source = intent.getIntExtra("itemsSource", 0);
                        intent.getStringExtra("itemsTitle");
                        List<FileEntry> arrayList = new ArrayList<>();
                        String[] stringArrayExtra = intent.getStringArrayExtra("entriesData");
                        if (stringArrayExtra != null) {
                            for (String entryData : stringArrayExtra) {
                                FileEntry entry = FileEntry.fromJson(entryData);
                                if (entry != null) {
                                    arrayList.add(entry);
                                }
                            }
                        }
                        itemToFileEntry = arrayList.toArray(new FileEntry[0]);
                    }
                    if (source >= 0 && itemToFileEntry.length != 0) {
                        return itemToFileEntry[0];
                    }
                }
                return null;
            }
            case 13: {
                Point point = null;
                // Only the intent's presence is checked, not the result code, so any returned
                // intent carrying coordinates produces a point.
                if (intent != null) {
                    String name = "";
                    String nameExtra = intent.getStringExtra("name");
                    if (nameExtra != null) {
                        name = nameExtra;
                    }

                    double lat = intent.getDoubleExtra("lat", 0.0d);
                    double lon = intent.getDoubleExtra("lon", 0.0d);
                    Double altitude;
                    // Altitude is taken only when the alt extra exists and the
                    // point_editable_z_coordinate boolean resource, defaulting to true, allows it.
                    // Otherwise the location is built without altitude.
                    if (intent.hasExtra("alt") && app.common.ResourceStrings.getBoolean(R.bool.point_editable_z_coordinate, true)) {
                        altitude = Double.valueOf(intent.getDoubleExtra("alt", Double.NaN));
                    } else {
                        altitude = null;
                    }
                    // A latitude or longitude of exactly 0.0, which is also the default for a
                    // missing extra, is treated as no result. A warning is logged and null is
                    // returned. For example, lat 48.2 with no lon extra reads lon as 0.0 and
                    // yields null.
                    if (lat == 0.0d || lon == 0.0d) {
                        LogCategory category = LogCategory.DEFAULT;
                        if (category.minPriority.value <= 5) {
                            ILogger logger = Logger.logger;
                            (logger == null ? LoggerDefault.INSTANCE : logger)
                                    .logWarning(Logger.buildTag(category, null),
                                            "Problem in result - lat: " + lat + ", lon: " + lon + ", alt: " + altitude + ", name: " + name,
                                            null);
                        }
                    } else {
                        // The point is named from the name extra, or an empty string if it is
                        // missing. It is then passed through PointHelper.setLocation with the
                        // flags true and false, whereas the GetProjectionActivity branch uses true
                        // and true.
                        Location location = new Location(lat, lon);
                        if (altitude != null) {
                            location.l(altitude.doubleValue());
                        }
                        point = new Point(name, location);
                        PointHelper.setLocation(point, location, true, false);
                    }
                }
                return point;
            }

            default: {
                // The default branch serves every kind not listed above and reads the
                // EXTRA_-prefixed keys written by GetProjectionActivity. Like kind 13, it checks
                // only whether an intent is present.
                Point point = null;
                if (intent != null) {
                    String name;
                    String nameExtra = intent.getStringExtra("EXTRA_NAME");
                    if (nameExtra == null) {
                        name = "";
                    } else {
                        name = nameExtra;
                    }

                    double lat = intent.getDoubleExtra("EXTRA_LAT", 0.0d);
                    double lon = intent.getDoubleExtra("EXTRA_LON", 0.0d);
                    double alt = intent.getDoubleExtra("EXTRA_ALT", 0.0d);
                    String description = intent.getStringExtra("EXTRA_DESC");
                    if (description == null) {
                        description = "";
                    }
                    // The same zero rule applies here: lat or lon equal to 0.0 logs a warning
                    // naming the values and returns null.
                    if (lat == 0.0d || lon == 0.0d) {
                        LogCategory category = LogCategory.DEFAULT;
                        if (category.minPriority.value <= 5) {
                            ILogger logger = Logger.logger;
                            (logger == null ? LoggerDefault.INSTANCE : logger)
                                    .logWarning(Logger.buildTag(category, null),
                                            "Problem in result - lat: " + lat + ", lon: " + lon + ", name: " + name,
                                            null);
                        }
                    } else {
                        Location location2 = new Location(lat, lon);
                        // An altitude of exactly 0.0 is also the missing-extra default, so it is
                        // never applied to the location.
                        if (!(alt == 0.0d)) {
                            location2.l(alt);
                        }
                        Point point2 = new Point(name, location2);
                        point = point2;
                        PointHelper.setLocation(point2, location2, true, true);
                        // The description falls back to an empty string, so this call always
                        // receives a non-null value.
                        point2.a(30, description);
                    }
                }
                return point;
            }

        }
    }

    @Override
    public final Intent createIntent(Context context, Object obj) {
        // Each branch casts obj to the input type of its kind. The intent it returns is what
        // parseResult later receives back, so extra keys and actions on both sides must stay in
        // step.
        switch (kind) {
            case 0:
                return DrawCanvasStarter.createIntent(context, (SketchBackground) obj);
            case 1: {
                // The audio picker builds its MIME types from five fixed file extensions instead
                // of taking them from the input, which is ignored.
                String[] appMimeTypes = {AppUtils.mimeTypeByPath("3gp"), AppUtils.mimeTypeByPath("amr"), AppUtils.mimeTypeByPath("m4a"), AppUtils.mimeTypeByPath("mp3"), AppUtils.mimeTypeByPath("wav")};
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                // The LinkedHashSet removes duplicates while keeping order. If two extensions
                // resolve to the same MIME type, fewer types are sent.
                LinkedHashSet<String> set = new LinkedHashSet<>(MapsKt.mapCapacity(5));
                kotlin.collections.ArraysKt.toCollection(appMimeTypes, set);
                String[] mimeTypes = (String[]) kotlin.collections.CollectionsKt.toList(set).toArray(new String[0]);
                // Exactly one unique type is set directly as the intent type. Two or more set the
                // wildcard type and list the types in EXTRA_MIME_TYPES. None falls back to the
                // wildcard alone.
                if (mimeTypes != null && mimeTypes.length != 0) {
                    if (mimeTypes.length == 1) {
                        intent.setType(mimeTypes[0]);
                    } else {
                        intent.setType("*/*");
                        intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
                    }
                } else {
                    intent.setType("*/*");
                }
                // The audio picker is limited to local content and a single item. The OPENABLE
                // category restricts results to content that can be opened as a stream.
                intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                intent.addCategory("android.intent.category.OPENABLE");
                return intent;
            }
            case 2: {
                // The photo picker takes both its MIME types and its multiple-selection flag from
                // the caller. It is the only picker here that allows non-local content.
                SelectPhotoParams params = (SelectPhotoParams) obj;
                String[] mimeTypes = params.mimeTypes;
                boolean allowMultiple = params.multiple;
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                LinkedHashSet<String> set = new LinkedHashSet<>(MapsKt.mapCapacity(mimeTypes.length));
                kotlin.collections.ArraysKt.toCollection(mimeTypes, set);
                // The same narrowing applies here: for example, {"image/jpeg", "image/jpeg"}
                // collapses to one entry and becomes the intent type itself.
                String[] uniqueTypes = (String[]) kotlin.collections.CollectionsKt.toList(set).toArray(new String[0]);
                if (uniqueTypes != null && uniqueTypes.length != 0) {
                    if (uniqueTypes.length == 1) {
                        intent.setType(uniqueTypes[0]);
                    } else {
                        intent.setType("*/*");
                        intent.putExtra("android.intent.extra.MIME_TYPES", uniqueTypes);
                    }
                } else {
                    intent.setType("*/*");
                }
                intent.putExtra("android.intent.extra.LOCAL_ONLY", false);
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", allowMultiple);
                intent.addCategory("android.intent.category.OPENABLE");
                return intent;
            }
            case 3: {
                // The video picker takes only MIME types from its params and always asks for one
                // local item.
                SelectVideoParams selectVideoParams = (SelectVideoParams) obj;
                String[] mimeTypes = selectVideoParams.mimeTypes;
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                LinkedHashSet<String> set = new LinkedHashSet<>(MapsKt.mapCapacity(mimeTypes.length));
                kotlin.collections.ArraysKt.toCollection(mimeTypes, set);
                String[] uniqueTypes = (String[]) kotlin.collections.CollectionsKt.toList(set).toArray(new String[0]);
                if (uniqueTypes != null && uniqueTypes.length != 0) {
                    if (uniqueTypes.length == 1) {
                        intent.setType(uniqueTypes[0]);
                    } else {
                        intent.setType("*/*");
                        intent.putExtra("android.intent.extra.MIME_TYPES", uniqueTypes);
                    }
                } else {
                    intent.setType("*/*");
                }
                intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                intent.addCategory("android.intent.category.OPENABLE");
                return intent;
            }
            case 4: {
                // The input is the File that the camera app is asked to write to. The same File
                // must be kept by the caller, because parseResult returns only a Boolean.
                File cacheFile = (File) obj;
                BaseApplication app = AppContext.getApp();
                String absolutePath = cacheFile.getAbsolutePath();
                Object systemService = AppContext.getApp().getSystemService("keyguard");
                KeyguardManager manager;
                // If the keyguard service is missing or has another type, the device is treated as
                // unlocked.
                if (systemService instanceof KeyguardManager) {
                    manager = (KeyguardManager) systemService;
                } else {
                    manager = null;
                }
                // the secure capture action is used while the device is locked or the camera permission is missing
                String action;
                if (manager == null || !manager.isKeyguardLocked()) {
                    Object systemService1 = AppContext.getApp().getSystemService("keyguard");
                    KeyguardManager manager1;
                    if (systemService1 instanceof KeyguardManager) {
                        manager1 = (KeyguardManager) systemService1;
                    } else {
                        manager1 = null;
                    }
                    // Plain IMAGE_CAPTURE needs three conditions: the keyguard is not locked, the
                    // device is not locked, and CAMERA is granted. For example, an unlocked phone
                    // without the CAMERA grant still gets IMAGE_CAPTURE_SECURE.
                    if ((manager1 == null || !manager1.isDeviceLocked())
                            && androidx.core.content.ContextCompat.checkSelfPermission(app, "android.permission.CAMERA") == 0) {
                        action = "android.media.action.IMAGE_CAPTURE";
                    } else {
                        action = "android.media.action.IMAGE_CAPTURE_SECURE";
                    }
                } else {
                    action = "android.media.action.IMAGE_CAPTURE_SECURE";
                }
                // The capture intent is created by CacheFileHelper for the target path, which is
                // rebuilt from the file's absolute path.
                Intent intent = CacheFileHelper.createCaptureIntent(app, action, new File(absolutePath));
                String cameraApp = (String) AppSettings.getCameraApp().getValue();
                // A blank preferred camera-app setting means no package is pinned, and the system
                // picks the handler.
                String packageName = StringsKt.isBlank(cameraApp) ? null : cameraApp;
                if (packageName != null) {
                    intent.setPackage(packageName);
                    if (!IntentHelper.isIntentAvailable(app, intent)) {
                        // preferred camera app is not available, reset it
                        BasePreference.setValue$default(AppSettings.getCameraApp(), "", false, false, 14);
                        intent.setPackage(null);
                    }
                }
                return intent;
            }
            case 5: {
                // Video capture follows the photo flow but always uses VIDEO_CAPTURE, with no lock
                // or permission check.
                File cacheFile = (File) obj;
                BaseApplication app = AppContext.getApp();
                String absolutePath = cacheFile.getAbsolutePath();
                Intent intent = CacheFileHelper.createCaptureIntent(
                        app,
                        "android.media.action.VIDEO_CAPTURE",
                        new File(absolutePath));
                String cameraApp = (String) AppSettings.getCameraApp().getValue();
                String packageName = StringsKt.isBlank(cameraApp) ? null : cameraApp;
                if (packageName != null) {
                    intent.setPackage(packageName);
                    if (!IntentHelper.isIntentAvailable(app, intent)) {
                        // preferred camera app is not available, reset it
                        BasePreference.setValue$default(AppSettings.getCameraApp(), "", false, false, 14);
                        intent.setPackage(null);
                    }
                }
                return intent;
            }
            case 6: {
                // The permissions array goes into the standard androidx request-permissions extra.
                // parseResult reads the same extra back together with the grant results.
                String[] permission = (String[]) obj;
                return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permission);
            }
            case 7:
                // The single permission is wrapped in a one-element array because the request
                // action accepts only arrays.
                return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[]{(String) obj});
            case 8:
                // The caller's intent is launched as given. Its result comes back unchanged as an
                // ActivityResult.
                return (Intent) obj;
            case 9: {
                // The IntentSenderRequest is wrapped unchanged in the androidx intent-sender
                // action.
                IntentSenderRequest request = (IntentSenderRequest) obj;
                return new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", request);
            }
            case 10: {
                IntentSenderRequest request = (IntentSenderRequest) obj;
                // Unlike kind 9, activity options carried in the fill-in intent are moved onto the
                // launching intent before the request is attached.
                Intent intent = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
                Intent fillInIntent = request.getFillInIntent();
                if (fillInIntent != null) {
                    Bundle bundleExtra = fillInIntent.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                    if (bundleExtra != null) {
                        // move the activity options from the fill-in intent to the launching intent
                        intent.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE",
                                bundleExtra);
                        fillInIntent.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                        // When the fill-in intent carries the fragment flag set to true, the
                        // request is rebuilt from the same sender and flags but with no fill-in
                        // intent.
                        if (fillInIntent.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                            IntentSender intentSender = request.getIntentSender();
                            int flagsValues = request.getFlagsValues();
                            int flagsMask = request.getFlagsMask();
                            request = new IntentSenderRequest(intentSender, null, flagsMask, flagsValues);
                        }
                    }
                }
                intent.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", request);
                if (FragmentManager.isLoggingEnabled(2)) {
                    intent.toString();
                }
                return intent;
            }
            case 11: {
                SelectDirectoryParams selectDirectoryParams = (SelectDirectoryParams) obj;
                // The directory browser is started with the caller's sources and only allows
                // picking folders. A null base URI leaves the browser's own default in place.
                FileBrowserStartRequest request = new FileBrowserStartRequest(0, selectDirectoryParams.getSources(), null);
                request.canSelectDir = true;
                request.canSelectFile = false;
                String baseUri = selectDirectoryParams.getBaseUri();
                if (baseUri != null) {
                    request.baseUri = baseUri;
                }
                return request.createIntent(context);
            }
            case 12: {
                SelectFilesParams selectFilesParams = (SelectFilesParams) obj;
                // The file browser passes on the supported formats and the multi-select flag. The
                // base URI and the special last-path key are set only when non-null. Only the
                // first chosen entry survives parseResult.
                FileBrowserStartRequest request = new FileBrowserStartRequest(0, selectFilesParams.getSources(), null);
                request.supportedFormats = selectFilesParams.getSupportedFiles();
                request.allowMultiSelect = selectFilesParams.getAllowMultiFileSelect();
                String baseUri2 = selectFilesParams.getBaseUri();
                if (baseUri2 != null) {
                    request.baseUri = baseUri2;
                }
                String specialLastPathKey = selectFilesParams.getSpecialLastPathKey();
                if (specialLastPathKey != null) {
                    request.specialKey = specialLastPathKey;
                }
                return request.createIntent(context);
            }
            case 13:
                // The coordinate editor is started without extras. Its result is read back through
                // the name, lat, lon and alt keys.
                return new Intent(context, EditCoordinatesActivity.class);
            default: {
                // GetLocationParams is serialized into the intent extras. The activity's answer is
                // parsed by the default branch of parseResult.
                GetLocationParams params = (GetLocationParams) obj;
                Intent intent = new Intent(context, GetProjectionActivity.class);
                intent.putExtras(params.toBundle());
                return intent;
            }
        }
    }

}
