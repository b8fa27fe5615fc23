/*
 * Reads shapefile geometry records and works out their sizes, checks key and buffer lengths before
 * decrypting with a javax.crypto Cipher, packs a library version string into an int, and sends
 * store server requests, all in one class whose behavior depends on the handlerKind given to a
 * constructor. Every role keeps its working value in the one mutable shapeType field: an expected
 * shapefile type code, a key length in bytes, a packed version, a request attempt counter or a
 * list index, depending on the constructor and the calls made since. Geometry readers need the
 * two-int constructor, which checks the type code that readShape later compares with each record's
 * own type. executeRequestStep writes the attempt number into shapeType, replacing whatever value
 * another role had put there on the same object.
 */
package app.shape.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.account4.UserManager2;
import org.locationtech.jts.algorithm.PointLocation;
import app.builder.GeometryBuilder;
import app.codec.Variant;
import app.wire.WireException;
import app.common.ResourceStrings;
import app.core.TaggedDispatcher;
import app.delegate.TagLogger;
import app.helper.FragmentHelper;
import app.kit.PropertyRef;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import com.google.android.gms.common.internal.LibraryVersion;
import com.google.android.gms.common.internal.Preconditions;
import app.log.ResultInfo;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import app.network2.ConnectivityMonitor;
import app.route2.ShapeStrategy;
import app.route2.ValueVector;
import app.sequence.CoordinateSequence;
import app.support3.SupportContract;
import app.toast.ToastUtils;
import app.ui.ActionRunner;
import app.ui.Utils;
import app.util.android.GenericCallbackHandler;
import app.util2.AppUtils;
import app.util5.AppHelper;
import app.values.ValueList;
import app.wire.ColorPickerHost;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.api.v1.client.ClientItemRequest;
import com.dradenia.locus.api.v1.client.ClientLicenseLibCheck;
import com.dradenia.locus.api.v1.server.DataContainer;
import com.dradenia.locus.api.v1.server.SharedData;
import com.dradenia.locus.api.v1.server.data.StoreDownloadMetadata;
import com.dradenia.locus.api.v1.server.data.StoreLocusUser;
import com.dradenia.locus.api.v1.server.data.StoreVoucherDetail;
import com.google.android.gms.internal.firebase_auth_api.a3;
import com.google.android.gms.internal.firebase_auth_api.b4_2;
import com.google.android.gms.internal.firebase_auth_api.b5;
import com.google.android.gms.internal.firebase_auth_api.d7_2;
import com.google.android.gms.internal.firebase_auth_api.h7_2;
import com.google.android.gms.internal.firebase_auth_api.l7_2;
import com.google.android.gms.internal.firebase_auth_api.w1_2;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Which interface methods give meaningful results depends on the constructor used, since most of
 * them just return or test shapeType.
 */
public final class ShapeHandler implements CachePolicy, h7_2, d7_2, SupportContract, ShapeStrategy {
    /**
     * Filled lazily by getInstance and then reused by every caller of that method.
     */
    public static ShapeHandler instance;
    /**
     * Fixed at construction. computeSize and readShape branch on it: 6 multi-line, 7 multi-point,
     * 8 point, and any other value falls through to the polygon code.
     */
    public final int handlerKind;
    /**
     * Not final, because executeRequestStep and signalDone overwrite it after construction.
     */
    public int shapeType;

    /**
     * For kinds 6 to 9 the first argument must be one of the three shapefile type codes that kind
     * reads, and for every other kind it must be a key length of 16 or 32.
     */
    public ShapeHandler(int shapeType, int kind) throws InvalidAlgorithmParameterException {
        handlerKind = kind;
        switch (kind) {
            case 6:
                this.shapeType = -1;
                // readShape treats 13 as carrying Z values and possibly measures, 23 as carrying
                // only optional measures, and 3 as plain X/Y.
                if (shapeType == 3 || shapeType == 13 || shapeType == 23)
                    this.shapeType = shapeType;
                else
                    throw ShapeHandler.<RuntimeException>rethrow(new WireException(
                            "MultiLineHandler constructor - expected type to be 3, 13 or 23",
                            6));
                break;
            case 7:
                this.shapeType = -1;
                if (shapeType == 8 || shapeType == 18 || shapeType == 28)
                    this.shapeType = shapeType;
                else
                    throw ShapeHandler.<RuntimeException>rethrow(new WireException(
                            "Multipointhandler constructor - expected type to be 8, 18, or 28",
                            6));
                break;
            case 8:
                // Point codes 1, 11 and 21 differ only in the trailing values readShape and
                // computeSize expect after X and Y.
                if (shapeType == 1 || shapeType == 11 || shapeType == 21)
                    this.shapeType = shapeType;
                else
                    throw ShapeHandler.<RuntimeException>rethrow(new WireException(
                            "PointHandler constructor: expected a type of 1, 11 or 21",
                            6));
                break;
            case 9:
                if (shapeType == 5 || shapeType == 15 || shapeType == 25)
                    this.shapeType = shapeType;
                else
                    throw ShapeHandler.<RuntimeException>rethrow(new WireException(
                            "PolygonHandler constructor - expected type to be 5, 15, or 25.",
                            6));
                break;
            default:
                // 16 and 32 are the key lengths in bytes that h and i compare with the key array
                // and that zzc maps to its two constants.
                if (shapeType == 16 || shapeType == 32) {
                    this.shapeType = shapeType;
                } else {
                    throw new InvalidAlgorithmParameterException("Unsupported key length: " + shapeType);
                }
                break;
        }
    }

    /**
     * Builds a ring from the coordinates and, if the factory rejects them as an open ring, closes
     * it and tries again. It returns null when even a closed ring is rejected.
     */
    public static LinearRing createLinearRing2(GeometryFactory gf, Coordinate[] cArr) {
        try {
            return gf.createLinearRing(cArr);
        } catch (IllegalArgumentException ex) {
            // A ring whose first and last points already match cannot be fixed by closing, so it
            // is logged and null is returned. An empty array reaches cArr[0] here and throws
            // ArrayIndexOutOfBoundsException.
            if (cArr[0].x == cArr[cArr.length - 1].x && cArr[0].y == cArr[cArr.length - 1].y) {
                Logger.d(ex, "createLinearRing(" + gf + ", " + cArr + "), invalid coordinates");
                return null;
            }
            Objects.toString(gf);
            cArr.toString();
            ex.toString();
            // ring is not closed, repeat the first coordinate at the end and try again
            Coordinate[] cArr2 = new Coordinate[(cArr.length + 1)];
            for (int i = 0; i < cArr.length; i++) {
                cArr2[i] = cArr[i];
            }
            cArr2[cArr.length] = cArr[0];
            // The new array is closed, so a second failure takes the null branch above and the
            // recursion ends after one retry.
            return createLinearRing2(gf, cArr2);
        }
    }

    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * saw null from creating two objects.
     */
    public static ShapeHandler getInstance() {
        if (instance == null)
            synchronized ("ServerHandler") {
                if (instance == null)
                    instance = new ShapeHandler(5, false, (byte) 0);
            }
        return instance;
    }

    /**
     * Takes a server reply for the request named in colorPickerHost.name, picks the part of the
     * DataContainer that request expects and hands it to the callback stored with the request. It
     * returns true only when something was delivered, and false for a null reply, a missing part
     * or an unknown name.
     */
    public static boolean applyContainerResult(ColorPickerHost colorPickerHost, DataContainer dataContainer) {
        String name = (String) colorPickerHost.name;
        AppUtils callback = (AppUtils) colorPickerHost.callback;
        switch (name) {
            case "getItemsForUpdate":
                // dataContainer.a() is called twice, so the delivered value is the result of the
                // second call.
                if (dataContainer != null && dataContainer.a() != null) {
                    callback.onPayloadReceived(dataContainer.a());
                    return true;
                }
                break;
            case "downloadItemVersion":
                if (dataContainer != null) {
                    // The purchase, voucher and item-version cases below follow the same pattern:
                    // deliver one field of the reply when it is non-null, or fall out of the
                    // switch and return false.
                    StoreDownloadMetadata storeDownloadMetadata = dataContainer.K;
                    if (storeDownloadMetadata != null) {
                        callback.onPayloadReceived(storeDownloadMetadata);
                        return true;
                    }
                }
                break;
            case "purchaseItemVersion":
            case "verifyInAppPurchase":
            case "consumeVoucher":
            case "cancelItemSubscription":
            case "consumeItemVersion":
                if (dataContainer != null) {
                    StoreLocusUser storeLocusUser = dataContainer.D;
                    if (storeLocusUser != null) {
                        callback.onPayloadReceived(storeLocusUser);
                        return true;
                    }
                }
                break;
            case "isAppUpdate":
                if (dataContainer != null) {
                    SharedData sharedData = dataContainer.I;
                    if (sharedData != null) {
                        String str3 = sharedData.C;
                        // Any text that AppHelper.hasContent rejects is delivered as an empty
                        // string, so the callback gets "" rather than false whenever the reply
                        // carries SharedData.
                        if (str3 != null && AppHelper.hasContent(str3)) {
                            callback.onPayloadReceived(str3);
                            return true;
                        }
                        callback.onPayloadReceived("");
                        return true;
                    }
                }
                break;
            case "getLiveTrackingToken":
                if (dataContainer != null) {
                    SharedData sharedData = dataContainer.I;
                    // Unlike isAppUpdate, a token that fails AppHelper.hasText gives false and
                    // nothing is delivered.
                    if (sharedData != null && AppHelper.hasText(sharedData.D)) {
                        callback.onPayloadReceived(dataContainer.I.D);
                        return true;
                    }
                }
                break;
            case "getInAppPayload":
                if (dataContainer != null) {
                    SharedData sharedData = dataContainer.I;
                    if (sharedData != null) {
                        callback.onPayloadReceived(sharedData.a);
                        return true;
                    }
                }
                break;
            case "verifyLicense":
                if (dataContainer != null) {
                    // The check comes from the request's own payload stored with colorPickerHost,
                    // not from the reply. If either of its D or E strings is empty the callback
                    // gets "" without the reply being read, even when SharedData is absent.
                    ClientLicenseLibCheck check = ((DataContainer) colorPickerHost.payload).C;
                    if (check.D.length() != 0 && check.E.length() != 0) {
                        SharedData sharedData = dataContainer.I;
                        if (sharedData != null) {
                            callback.onPayloadReceived(sharedData.b);
                            return true;
                        }
                        break;
                    }
                    callback.onPayloadReceived("");
                    return true;
                }
                break;
            case "getVoucherDetails":
                if (dataContainer != null) {
                    StoreVoucherDetail storeVoucherDetail = dataContainer.H;
                    if (storeVoucherDetail != null) {
                        callback.onPayloadReceived(storeVoucherDetail);
                        return true;
                    }
                }
                break;
            case "recommendTo":
                if (dataContainer != null) {
                    // Delivered whenever the reply exists, including when its field a is null.
                    callback.onPayloadReceived(dataContainer.a);
                    return true;
                }
                break;
            default:
                // Unknown request names deliver nothing, and the method returns false.
                Objects.toString(dataContainer);
                break;
        }
        return false;
    }

    /**
     * Looks up the "firebase-auth" version, first in the shared cache and otherwise in the
     * "/firebase-auth.properties" resource, and wraps it in a kind 2 handler through the String
     * constructor.
     */
    public static ShapeHandler getLibraryVersion() {
        LibraryVersion versionObject = LibraryVersion.instance;
        TagLogger logger = LibraryVersion.logger;
        Preconditions.checkNotEmpty("firebase-auth", "Please provide a valid libraryName");
        ConcurrentHashMap versionCache = versionObject.versionCache;
        String version;
        // A cached value, including the "UNKNOWN" sentinel, stops later calls from opening the
        // resource again.
        if (versionCache.containsKey("firebase-auth")) {
            version = (String) versionCache.get("firebase-auth");
        } else {
            Properties properties = new Properties();
            version = null;
            InputStream resourceAsStream = null;
            try {
                // A missing resource gives null here, which leaves version null and leads to the
                // "UNKNOWN" fallback below.
                resourceAsStream = LibraryVersion.class.getResourceAsStream("/firebase-auth.properties");
                if (resourceAsStream != null) {
                    properties.load(resourceAsStream);
                    version = properties.getProperty("version", null);
                    String message = "firebase-auth version is " + version;
                    if (Log.isLoggable(logger.tag, 2)) {
                        String prefix = logger.prefix;
                        if (prefix != null) {
                            prefix.concat(message);
                        }
                    }
                } else {
                    String message = "Failed to get app version for libraryName: firebase-auth";
                    if (Log.isLoggable(logger.tag, 5)) {
                        String prefix = logger.prefix;
                        if (prefix != null) {
                            message = prefix.concat(message);
                        }
                        Log.w("LibraryVersion", message);
                    }
                }
            } catch (IOException e) {
                String message = "Failed to get app version for libraryName: firebase-auth";
                if (Log.isLoggable(logger.tag, 6)) {
                    String prefix = logger.prefix;
                    if (prefix != null) {
                        message = prefix.concat(message);
                    }
                    Log.e("LibraryVersion", message, e);
                }
            } finally {
                // The stream is closed on every path, and a failure while closing is ignored so
                // that it cannot replace a version already read.
                if (resourceAsStream != null) {
                    try {
                        resourceAsStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // Both a missing resource and an IOException reach this point with a null version.
            if (version == null) {
                if (Log.isLoggable(logger.tag, 3)) {
                    String prefix = logger.prefix;
                    if (prefix != null) {
                        prefix.concat(".properties file is dropped during release process. Failure to read app version is expected during Google internal testing where locally-built libraries are used");
                    }
                }
                version = "UNKNOWN";
            }
            // The value is cached even when it is "UNKNOWN", so a failed read is not retried.
            versionCache.put("firebase-auth", version);
        }
        // An empty or "UNKNOWN" version is passed on as "-1", the same value the String
        // constructor falls back to when parsing fails.
        return new ShapeHandler(TextUtils.isEmpty(version) || version.equals("UNKNOWN") ? "-1" : version);
    }

    @Override
    public int getHeaderSize() {
        return 0;
    }

    @Override
    public SplitInstallSessionState copyWith(SplitInstallSessionState sessionState) {
        ArrayList arrayList;
        int shapeType = this.shapeType;
        if (sessionState == null) {
            return null;
        }
        int id = sessionState.sessionId();
        long start = sessionState.bytesDownloaded();
        long end = sessionState.totalBytesToDownload();
        List list = sessionState.moduleNames();
        // Null module and language lists become empty lists, and non-null lists are copied into
        // new ArrayLists, so the result does not share list objects with the input.
        if (list != null) {
            arrayList = new ArrayList(list);
        } else {
            arrayList = new ArrayList();
        }
        List list2 = sessionState.languages();
        return SplitInstallSessionState.create(id, 6, shapeType, start, end, arrayList, list2 != null ? new ArrayList(list2) : new ArrayList());
    }

    @Override
    public int checkVersion(Context context, String str, boolean z) {
        return 0;
    }

    @Override
    public int getVersionCode(Context context, String str) {
        return shapeType;
    }

    @Override
    public ValueVector selectByThreshold(long j, ValueVector objective1, ValueVector defaultObjective, ValueVector defaultObjective2) {
        if (j < shapeType * 1000000L) {
            return objective1;
        }
        return defaultObjective;
    }

    @Override
    public byte[] h(int i, byte[] bArr, byte[] bArr2) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        String str;
        // The shorter i-byte check comes first, so a buffer smaller than the prefix is reported
        // before the key size is looked at.
        if (bArr2.length < i) {
            str = "ciphertext too short";
        } else if (bArr.length != shapeType) {
            str = "invalid key size";
        } else {
            SecretKeySpec spec = b5.c(bArr);
            if (bArr2.length >= i + 28) {
                AlgorithmParameterSpec algorithmParameterSpec = b5.a(i, 12, bArr2);
                Cipher cipher = b5.b();
                // Mode 2 is Cipher.DECRYPT_MODE.
                cipher.init(2, spec, algorithmParameterSpec);
                // The bytes from i to i + 12 go to b5.a and the rest is decrypted. Example: i 5
                // and a 40-byte input decrypt 23 bytes starting at offset 17.
                return cipher.doFinal(bArr2, i + 12, (bArr2.length - i) - 12);
            }
            str = "ciphertext too short";
        }
        GenericCallbackHandler.throwSecurityError(str);
        return null;
    }

    @Override
    public byte[] i(byte[] bArr, byte[] bArr2, byte[] bArr3, int i, byte[] bArr4) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        String str;
        if (bArr.length != shapeType) {
            throw new InvalidAlgorithmParameterException("Unexpected key length: " + bArr.length);
        } else if (Utils.isFipsBoringSsl(2)) {
            SecretKeySpec spec = b5.c(bArr);
            if (bArr2.length != 12) {
                str = "iv is wrong size";
            } else if (bArr3.length < i + 16) {
                str = "ciphertext too short";
            } else {
                AlgorithmParameterSpec algorithmParameterSpec = b5.a(0, bArr2.length, bArr2);
                Cipher cipher = b5.b();
                cipher.init(2, spec, algorithmParameterSpec);
                // Associated data is added only when non-empty, so an empty bArr4 and no
                // associated data give the same result.
                if (bArr4.length != 0) {
                    cipher.updateAAD(bArr4);
                }
                return cipher.doFinal(bArr3, i, bArr3.length - i);
            }
            GenericCallbackHandler.throwSecurityError(str);
            return null;
        } else {
            GenericCallbackHandler.throwSecurityError("Can not use AES-GCM in FIPS-mode, as BoringCrypto module is not available.");
            return null;
        }
    }

    /**
     * Puts the item request into a new DataContainer, bundles it with the request name, callback
     * and flags, and starts the first attempt with counter 0.
     */
    public void executeRequest(String str, AppUtils callback, ClientItemRequest clientLicenseLibCheck, int i) {
        DataContainer dataContainer = new DataContainer();
        dataContainer.f = clientLicenseLibCheck;
        ColorPickerHost colorPickerHost = new ColorPickerHost(str, (Object) callback, (Object) dataContainer);
        colorPickerHost.flags = i;
        executeRequestStep(colorPickerHost, 0);
    }

    /**
     * Runs one attempt of a request. It reports 10099 to the callback when offline, and otherwise
     * either looks up the user through UserManager2 or, after too many attempts, shows a problem
     * dialog and reports 22.
     */
    public void executeRequestStep(ColorPickerHost colorPickerHost, int i) {
        AppUtils callback = (AppUtils) colorPickerHost.callback;
        if (!ConnectivityMonitor.isOnline()) {
            callback.onStatusChanged(10099);
            return;
        }
        // The attempt number is kept in shapeType, replacing any other value this object held,
        // such as the 0 that getInstance starts with.
        shapeType = i;
        // Attempts 0 and 1 go ahead. The TaggedDispatcher receives this handler and the request,
        // so the user lookup can reach them again.
        if (i < 2) {
            UserManager2.getUserWithDefaults(1, new TaggedDispatcher(0, this, colorPickerHost), null, 12);
        } else {
            Logger.b(
                    "executeRequestStep1(" + ((String) colorPickerHost.name) + ", " + callback + ", " + (DataContainer) colorPickerHost.payload + ", " + i
                            + "), too much same requests");
            // From attempt 2 on, the request is not sent. The dialog carries an ActionRunner built
            // from this handler and the request, and the callback gets status 22.
            ResultInfo dialogInfo = new ResultInfo(10104);
            dialogInfo.message = ResourceStrings.getString(R.string.auth_problem_log_in);
            dialogInfo.icon = R.drawable.ic_synchronize;
            dialogInfo.action = new ActionRunner(25, this, (Object) colorPickerHost);
            ToastUtils.showProblem(dialogInfo);
            callback.onStatusChanged(22);
        }
    }

    @Override
    public ValueVector selectFallback(long j, ValueVector objective1, ValueVector defaultObjective, ValueVector defaultObjective2) {
        return defaultObjective2;
    }

    // size of the shape record in 16-bit words
    public int computeSize(Geometry geometry2) {
        // The kind picks the formula. An empty geometry of any kind gets 2 words, matching the 2
        // that readShape counts for a record holding only a type code of 0.
        int kind = handlerKind;
        int size = 2;
        switch (kind) {
            case 6:
                if (!geometry2.isEmpty()) {
                    GeometryCollection lines = (MultiLineString) geometry2;
                    int numParts = lines.getNumGeometries();
                    int numPoints = lines.getNumPoints();
                    int shapeType = this.shapeType;
                    if (shapeType == 3) {
                        // 22 words cover the type, a 32-byte bounding box and the two counts. Each
                        // part offset adds 2 and each X/Y pair adds 8. Example: 2 parts and 5
                        // points give 5*8 + 2*2 + 22 = 66.
                        size = numPoints * 8 + (numParts * 2 + 22);
                    } else if (shapeType == 23) {
                        // Type 23 adds a measure range of 8 and 4 per point. Example: 1 part and 4
                        // points give 32 + 24 + 8 + 16 = 80.
                        size = numPoints * 4 + (numPoints * 8 + (numParts * 2 + 22) + 8);
                    } else {
                        int zSize = numPoints * 4;
                        // Type 13 adds a Z range and Z values, then a measure range and measures,
                        // each 8 + 4 per point. This matches the fullLength that readShape uses to
                        // decide whether measures are present.
                        size = numPoints * 8 + (numParts * 2 + 22) + 8 + zSize + 8 + zSize;
                    }
                }
                return size;
            case 7:
                if (!geometry2.isEmpty()) {
                    // Only the array length is used below, so the copied points affect nothing but
                    // the count.
                    Geometry[] points = new Geometry[((MultiPoint) geometry2).getNumGeometries()];
                    for (int pointIndex = 0; pointIndex < points.length; pointIndex++) {
                        points[pointIndex] = geometry2.getGeometryN(pointIndex);
                    }
                    int shapeType = this.shapeType;
                    if (shapeType == 8) {
                        // Type 8 needs 20 header words and 8 per point. Example: 3 points give 44.
                        size = points.length * 8 + 20;
                    } else if (shapeType == 28) {
                        int base = points.length * 8 + 28;
                        // Type 28: 28 words, which include one 8-word range, plus 12 per point.
                        // Example: 3 points give 64.
                        size = points.length * 4 + base;
                    } else {
                        int base = points.length * 8 + 28;
                        int withZ = points.length * 4 + base + 8;
                        // Type 18 (and any other code reaching here) adds a second range and
                        // another 4 per point. Example: 3 points give 64 + 8 + 12 = 84.
                        size = points.length * 4 + withZ;
                    }
                }
                return size;
            case 8:
                if (!geometry2.isEmpty()) {
                    int shapeType = this.shapeType;
                    if (shapeType == 1) {
                        // A point record is 10 words for X/Y, 14 with one extra double and 18 with
                        // two.
                        size = 10;
                    } else if (shapeType == 21) {
                        size = 14;
                    } else {
                        size = 18;
                    }
                }
                return size;
            default:
                if (!geometry2.isEmpty()) {
                    GeometryCollection polygons;
                    // A single Polygon is wrapped so that single and multi polygons go through the
                    // same part count.
                    if (geometry2 instanceof MultiPolygon) {
                        polygons = (MultiPolygon) geometry2;
                    } else {
                        GeometryFactory factory = geometry2.getFactory();
                        Polygon[] single = {(Polygon) geometry2};
                        polygons = new MultiPolygon(single, factory);
                    }
                    int numParts = 0;
                    for (int index = 0; index < polygons.getNumGeometries(); index++) {
                        Polygon polygon = (Polygon) polygons.getGeometryN(index);
                        // Each polygon adds one part for its shell plus one for each interior
                        // ring. Example: two polygons, one with a hole, give 3 parts.
                        numParts++;
                        numParts += polygon.getNumInteriorRing();
                    }
                    int numPoints = polygons.getNumPoints();
                    int shapeType = this.shapeType;
                    if (shapeType == 15) {
                        int zSize = numPoints * 4;
                        // Type 15 adds a Z range and values plus a measure range and values.
                        // Example: 1 part and 10 points give 80 + 24 + 48 + 48 = 200.
                        return numPoints * 8 + (numParts * 2 + 22) + zSize + 8 + zSize + 8;
                    }
                    if (shapeType == 25) {
                        return numPoints * 4 + (numPoints * 8 + (numParts * 2 + 22)) + 8;
                    }
                    // Type 5: for example, 1 part and 10 points give 80 + 24 = 104.
                    return numPoints * 8 + (numParts * 2 + 22);
                }
                return size;
        }
    }

    public Object getByType(Object thisRef, PropertyRef property) {
        // shapeType acts as the index into the list's values, so it must lie within the list's
        // bounds.
        ValueList valueList = (ValueList) thisRef;
        return valueList.values.get(shapeType);
    }

    public Geometry readShape(TaggedDispatcher shapeFileReader, GeometryFactory gf, int length) throws WireException, IOException {
        // Each branch reads the record's type, returns an empty geometry for type 0, rejects any
        // other type that differs from shapeType, and at the end skips whatever remains of length.
        // length and bytesRead are both counted in 16-bit words.
        switch (handlerKind) {
            case 6: {
                int shapeType = this.shapeType;
                int type = shapeFileReader.readInt();
                Geometry geometry;
                int bytesRead;
                // A type 0 record holds only its 2-word type code, so an empty geometry is
                // returned.
                if (type == 0) {
                    LineString[] lines = new LineString[0];
                    geometry = new MultiLineString(lines, gf);
                    bytesRead = 2;
                } else {
                    if (type != shapeType) {
                        throw new WireException("MultilineHandler.read()  - file says its type " + type
                                + " but i'm expecting type " + shapeType, 6);
                    }
                    // The four bounding box doubles are read only to move past them, and the box
                    // is recomputed from the coordinates when needed.
                    shapeFileReader.readDouble();
                    shapeFileReader.readDouble();
                    shapeFileReader.readDouble();
                    shapeFileReader.readDouble();
                    int numParts = shapeFileReader.readInt();
                    int numPoints = shapeFileReader.readInt();
                    // Checked before the arrays below are sized from the counts, so bad counts
                    // throw WireException instead of failing in the allocation.
                    checkRecordCounts(numParts, numPoints, 22, length);
                    int[] offsets = new int[numParts];
                    bytesRead = 22;
                    for (int i = 0; i < numParts; i++) {
                        offsets[i] = shapeFileReader.readInt();
                        bytesRead += 2;
                    }
                    // Offsets that go backwards or past numPoints are rejected here, before they
                    // are used to size the part arrays.
                    checkPartOffsets(offsets, numPoints);
                    LineString[] lines = new LineString[numParts];
                    Coordinate[] coordinates = new Coordinate[numPoints];
                    for (int i = 0; i < numPoints; i++) {
                        coordinates[i] = new Coordinate(shapeFileReader.readDouble(), shapeFileReader.readDouble());
                        bytesRead += 8;
                    }
                    // Type 13 has a Z range followed by one Z value per point. Type 23 has no Z
                    // block, so its Z stays unset.
                    if (shapeType == 13) {
                        shapeFileReader.readDouble();
                        shapeFileReader.readDouble();
                        bytesRead += 8;
                        for (int i = 0; i < numPoints; i++) {
                            coordinates[i].z = shapeFileReader.readDouble();
                            bytesRead += 4;
                        }
                    }
                    if (shapeType >= 13) {
                        int fullLength;
                        if (shapeType == 13) {
                            int zSize = numPoints * 4;
                            fullLength = numPoints * 8 + (numParts * 2 + 22) + 8 + zSize + 8 + zSize;
                        } else {
                            // Type 23 has no Z block, so its full length counts only the measure
                            // range and values. Example: 1 part and 4 points give 80, and a record
                            // of length 56 has no measures.
                            fullLength = numPoints * 8 + (numParts * 2 + 22) + 8 + numPoints * 4;
                        }
                        // optional measure values are read and dropped
                        if (length >= fullLength) {
                            // Measures are read only to move past them, so M values never reach
                            // the geometry.
                            shapeFileReader.readDouble();
                            shapeFileReader.readDouble();
                            bytesRead += 8;
                            for (int i = 0; i < numPoints; i++) {
                                shapeFileReader.readDouble();
                                bytesRead += 4;
                            }
                        }
                    }
                    int offset = 0;
                    for (int part = 0; part < numParts; part++) {
                        int start = offsets[part];
                        // Each part runs from its offset to the next one, with the last part
                        // ending at numPoints. Example: offsets 0 and 3 with 5 points give parts
                        // of 3 and 2 points.
                        int count = (part == numParts - 1 ? numPoints : offsets[part + 1]) - start;
                        Coordinate[] partCoordinates = new Coordinate[count];
                        for (int i = 0; i < count; i++) {
                            partCoordinates[i] = coordinates[offset];
                            offset++;
                        }
                        lines[part] = gf.createLineString(partCoordinates);
                    }
                    // A single part comes back as a plain LineString, not a MultiLineString, so
                    // callers must not assume the multi type.
                    geometry = numParts == 1 ? lines[0] : new MultiLineString(lines, gf);
                }
                // skip the rest of the record, counted in 16-bit words
                for (; bytesRead < length; bytesRead++) {
                    ((DataInputStream) shapeFileReader.input).readShort();
                }
                return geometry;
            }
            case 7: {
                int shapeType = this.shapeType;
                int type = shapeFileReader.readInt();
                MultiPoint multiPoint;
                int bytesRead;
                if (type == 0) {
                    Point[] points = new Point[0];
                    multiPoint = new MultiPoint(points, gf);
                    bytesRead = 2;
                } else {
                    if (type != shapeType) {
                        throw new WireException("Multipointhandler.read() - expected type code " + shapeType
                                + " but got " + type, 6);
                    }
                    shapeFileReader.readDouble();
                    shapeFileReader.readDouble();
                    shapeFileReader.readDouble();
                    shapeFileReader.readDouble();
                    int numPoints = shapeFileReader.readInt();
                    // Multi-point records have no parts, so 0 is passed. The 20-word header is the
                    // type, the box and the point count.
                    checkRecordCounts(0, numPoints, 20, length);
                    Coordinate[] coordinates = new Coordinate[numPoints];
                    bytesRead = 20;
                    for (int i = 0; i < numPoints; i++) {
                        double x = shapeFileReader.readDouble();
                        double y = shapeFileReader.readDouble();
                        bytesRead += 8;
                        coordinates[i] = new Coordinate(x, y);
                    }
                    // Only type 18 has Z values. Type 28 goes on directly to the optional
                    // measures.
                    if (shapeType == 18) {
                        shapeFileReader.readDouble();
                        shapeFileReader.readDouble();
                        bytesRead += 8;
                        for (int i = 0; i < numPoints; i++) {
                            coordinates[i].z = shapeFileReader.readDouble();
                            bytesRead += 4;
                        }
                    }
                    if (shapeType >= 18) {
                        int fullLength;
                        if (shapeType == 18) {
                            int zSize = numPoints * 4;
                            // Example for type 18: 3 points give 24 + 28 + 12 + 8 + 12 = 84 words,
                            // and anything shorter means the measures are absent.
                            fullLength = numPoints * 8 + 28 + zSize + 8 + zSize;
                        } else {
                            fullLength = numPoints * 8 + 28 + numPoints * 4;
                        }
                        if (length >= fullLength) {
                            shapeFileReader.readDouble();
                            shapeFileReader.readDouble();
                            bytesRead += 8;
                            for (int i = 0; i < numPoints; i++) {
                                shapeFileReader.readDouble();
                                bytesRead += 4;
                            }
                        }
                    }
                    // Built by the shared GeometryBuilder rather than the factory passed in as gf.
                    multiPoint = GeometryBuilder.instance.createMultiPoint(coordinates);
                }
                for (; bytesRead < length; bytesRead++) {
                    ((DataInputStream) shapeFileReader.input).readShort();
                }
                return multiPoint;
            }
            case 8: {
                int type = shapeFileReader.readInt();
                Point point;
                int bytesRead;
                if (type == 0) {
                    // An empty point is built on an empty coordinate sequence with dimension 3 and
                    // no measures.
                    CoordinateSequence sequence = new CoordinateSequence();
                    sequence.dimension = 3;
                    sequence.measures = 0;
                    sequence.coordinates = new Coordinate[0];
                    point = new Point(sequence, gf);
                    bytesRead = 2;
                } else {
                    if (type != this.shapeType) {
                        throw new WireException("pointhandler.read() - handler's shapetype doesnt match file's", 6);
                    }
                    double x = shapeFileReader.readDouble();
                    double y = shapeFileReader.readDouble();
                    // 14 words are 2 for the type, 8 for X/Y and 4 for one more double.
                    bytesRead = 14;
                    double z = Double.NaN;
                    if (type == 21) {
                        // For type 21 the extra double is read and dropped, so z stays NaN.
                        shapeFileReader.readDouble();
                    } else if (type == 11) {
                        // For type 11 the third double becomes z, and when the record is longer
                        // than 14 words one more double is read and dropped.
                        z = shapeFileReader.readDouble();
                        if (length > 14) {
                            shapeFileReader.readDouble();
                            bytesRead = 22;
                        }
                    } else {
                        // Type 1 has only X/Y: 2 + 8 = 10 words.
                        bytesRead = 10;
                    }
                    // z stays NaN except for type 11.
                    point = gf.createPoint(new Coordinate(x, y, z));
                }
                for (; bytesRead < length; bytesRead++) {
                    ((DataInputStream) shapeFileReader.input).readShort();
                }
                return point;
            }
            default: {
                int shapeType = this.shapeType;
                int type = shapeFileReader.readInt();
                Geometry geometry;
                int bytesRead;
                if (type == 0) {
                    Polygon[] polygons = new Polygon[0];
                    geometry = new MultiPolygon(polygons, gf);
                    bytesRead = 2;
                } else {
                    if (type != shapeType) {
                        throw new WireException("PolygonHandler.read() - got shape type " + type
                                + " but was expecting " + shapeType, 6);
                    }
                    shapeFileReader.readDouble();
                    shapeFileReader.readDouble();
                    shapeFileReader.readDouble();
                    shapeFileReader.readDouble();
                    int numParts = shapeFileReader.readInt();
                    int numPoints = shapeFileReader.readInt();
                    // The counts are checked before the arrays are sized from them. A negative or
                    // oversized count then throws WireException instead of failing inside the array
                    // allocation.
                    checkRecordCounts(numParts, numPoints, 22, length);
                    int[] offsets = new int[numParts];
                    // The polygon header matches the multi-line one: type, box and two counts make
                    // 22 words.
                    bytesRead = 22;
                    for (int i = 0; i < numParts; i++) {
                        offsets[i] = shapeFileReader.readInt();
                        bytesRead += 2;
                    }
                    checkPartOffsets(offsets, numPoints);
                    ArrayList shells = new ArrayList<>();
                    ArrayList holes = new ArrayList<>();
                    ArrayList orphanHoles = new ArrayList<>();
                    Coordinate[] coordinates = new Coordinate[numPoints];
                    for (int i = 0; i < numPoints; i++) {
                        coordinates[i] = new Coordinate(shapeFileReader.readDouble(), shapeFileReader.readDouble());
                        bytesRead += 8;
                    }
                    if (shapeType == 15) {
                        shapeFileReader.readDouble();
                        shapeFileReader.readDouble();
                        bytesRead += 8;
                        for (int i = 0; i < numPoints; i++) {
                            double z = shapeFileReader.readDouble();
                            // Coordinates built from X and Y start with NaN z, and a z value that
                            // AppHelper.isValid rejects leaves it that way.
                            if (AppHelper.isValid(z)) {
                                coordinates[i].z = z;
                            }
                            bytesRead += 4;
                        }
                    }
                    if (shapeType >= 15) {
                        int fullLength;
                        if (shapeType == 15) {
                            int zSize = numPoints * 4;
                            fullLength = numPoints * 8 + (numParts * 2 + 22) + 8 + zSize + 8 + zSize;
                        } else {
                            fullLength = numPoints * 8 + (numParts * 2 + 22) + 8 + numPoints * 4;
                        }
                        // As in the multi-line branch, the measure block is read only when length
                        // leaves room for it, and its values are dropped.
                        if (length >= fullLength) {
                            shapeFileReader.readDouble();
                            shapeFileReader.readDouble();
                            bytesRead += 8;
                            for (int i = 0; i < numPoints; i++) {
                                shapeFileReader.readDouble();
                                bytesRead += 4;
                            }
                        }
                    }
                    int offset = 0;
                    for (int part = 0; part < numParts; part++) {
                        int start = offsets[part];
                        int count = (part == numParts - 1 ? numPoints : offsets[part + 1]) - start;
                        Coordinate[] partCoordinates = new Coordinate[count];
                        for (int i = 0; i < count; i++) {
                            partCoordinates[i] = coordinates[offset];
                            offset++;
                        }
                        // createLinearRing2 closes an open part before the ring is sorted.
                        LinearRing ring = createLinearRing2(gf, partCoordinates);
                        // Counter-clockwise rings are taken as holes and all others as shells,
                        // following the shapefile rule that outer rings run clockwise.
                        if (org.locationtech.jts.algorithm.Orientation.isCCW(partCoordinates)) {
                            holes.add(ring);
                        } else {
                            shells.add(ring);
                        }
                    }
                    // without any hole, rings lying inside another ring are taken as holes
                    if (shells.size() > 1 && holes.size() == 0) {
                        // The holes list is replaced with a new one here, because in this branch
                        // it is always empty.
                        holes = new ArrayList<>(shells.size());
                        LinearRing[] noHoles = new LinearRing[0];
                        for (int s = 0; s < shells.size(); s++) {
                            LinearRing shell = (LinearRing) shells.get(s);
                            Envelope shellBounds = shell.getEnvelopeInternal();
                            Coordinate[] shellCoordinates = shell.getCoordinates();
                            for (int t = 0; t < shells.size(); t++) {
                                if (s != t) {
                                    LinearRing other = (LinearRing) shells.get(t);
                                    Envelope otherBounds = other.getEnvelopeInternal();
                                    Coordinate first = other.getCoordinateN(0);
                                    Coordinate second = other.getCoordinateN(1);
                                    // A shell counts as nested when its bounds lie inside another
                                    // shell's bounds and its first two points are not outside that
                                    // ring. 2 is the JTS exterior location.
                                    if (shellBounds.contains(otherBounds)
                                            && PointLocation.locateInRing(first, shellCoordinates) != 2
                                            && PointLocation.locateInRing(second, shellCoordinates) != 2) {
                                        int index = -1;
                                        for (int h = 0; h < holes.size(); h++) {
                                            if (holes.get(h) == other) {
                                                index = h;
                                                break;
                                            }
                                        }
                                        // The identity search stops a ring already found inside
                                        // one shell from being added again. The full polygon
                                        // containment test settles the cases where bounds alone
                                        // are not enough.
                                        if (index == -1 && new Polygon(shell, noHoles, gf).contains(new Polygon(other, noHoles, gf))) {
                                            holes.add(other);
                                        }
                                    }
                                }
                            }
                        }
                        if (holes.size() > 0) {
                            // Nested rings leave the shell list, and their point order is reversed
                            // so they run the other way from their original clockwise order.
                            shells.removeAll(holes);
                            ArrayList reversedHoles = new ArrayList<>(holes.size());
                            for (int h = 0; h < holes.size(); h++) {
                                LinearRing hole = (LinearRing) holes.get(h);
                                int count = hole.getNumPoints();
                                Coordinate[] reversed = new Coordinate[count];
                                for (int t = 0; t < count; t++) {
                                    reversed[t] = hole.getCoordinateN(count - t - 1);
                                }
                                reversedHoles.add(hole.getFactory().createLinearRing(reversed));
                            }
                            holes = reversedHoles;
                        }
                    }
                    // holesForShells keeps one list per shell, at the same index as that shell in
                    // shells.
                    ArrayList holesForShells = new ArrayList<>(shells.size());
                    ArrayList unassignedHoles = new ArrayList<>();
                    for (int s = 0; s < shells.size(); s++) {
                        holesForShells.add(new ArrayList());
                    }
                    // With exactly one shell, every hole goes to it without any containment test.
                    if (shells.size() == 1) {
                        ((ArrayList) holesForShells.get(0)).addAll(holes);
                    } else {
                        // each hole goes to the smallest shell containing it
                        for (int h = 0; h < holes.size(); h++) {
                            LinearRing hole = (LinearRing) holes.get(h);
                            Envelope holeBounds = hole.getEnvelopeInternal();
                            Coordinate firstPoint = hole.getCoordinateN(0);
                            Geometry bestShell = null;
                            Envelope bestBounds = null;
                            for (int s = 0; s < shells.size(); s++) {
                                LinearRing candidate = (LinearRing) shells.get(s);
                                Envelope candidateBounds = candidate.getEnvelopeInternal();
                                if (bestShell != null) {
                                    bestBounds = bestShell.getEnvelopeInternal();
                                }
                                Coordinate[] candidateCoordinates = candidate.getCoordinates();
                                // A candidate replaces the current best only when its bounds lie
                                // inside the best's bounds, so the loop ends on the smallest shell
                                // around the hole whose ring does not have the hole's first point
                                // outside.
                                if (candidateBounds.contains(holeBounds)
                                        && (bestShell == null || bestBounds.contains(candidateBounds))
                                        && PointLocation.locateInRing(firstPoint, candidateCoordinates) != 2) {
                                    bestShell = candidate;
                                }
                            }
                            if (bestShell != null) {
                                int index = -1;
                                for (int s = 0; s < shells.size(); s++) {
                                    if (shells.get(s) == bestShell) {
                                        index = s;
                                        break;
                                    }
                                }
                                ((ArrayList) holesForShells.get(index)).add(hole);
                            } else {
                                unassignedHoles.add(hole);
                            }
                        }
                    }
                    // The result array holds one polygon per shell followed by one per unassigned
                    // hole.
                    int numShells = shells.size();
                    int numPolygons = unassignedHoles.size() + numShells;
                    Polygon[] polygons = new Polygon[numPolygons];
                    for (int s = 0; s < shells.size(); s++) {
                        LinearRing shell = (LinearRing) shells.get(s);
                        LinearRing[] shellHoles = (LinearRing[]) ((ArrayList) holesForShells.get(s)).toArray(new LinearRing[0]);
                        polygons[s] = new Polygon(shell, shellHoles, gf);
                    }
                    for (int h = 0; h < unassignedHoles.size(); h++) {
                        int index = shells.size() + h;
                        LinearRing hole = (LinearRing) unassignedHoles.get(h);
                        // An unassigned hole becomes a polygon with itself as the shell and no
                        // holes.
                        polygons[index] = new Polygon(hole, null, gf);
                        orphanHoles.add((LinearRing) unassignedHoles.get(h));
                    }
                    // A single polygon is returned as a Polygon, and otherwise a MultiPolygon,
                    // including the case of zero shells and zero holes.
                    if (numPolygons == 1) {
                        geometry = polygons[0];
                    } else {
                        geometry = new MultiPolygon(polygons, gf);
                    }
                    // The rings that had no shell are also attached as a MultiLineString in the
                    // user data, so a caller can tell them apart from real shells.
                    if (orphanHoles.size() > 0) {
                        LineString[] lines = (LineString[]) orphanHoles.toArray(new LineString[0]);
                        geometry.setUserData(new MultiLineString(lines, gf));
                    }
                }
                for (; bytesRead < length; bytesRead++) {
                    ((DataInputStream) shapeFileReader.input).readShort();
                }
                return geometry;
            }
        }
    }

    /**
     * For a reader this is the validated shapefile type code; for other kinds it is whatever
     * shapeType currently holds.
     */
    @Override
    public int getShapeType() {
        return shapeType;
    }

    /**
     * Must be called while holding no other lock that a waiting thread needs. It changes 1 to 0
     * and leaves every other value unchanged, then wakes all threads waiting on this object's
     * monitor.
     */
    public synchronized void signalDone() {
        if (shapeType == 1) {
            shapeType = 0;
        }
        notifyAll();
    }

    /**
     * Both branches return shapeType, so the kind makes no difference here.
     */
    @Override
    public int zza() {
        switch (handlerKind) {
            case 3:
                return shapeType;
            default:
                return shapeType;
        }
    }

    /**
     * Maps a key length to one of two l7_2 constants: 16 gives l7_2.i and 32 gives l7_2.j. Any
     * other value raises the HPKE AEAD ID error.
     */
    @Override
    public byte[] zzc() {
        int i = shapeType;
        if (i != 16) {
            if (i == 32) {
                return l7_2.j;
            }
            GenericCallbackHandler.throwSecurityError("Could not determine HPKE AEAD ID");
            return null;
        }
        return l7_2.i;
    }

    /**
     * Sets only the kind, and the other two arguments are ignored. shapeType keeps its default 0.
     */
    public ShapeHandler(int kind, boolean flag, byte marker) {
        handlerKind = kind;
    }

    /**
     * Builds a kind 4 handler from parameters. The error messages name the three checks as IV size
     * 12, tag size 16 and variant a3.O. Only when all three pass is shapeType taken from
     * parameters.a.
     */
    public ShapeHandler(b4_2 parameters) {
        handlerKind = 4;
        if (parameters.b != 12) {
            GenericCallbackHandler.throwSecurityError("invalid IV size");
            throw null;
        }
        if (parameters.c != 16) {
            GenericCallbackHandler.throwSecurityError("invalid tag size");
            throw null;
        }
        if (parameters.d != a3.O) {
            GenericCallbackHandler.throwSecurityError("invalid variant");
            throw null;
        }
        shapeType = parameters.a;
    }

    /**
     * Stores both values without any checks.
     */
    public ShapeHandler(int value, int kind, boolean flag) {
        handlerKind = kind;
        shapeType = value;
    }

    /**
     * Packs a version string into shapeType as a kind 2 handler. A one-item list parses the whole
     * string, three or more items use the first three, and any other count or an
     * IllegalArgumentException gives -1.
     */
    public ShapeHandler(String version) {
        handlerKind = 2;
        int parseInt;
        try {
            List list = w1_2.c().e(version);
            if (list.size() == 1) {
                // NumberFormatException is an IllegalArgumentException, so non-numeric text ends
                // in the catch and gives -1.
                parseInt = Integer.parseInt(version);
            } else if (list.size() >= 3) {
                // major.minor.patch packed as major * 1000000 + minor * 1000 + patch
                int major = Integer.parseInt((String) list.get(0)) * 1000000;
                // Example: items 21, 0 and 1 give 21000000 + 0 + 1 = 21000001. Items after the
                // third are ignored.
                int minor = Integer.parseInt((String) list.get(1)) * 1000 + major;
                parseInt = Integer.parseInt((String) list.get(2)) + minor;
            } else {
                parseInt = -1;
            }
        } catch (IllegalArgumentException e) {
            if (Log.isLoggable("LibraryVersionContainer", 3)) {
                // The formatted message is built but not logged.
                String.format("Version code parsing failed for: %s with exception %s.", version, e);
            }
            parseInt = -1;
        }
        shapeType = parseInt;
    }

    /**
     * Kind 13 starts at 0. Every other kind stores the toolbar button minimum width in pixels, and
     * the toolbar height is looked up but not stored.
     */
    public ShapeHandler(int kind, boolean first, boolean second) {
        handlerKind = kind;
        switch (kind) {
            case 13:
                shapeType = 0;
                return;
            default:
                shapeType = ResourceStrings.getDimensionPixelSize(R.dimen.toolbar_button_min_width);
                ResourceStrings.getDimensionPixelSize(R.dimen.toolbar_default_height);
                return;
        }
    }

    // part and point counts must fit into the record length, counted in 16-bit words
    private static void checkRecordCounts(int numParts, int numPoints, int headerWords, int length) throws WireException {
        // The sum is computed in long, so large counts cannot overflow int and slip past the
        // check. Example: 2 parts and 5 points with a 22-word header need 4 + 40 + 22 = 66 words,
        // so a length of 60 throws.
        if (numParts < 0 || numPoints < 0
                || (long) numParts * 2 + (long) numPoints * 8 + headerWords > length) {
            throw new WireException("invalid record - " + numParts + " parts and " + numPoints
                    + " points do not fit into record length " + length, 6);
        }
    }

    // part offsets must be ascending and lie within the point array
    private static void checkPartOffsets(int[] offsets, int numPoints) throws WireException {
        // Starting from 0 rejects a negative first offset. Equal neighbours are allowed and give
        // an empty part. Example: offsets 0, 3 and 3 with 5 points pass, while 0, 6 with 5 points
        // throws.
        int previous = 0;
        for (int offset : offsets) {
            if (offset < previous || offset > numPoints) {
                throw new WireException("invalid record - part offset " + offset + " out of range", 6);
            }
            previous = offset;
        }
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so the original throwable is thrown as it is,
        // whatever T is inferred to be at the call site.
        throw (T) thrown;
    }
}
