/*
 * Bundles many unrelated behaviours into one class, where the constructor picks an integer kind
 * and fills payload and extra with that kind's state; each method casts those two fields to the
 * types it expects, so it only works on a holder built for it and otherwise fails at the cast. The
 * largest group, kind 17, holds a list of Tink keyset entries plus an annotations map. fromKeyset,
 * readEncrypted and generateNew create it, toKeyset turns it back into a keyset message, and
 * writeKeyset, writeEncrypted, writeNoSecret, publicHandle and primitive all go through toKeyset.
 * Kind 20 wraps a SharedPreferences editor that receives those writes, and kind 19 carries a curve
 * and HKDF helper for A0 and zza_2. Other kinds cover Compose list snapping, JTS noding and chain
 * indexing, Firebase Auth operation dispatch and result delivery, Crashlytics report handling,
 * constraint JSON output and a play-services availability cache.
 */
package app.holder3

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.util.SparseIntArray
import android.view.Choreographer
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import app.support3.ClientBuilder
import authsupport.FailureCallback
import app.map.ResultCallback
import autherrors.InvalidCredentialsException
import autherrors.MultiFactorRequiredException
import availability.Availability
import app.geoid.result.ServiceException
import bounds.Bounds
import builders.Builders
import org.locationtech.jts.index.chain.MonotoneChainBuilder as ChainBuilder
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.gis.t4gis.R
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.a3
import com.google.android.gms.internal.firebase_auth_api.a7_2
import com.google.android.gms.internal.firebase_auth_api.a9_2
import com.google.android.gms.internal.firebase_auth_api.b3
import com.google.android.gms.internal.firebase_auth_api.b9_2
import com.google.android.gms.internal.firebase_auth_api.be_2
import com.google.android.gms.internal.firebase_auth_api.bg
import com.google.android.gms.internal.firebase_auth_api.c3_2
import com.google.android.gms.internal.firebase_auth_api.c8_2
import com.google.android.gms.internal.firebase_auth_api.d3_2
import com.google.android.gms.internal.firebase_auth_api.d6_2
import com.google.android.gms.internal.firebase_auth_api.d8_2
import com.google.android.gms.internal.firebase_auth_api.d9_2
import com.google.android.gms.internal.firebase_auth_api.dg_2
import com.google.android.gms.internal.firebase_auth_api.e3_2
import com.google.android.gms.internal.firebase_auth_api.e6_2
import com.google.android.gms.internal.firebase_auth_api.ee_2
import com.google.android.gms.internal.firebase_auth_api.f3_2
import com.google.android.gms.internal.firebase_auth_api.f8_2
import com.google.android.gms.internal.firebase_auth_api.f_2
import com.google.android.gms.internal.firebase_auth_api.ff_2
import com.google.android.gms.internal.firebase_auth_api.fg_2
import com.google.android.gms.internal.firebase_auth_api.g8_2
import com.google.android.gms.internal.firebase_auth_api.g9_2
import com.google.android.gms.internal.firebase_auth_api.h1_2
import com.google.android.gms.internal.firebase_auth_api.h_2
import com.google.android.gms.internal.firebase_auth_api.i1_2
import com.google.android.gms.internal.firebase_auth_api.i8_2
import com.google.android.gms.internal.firebase_auth_api.i_2
import com.google.android.gms.internal.firebase_auth_api.ie_2
import com.google.android.gms.internal.firebase_auth_api.ig_2
import com.google.android.gms.internal.firebase_auth_api.j0_2
import com.google.android.gms.internal.firebase_auth_api.j7_2
import com.google.android.gms.internal.firebase_auth_api.je_2
import com.google.android.gms.internal.firebase_auth_api.k3_2
import com.google.android.gms.internal.firebase_auth_api.l7_2
import com.google.android.gms.internal.firebase_auth_api.l8_2
import com.google.android.gms.internal.firebase_auth_api.le_2
import com.google.android.gms.internal.firebase_auth_api.m1_2
import com.google.android.gms.internal.firebase_auth_api.n1_2
import com.google.android.gms.internal.firebase_auth_api.o0_2
import com.google.android.gms.internal.firebase_auth_api.o1_2
import com.google.android.gms.internal.firebase_auth_api.p_2
import com.google.android.gms.internal.firebase_auth_api.r7_2
import com.google.android.gms.internal.firebase_auth_api.t1_2
import com.google.android.gms.internal.firebase_auth_api.u7_2
import com.google.android.gms.internal.firebase_auth_api.v0_2
import com.google.android.gms.internal.firebase_auth_api.w1_2
import com.google.android.gms.internal.firebase_auth_api.w9_2
import com.google.android.gms.internal.firebase_auth_api.w_2
import com.google.android.gms.internal.firebase_auth_api.x2_2
import com.google.android.gms.internal.firebase_auth_api.x_2
import com.google.android.gms.internal.firebase_auth_api.y8_2
import com.google.android.gms.internal.firebase_auth_api.z0_2
import com.google.android.gms.internal.firebase_auth_api.z5_2
import com.google.android.gms.internal.firebase_auth_api.z8_2
import com.google.android.gms.internal.firebase_auth_api.z_2
import com.google.android.gms.internal.firebase_auth_api.zc_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.c0_2
import com.google.common.util.concurrent.AsyncCallable as n_2
import com.google.common.util.concurrent.u_2
import com.google.common.util.concurrent.v_2
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.EmailAuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.firebase.auth.internal.zzad
import com.google.firebase.auth.internal.zzaf
import com.google.firebase.auth.internal.zzaj
import com.google.firebase.auth.internal.zzao
import com.google.firebase.auth.internal.zzc
import com.google.firebase.auth.internal.zzz
import common.BuilderState
import common.Errors
import androidx.constraintlayout.core.parser.CLArray as JsonArray
import androidx.constraintlayout.core.parser.CLContainer as JsonContainer
import androidx.constraintlayout.core.parser.CLElement as JsonElement
import androidx.constraintlayout.core.parser.CLNumber as JsonNumber
import androidx.constraintlayout.core.parser.CLObject as JsonObject
import constraints.JsonText
import core.AppInstance
import crash.CrashController
import crashfiles.FileStore
import crashfiles.ReportPersistence
import crashtasks.ReportsSender
import database.Database
import database.DatabaseOpener
import database.OpenMode
import dbutil.DbUtils
import exceptions.WrappedException
import factory.Factories
import failures.Failures
import format.Texts
import org.locationtech.jts.geom.Envelope as Box
import org.locationtech.jts.index.hprtree.HPRtree as SpatialTree
import kotlin.jvm.internal.Ref
import kotlin.LazyThreadSafetyMode as InitMode
import kotlin.Lazy as LazyValue
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListItemInfo as ItemInfo
import lazylist.LayoutInfo
import lazylist.ListState
import listitems.EndListener
import listutil.Lists
import locus.api.objects.extra.Location
import messages.Layout
import messages.Message
import messages.Severity
import metrics.Counter
import monitor.Monitoring
import org.locationtech.jts.index.chain.MonotoneChain as Chain
import org.locationtech.jts.noding.SegmentIntersector as IntersectionDetector
import org.locationtech.jts.noding.FastNodingValidator as NodingCheck
import org.locationtech.jts.noding.Noder as NodingEngine
import org.locationtech.jts.noding.MCIndexSegmentSetMutualIntersector.SegmentOverlapAction as OverlapAction
import org.locationtech.jts.noding.Noder as SegmentNoder
import org.locationtech.jts.noding.SegmentString
import org.locationtech.jts.noding.NodedSegmentString as SegmentStrings
import outline.Outlined
import text.Res
import routing.Waypoint
import services.ApiClient
import services.Checks
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider as SnapProvider
import androidx.constraintlayout.core.PriorityGoalRow as GoalRow
import androidx.constraintlayout.core.SolverVariable as Variable
import state.StateHolder
import strings.StringParts
import support.Anchor
import support.Support
import text.Concat
import util.Action
import util.Helpers
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyFactory
import java.security.Provider
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECPrivateKeySpec
import java.security.spec.ECPublicKeySpec
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Shared holder whose behaviour depends on [kind]; [payload] and [extra] hold the state of each kind.
 */
class ObjectHolder(
    @JvmField
    val kind:  Int,
    @JvmField
    var payload:  Any?,
    @JvmField
    var extra:  Any?
) : EndListener, SegmentNoder, j7_2, w9_2, n_2<Any?>, SnapProvider, SuccessContinuation<Boolean?, Void?> {

    /**
     * Builds a kind-17 keyset holder from parsed entries and an annotations map. When the strict
     * flag in z5_2.a.b is set (the flag the messages call validateKeysetsOnParsing), it also
     * rejects a list that repeats an entry id or has no entry whose e flag is set. With the flag
     * off, any list is accepted as given, including an empty one.
     */
    constructor(entries: List<*>, annotations: Map<*, *>) : this(17, entries, annotations) {
        if ((z5_2.a.b as AtomicBoolean).get()) {
            val ids = HashSet<Int>()
            var hasPrimary = false
            // A HashSet of seen ids finds a repeat in one pass; for example ids 7, 9, 7 fail on
            // the third entry.
            for (entry in entries as List<e3_2>) {
                val keyId = entry.d
                if (ids.contains(keyId)) {
                    throw GeneralSecurityException(Concat.join("KeyID ", keyId,
                            " is duplicated in the keyset, and Tink is configured to reject such keysets with the flag validateKeysetsOnParsing."))
                }
                ids.add(keyId)
                if (entry.e) {
                    hasPrimary = true
                }
            }
            // Only reached after every entry has been checked, so a duplicate id is reported
            // before a missing primary.
            if (!hasPrimary) {
                Failures.fail("Primary key id not found in keyset, and Tink is configured to reject such keysets with the flag validateKeysetsOnParsing.")
            }
        }
    }

    /**
     * The flag is ignored; payload and extra both start as null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * Argument order differs from the primary constructor: extra comes first and kind last;
     * forCurve relies on this order.
     */
    constructor(extra: Any?, payload: Any?, flag: Boolean, kind: Int) : this(kind, payload, extra)

    /**
     * Kind 20: extra holds the preference key under which writeKeyset and writeEncrypted store the
     * encoded keyset, and payload holds an editor on the chosen preferences file.
     */
    constructor(context: Context, keysetName: String?, prefFileName: String?) : this(20, null, keysetName) {
        if (keysetName == null) {
            Errors.illegalArgument("keysetName cannot be null")
        }
        // The application context is used so the editor does not keep a reference to an activity
        // or other short-lived context.
        val applicationContext = context.applicationContext
        // A null file name selects the app's default shared preferences; otherwise the named file
        // is opened with mode 0, which is Context.MODE_PRIVATE.
        if (prefFileName == null) {
            payload = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
        } else {
            payload = applicationContext.getSharedPreferences(prefFileName, 0).edit()
        }
    }

    /**
     * Kind 3: payload collects "name=value" strings from add, and toString prints them after the
     * simple class name of target.
     */
    constructor(target: Any?) : this(3, ArrayList<String>(), target)

    constructor(name: String, builder: ClientBuilder, key: com.google.android.gms.common.api.c_2) : this(14, builder, name)

    /**
     * Kinds 7, 10 and 27 get their own pair of fresh objects; every other kind falls through to
     * the SparseIntArray cache plus the shared Availability checker that availabilityFor uses.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            7 -> {
                payload = Counter(0)
                extra = Counter(0)
            }
            10 -> {
                // Choreographer.getInstance() and Looper.myLooper() are tied to the calling
                // thread, so this kind must be built on a thread that has a looper, or extra ends
                // up null.
                payload = Choreographer.getInstance()
                extra = Looper.myLooper()
            }
            27 -> {
                payload = AtomicInteger()
                extra = AtomicInteger()
            }
            else -> {
                val availability = Availability.shared
                payload = SparseIntArray()
                extra = availability
            }
        }
    }

    /**
     * Kind 22: an AES key for v() plus the JCA provider that v() asks for the AESCMAC Mac.
     * Construction fails unless Helpers.isAvailable(1) is true, before the key spec is created.
     */
    constructor(key: ByteArray, provider: Provider) : this(22, null, provider) {
        if (!Helpers.isAvailable(1)) {
            Failures.fail("Cannot use AES-CMAC in FIPS-mode, as BoringCrypto module is not available")
        }
        payload = SecretKeySpec(key, "AES")
    }

    /**
     * Kind 28 keeps only the two waypoints; name and location are not stored.
     */
    constructor(name: String, location: Location, start: Waypoint?, end: Waypoint?) : this(28, start, end)

    constructor(context: Context) : this(1, context, null)

    constructor(row: GoalRow) : this(9, null, row)

    constructor(engine: NodingEngine) : this(12, engine, null)

    /**
     * Kind 0: extra is a lazily created value that inputMethodManager() returns; it is not built
     * until first requested.
     */
    constructor(view: View) : this(0, view, null) {
        // LazyThreadSafetyMode.NONE does no locking, so the lazy value must only be read from one
        // thread.
        extra = Factories.lazyOf(InitMode.NONE, HolderLambda(this, 0))
    }

    /**
     * Kind 5: payload is the JSON object that writeAnchor writes into, and extra is the member
     * name chosen from index: 0 gives "top", 1 gives "bottom", and any other index is logged and
     * falls back to "top".
     */
    constructor(index: Int, target: JsonObject) : this(5, target, null) {
        var side = "top"
        if (index != 0) {
            if (index != 1) {
                Log.e("CCL", "horizontalAnchorIndexToAnchorName: Unknown horizontal index")
            } else {
                side = "bottom"
            }
        }
        extra = side
    }

    companion object {

        /**
         * Maps a key status through Support.ordinalOf and the lookup table b3.a; only table values
         * 1, 2 and 3 count as usable. getEntryAt, fromKeyset and primitive use this to decide
         * whether an entry may be handed out.
         */
        @JvmStatic
        fun isUsableStatus(status: Int): Boolean {
            return when (b3.a[Support.ordinalOf(status)]) {
                1, 2, 3 -> true
                else -> false
            }
        }

        /**
         * Turns a key message into a serialization record from its key data fields and output
         * prefix type. A RAW prefix gives no id requirement; any other prefix requires the key's
         * own id, so key 42 with a non-RAW prefix yields 42.
         */
        @JvmStatic
        fun toSerialization(key: je_2): z8_2 {
            val keyId = key.t()
            val idRequirement: Int? = if (key.B() == ff_2.RAW) null else Integer.valueOf(keyId)
            return z8_2.a(key.y().A(), key.y().z(), key.y().x(), key.B(), idRequirement)
        }

        /**
         * Writes a constraint anchor as a four-element JSON array [reference, side, 0, 0] into the
         * holder's JSON object, under the member name the holder's constructor picked. The side
         * inside the array comes from the anchor's own index: 0 is "top", 1 is "bottom", and
         * anything else is logged and treated as "top".
         */
        @JvmStatic
        fun writeAnchor(holder: ObjectHolder, anchor: Anchor) {
            val index = anchor.index
            var side = "top"
            if (index != 0) {
                if (index != 1) {
                    Log.e("CCL", "horizontalAnchorIndexToAnchorName: Unknown horizontal index")
                } else {
                    side = "bottom"
                }
            }
            val array: JsonContainer = JsonArray(CharArray(0))
            array.add(JsonText.of(anchor.reference.toString()))
            array.add(JsonText.of(side))
            array.add(JsonNumber(0.0f))
            array.add(JsonNumber(0.0f))
            (holder.payload as JsonObject).put(holder.extra as String, array)
        }

        /**
         * Parses a key message into a key object. If no parser is registered for this
         * serialization class and the serialization's b field, the serialization is wrapped
         * unparsed in c8_2 instead of failing, so unknown key types still survive a round trip.
         */
        @JvmStatic
        fun parseKey(key: je_2): c3_2 {
            val serialization = toSerialization(key)
            val registry = l8_2.b
            val parsers = registry.a.get() as b9_2
            val parserIndex = d9_2(z8_2::class.java, serialization.b)
            if (!parsers.b.containsKey(parserIndex)) {
                return c8_2(serialization)
            }
            return registry.a(serialization)
        }

        /**
         * Converts an account lookup response into a Firebase user. The first info entry always
         * describes the "firebase" provider with the response's uid, and one more entry is added
         * for each linked provider. A photo URL is set only when the text is non-empty; otherwise
         * it stays unset. Checks.notEmpty rejects a missing uid or provider id, so a malformed
         * response fails here, not later.
         */
        @JvmStatic
        fun toUser(app: AppInstance, response: j0_2): zzad {
            Checks.notNull(app)
            Checks.notNull(response)
            val infos = ArrayList<zzz>()
            val firstInfo = zzz()
            Checks.notEmpty("firebase")
            val uid = response.a
            Checks.notEmpty(uid)
            firstInfo.a = uid
            firstInfo.b = "firebase"
            firstInfo.f = response.b
            firstInfo.c = response.d
            val photoUrl = response.e
            val uri: Uri?
            if (!TextUtils.isEmpty(photoUrl)) {
                uri = Uri.parse(photoUrl)
            } else {
                uri = null
            }
            if (uri != null) {
                firstInfo.d = uri.toString()
                firstInfo.e = uri
            }
            firstInfo.D = response.c
            firstInfo.E = null
            firstInfo.C = response.g
            infos.add(firstInfo)
            // A null or empty provider list leaves only the firebase entry.
            val providers = response.f.a
            if (providers != null && !providers.isEmpty()) {
                for (i in 0 until providers.size) {
                    val provider = providers[i] as o0_2
                    val info = zzz()
                    Checks.notNull(provider)
                    info.a = provider.a
                    val providerId = provider.d
                    Checks.notEmpty(providerId)
                    info.b = providerId
                    info.c = provider.b
                    val providerPhoto = provider.c
                    val providerUri: Uri?
                    if (!TextUtils.isEmpty(providerPhoto)) {
                        providerUri = Uri.parse(providerPhoto)
                    } else {
                        providerUri = null
                    }
                    if (providerUri != null) {
                        info.d = providerUri.toString()
                        info.e = providerUri
                    }
                    info.f = provider.g
                    info.C = provider.f
                    // Linked-provider entries are always marked with D = false, while the firebase
                    // entry copies D from the response.
                    info.D = false
                    info.E = provider.e
                    infos.add(info)
                }
            }
            val user = zzad(app, infos)
            val lastSignIn = response.i
            val creation = response.h
            user.E = zzaf(lastSignIn, creation)
            user.F = response.j
            user.G = response.k
            user.s(Lists.toArrayList(response.l))
            val factors = response.m
            // A missing factor list becomes an empty list, so later code never sees null here.
            user.I = factors ?: ArrayList()
            return user
        }

        /**
         * Builds a new kind-17 holder from the template's parameters, with one entry that is made
         * primary and gets a random id. The builder's flag allows a single build, and the checks
         * require random-id entries to come last, ids to be unique and exactly one primary to
         * exist.
         */
        @JvmStatic
        fun generateNew(template: w1_2): ObjectHolder {
            var parameters = template.b as f3_2?
            if (parameters == null) {
                val proto: v0_2 = try {
                    if (parameters is f8_2) parameters.a.c as ee_2 else (l8_2.b.d(parameters) as y8_2).c as ee_2
                } catch (e: GeneralSecurityException) {
                    throw WrappedException(2,
                            "Parsing parameters failed in getProto(). You probably want to call some Tink register function for "
                            + parameters.toString(), e)
                }
                parameters = g8_2.e(proto.c())
            }
            val builder = BuilderState(3)
            val entries = builder.items as ArrayList<d3_2>
            val entry = d3_2(parameters)
            // Identity comparison against o1_2.c marks an entry as wanting a random id; the loops
            // below test for it the same way.
            val randomId = o1_2.c
            entry.c = randomId
            entry.a = true
            // Every existing entry loses its primary mark before the new one is added, so at most
            // one entry is primary.
            val iterator = entries.iterator()
            while (iterator.hasNext()) {
                iterator.next().a = false
            }
            entries.add(entry)
            if (!builder.flag) {
                builder.flag = true
                val list = ArrayList<e3_2>(entries.size)
                // Compares each entry with the next one; for example, a random-id entry followed
                // by an entry with a different strategy fails the build.
                for (i in 0 until entries.size - 1) {
                    if (entries[i].c == randomId && entries[i + 1].c != randomId) {
                        Failures.fail("Entries with 'withRandomId()' may only be followed by other entries with 'withRandomId()'.")
                    }
                }
                val ids = HashSet<Int>()
                var primaryId: Int? = null
                for (current in entries) {
                    val currentParameters = current.b
                    val strategy = current.c
                    if (strategy != null) {
                        var id: Int
                        if (strategy == randomId) {
                            id = 0
                            // Draw random non-zero ids until one is found that is not used yet.
                            while (id == 0 || ids.contains(id)) {
                                id = 0
                                while (id == 0) {
                                    // A fresh SecureRandom fills 4 bytes, which are combined
                                    // big-endian into one 32-bit id; bytes 00 00 01 02 give 258.
                                    // Zero is redrawn, and so is any id already taken.
                                    val bytes: ByteArray = ByteArray(4).also { java.security.SecureRandom().nextBytes(it) }
                                    id = ((bytes[0].toInt() and 0xff) shl 24) or ((bytes[1].toInt() and 0xff) shl 16) or
                                            ((bytes[2].toInt() and 0xff) shl 8) or (bytes[3].toInt() and 0xff)
                                }
                            }
                        } else {
                            id = 0
                        }
                        if (ids.contains(id)) {
                            throw GeneralSecurityException(Concat.join("Id ", id, " is used twice in the keyset"))
                        }
                        ids.add(id)
                        // The key gets an id requirement only when its parameters report that they
                        // need one; otherwise it is created without an id.
                        val idRequirement: Int? = if (currentParameters.a()) Integer.valueOf(id) else null
                        val key = i8_2.b.a(currentParameters, idRequirement)
                        // New entries are created with status 2, the value primitive() treats as
                        // enabled.
                        val keyEntry = e3_2(key, 2, id, current.a, false)
                        if (current.a) {
                            if (primaryId != null) {
                                Failures.fail("Two primaries were set")
                            }
                            primaryId = id
                        }
                        list.add(keyEntry)
                        continue
                    }
                    Failures.fail("No ID was set (with withFixedId or withRandomId)")
                }
                // The result shares the builder's annotations map, and registerIfNeeded may then
                // log a monitoring warning.
                if (primaryId != null) {
                    val handle = ObjectHolder(list, builder.map as HashMap<*, *>)
                    handle.registerIfNeeded()
                    return handle
                }
                Failures.fail("No primary was set")
            }
            Failures.fail("KeysetHandle.Builder#build must only be called once")
        }

        /**
         * Reads an encrypted keyset from the reader's byte stream, decrypts it with the given AEAD
         * and associated data, and builds a holder through fromKeyset. The stream is closed even
         * if parsing fails.
         */
        @JvmStatic
        fun readEncrypted(reader: w1_2, aead: r7_2, associatedData: ByteArray): ObjectHolder {
            val input = reader.b as ByteArrayInputStream
            val registry = i1_2.a
            val encrypted: zc_2 = try {
                zc_2.t(input, registry)
            } finally {
                input.close()
            }
            // An encrypted keyset with no ciphertext bytes is rejected as empty without calling
            // the AEAD.
            if (encrypted.x().e() != 0) {
                val keyset: le_2 = try {
                    val parsed = le_2.w(aead.b(encrypted.x().t(), associatedData), registry)
                    // Decryption that yields no keys also counts as empty. A t1_2 thrown during
                    // parsing is reported as corrupted key material.
                    if (parsed == null || parsed.t() <= 0) {
                        throw GeneralSecurityException("empty keyset")
                    }
                    parsed
                } catch (e: t1_2) {
                    Failures.fail("invalid keyset, corrupted key material")
                }
                return fromKeyset(keyset)
            }
            Failures.fail("empty keyset")
        }

        /**
         * Builds a kind-17 holder from a keyset message that must hold at least one key. Each key
         * is parsed; if parsing throws and the strict flag is off, the raw serialization is kept
         * and the entry is marked as failed. getEntryAt and primitive later refuse such entries.
         */
        @JvmStatic
        fun fromKeyset(keyset: le_2): ObjectHolder {
            if (keyset.t() > 0) {
                val count = keyset.t()
                val list = ArrayList<e3_2>(count)
                for (key in keyset.B() as Iterable<je_2>) {
                    val keyId = key.t()
                    var failed = false
                    val parsed: c3_2 = try {
                        parseKey(key)
                    } catch (e: GeneralSecurityException) {
                        if ((z5_2.a.b as AtomicBoolean).get()) {
                            throw e
                        }
                        failed = true
                        c8_2(toSerialization(key))
                    }
                    // In strict mode a key whose status isUsableStatus rejects stops the whole
                    // load; otherwise it is kept with its status.
                    if ((z5_2.a.b as AtomicBoolean).get() && !isUsableStatus(key.z())) {
                        Failures.fail("Parsing of a single key failed (wrong status) and Tink is configured via validateKeysetsOnParsing to reject such keysets.")
                    }
                    val status = key.z()
                    // A key is primary when its id equals the keyset's primary id, so two keys
                    // sharing that id would both be marked primary here; the strict check in the
                    // kind-17 constructor catches repeated ids.
                    val isPrimary = keyId == keyset.z()
                    list.add(e3_2(parsed, status, keyId, isPrimary, failed))
                }
                // The entry list is made read-only, and the annotations map starts empty.
                val entries = Collections.unmodifiableList(list)
                val annotations = HashMap<Any?, Any?>()
                return ObjectHolder(entries, annotations)
            }
            Failures.fail("empty keyset")
        }

        /**
         * Builds a kind-19 holder for an NIST curve: payload is the curve, and extra is an HKDF
         * helper named HmacSha256, HmacSha384 or HmacSha512 to match P-256, P-384 or P-521. Any
         * other curve throws.
         */
        @JvmStatic
        fun forCurve(curve: bg): ObjectHolder {
            return when (curve) {
                bg.NIST_P256 -> ObjectHolder(a3("HmacSha256", false, 17), bg.NIST_P256, false, 19)
                bg.NIST_P384 -> ObjectHolder(a3("HmacSha384", false, 17), bg.NIST_P384, false, 19)
                bg.NIST_P521 -> ObjectHolder(a3("HmacSha512", false, 17), bg.NIST_P521, false, 19)
                else -> throw GeneralSecurityException("invalid curve type: " + curve.toString())
            }
        }
    }

    /**
     * Writes the keyset unencrypted, but only if no key holds material of type 1, 2 or 3, which
     * the mapping below names UNKNOWN_KEYMATERIAL, SYMMETRIC and ASYMMETRIC_PRIVATE. The first
     * such key aborts with its type URL before anything is written, so a keyset of public keys can
     * be written this way.
     */
    fun writeNoSecret(writer: w1_2) {
        val keyset = toKeyset()
        for (key in keyset.B() as Iterable<je_2>) {
            if (key.y().x() != 1 && key.y().x() != 2 && key.y().x() != 3) {
                continue
            }
            val materialType = when (key.y().x()) {
                1 -> "UNKNOWN_KEYMATERIAL"
                2 -> "SYMMETRIC"
                3 -> "ASYMMETRIC_PRIVATE"
                4 -> "ASYMMETRIC_PUBLIC"
                5 -> "REMOTE"
                6 -> "UNRECOGNIZED"
                else -> throw NullPointerException()
            }
            val message = Texts.join("keyset contains key material of type ", materialType, " for type url ", key.y().A())
            throw GeneralSecurityException(message)
        }
        val output = writer.b as ByteArrayOutputStream
        try {
            val proto = keyset as n1_2
            val size = proto.a(null)
            // The output buffer is capped at 4096 bytes; a 100-byte keyset gets a 100-byte buffer.
            val bufferSize = if (size > 4096) 4096 else size
            val stream = h1_2(output, bufferSize)
            proto.j(stream)
            if (stream.e > 0) {
                stream.v()
            }
        } finally {
            // The output stream is closed whether or not serialization succeeded.
            output.close()
        }
    }

    /**
     * Decapsulation for a kind-19 holder, following HPKE's DHKEM. It rebuilds the recipient's EC
     * private key from keyPair.b, decodes encapsulatedKey as an uncompressed point on the same
     * curve, and runs ECDH to get the shared secret. A labeled extract with "eae_prk" is then
     * followed by a labeled expand with "shared_secret" over the KEM context. The output length
     * equals the MAC length of the helper's HMAC algorithm, for example 32 bytes for HmacSha256.
     */
    override fun A0(encapsulatedKey: ByteArray, keyPair: y8_2): ByteArray {
        val curve = payload as bg
        val privateBytes = (keyPair.b as ig_2).b()
        val privateParams = c3_2.w(curve)
        val privateValue = c3_2.t(privateBytes)
        val privateSpec = ECPrivateKeySpec(privateValue, privateParams)
        val factories = fg_2.f
        val privateKey = (factories.a.a("EC") as KeyFactory).generatePrivate(privateSpec) as ECPrivateKey
        val publicParams = c3_2.w(curve)
        val point = c3_2.x(publicParams.curve, dg_2.UNCOMPRESSED, encapsulatedKey)
        val publicSpec = ECPublicKeySpec(point, publicParams)
        val sharedSecret = c3_2.I(privateKey, (factories.a.a("EC") as KeyFactory).generatePublic(publicSpec) as ECPublicKey)
        // The KEM context is built from the encapsulated key together with the bytes read from
        // keyPair.c.
        val kemContext = g8_2.z(encapsulatedKey, (keyPair.c as ig_2).b())
        val kemId = zza_2()
        // The suite id combines the l7_2.m prefix with this curve's KEM id from zza_2, so the
        // curve in payload decides both the key parameters and the labels.
        val suiteId = g8_2.z(l7_2.m, kemId)
        val hkdf = extra as a3
        val macLength = Mac.getInstance(hkdf.b).macLength
        val versionLabel = l7_2.o
        val charset = g9_2.a
        return hkdf.a(macLength, hkdf.b(g8_2.z(versionLabel, suiteId, "eae_prk".toByteArray(charset), sharedSecret), null),
                g8_2.z(l7_2.b(2, macLength), versionLabel, suiteId, "shared_secret".toByteArray(charset), kemContext))
    }

    /**
     * Approach offset for snapping: the distance left after subtracting the average visible item
     * size, clamped at zero and given the sign of diff. The velocity argument is not used. For
     * example, diff -500 with visible items of sizes 100 and 140 gives an average of 120 and a
     * result of -380. With no visible items the average is 0 and diff comes back unchanged.
     */
    override fun calculateApproachOffset(velocity: Float, diff: Float): Float {
        val absVel = kotlin.math.abs(diff)
        val pointsArr = (this.payload as ListState).layoutInfo().visibleItems as List<*>
        var pointWidth = 0
        if (pointsArr.isNotEmpty()) {
            val size = pointsArr.size
            var sum = 0
            for (p in pointsArr) {
                sum += (p as ItemInfo).size
            }
            // Integer division truncates the average; sizes 100 and 101 average to 100.
            pointWidth = sum / size
        }
        var finalVel = absVel - pointWidth.toFloat()
        if (finalVel < 0.0f) {
            finalVel = 0.0f
        }
        val sign = java.lang.Math.signum(diff)
        return finalVel * sign
    }

    /**
     * Stores the serialized keyset, encoded to a string by g8_2.C, under this kind-20 holder's
     * key. commit() writes synchronously and reports success, so a failed write raises an I/O
     * failure.
     */
    fun writeKeyset(keyset: le_2) {
        if ((payload as SharedPreferences.Editor).putString(extra as String, g8_2.C(keyset.c())).commit()) {
            return
        }
        Errors.ioFailure("Failed to write to SharedPreferences")
    }

    /**
     * Keeps two maps in step, key to value and value to key. Putting a second key with the same
     * value makes the reverse map point only to the newest key, while the forward map keeps both.
     */
    fun put(key: Enum<*>, value: Any?) {
        (payload as HashMap<Any?, Any?>).put(key, value)
        (extra as HashMap<Any?, Any?>).put(value, key)
    }

    /**
     * Completes the task of a finished auth operation. A null status means success and hands
     * result to the task. Otherwise the failure is turned into an exception on the task, depending
     * on which of the operation's l or k fields is set.
     */
    fun deliver(result: Any?, status: Status?) {
        val operation = payload as w_2
        val source = extra as TaskCompletionSource<Any?>
        Checks.notNull(source, "completion source cannot be null")
        if (status != null) {
            // When l is set, the call is failing because a second factor is required. The error
            // code and message come from entry 17078 of p_2.a, and the pending factors are split
            // into phone and TOTP lists.
            if (operation.l != null) {
                val auth = FirebaseAuth.getInstance(operation.c)
                val pending = operation.l
                // A user is only attached for the two reauthenticate operations; every other
                // operation passes null.
                val user: FirebaseUser? = if ("reauthenticateWithCredential" != operation.a()
                        && "reauthenticateWithCredentialWithData" != operation.a()) null else operation.d
                val pair = p_2.a.get(17078) as Pair<*, *>
                val errorCode = pair.first as String
                val errorMessage = pair.second as String
                val factors = pending.c as List<*>
                val allFactors = Lists.toArrayList(factors)
                val phoneFactors = ArrayList<PhoneMultiFactorInfo>()
                for (info in allFactors as ArrayList<MultiFactorInfo>) {
                    if (info is PhoneMultiFactorInfo) {
                        phoneFactors.add(info)
                    }
                }
                val allFactors2 = Lists.toArrayList(factors)
                val totpFactors = ArrayList<TotpMultiFactorInfo>()
                for (info in allFactors2 as ArrayList<MultiFactorInfo>) {
                    if (info is TotpMultiFactorInfo) {
                        totpFactors.add(info)
                    }
                }
                val allFactors3 = Lists.toArrayList(factors)
                val pendingCredential = pending.b as String
                Checks.notEmpty(pendingCredential)
                val session = zzao()
                session.c = ArrayList()
                session.d = ArrayList()
                // Each factor must be phone or TOTP; any other kind stops with an illegal-argument
                // error naming its factor id.
                for (info in allFactors3 as ArrayList<MultiFactorInfo>) {
                    if (info is PhoneMultiFactorInfo) {
                        session.c.add(info)
                        continue
                    }
                    if (info is TotpMultiFactorInfo) {
                        session.d.add(info)
                        continue
                    }
                    Errors.illegalArgument("MultiFactorInfo must be either PhoneMultiFactorInfo or TotpMultiFactorInfo. The factorId of this MultiFactorInfo: "
                            + info.factorId)
                }
                session.b = pendingCredential
                val app = auth.a
                // checkActive is called before the app's name is read for the resolver data.
                app.checkActive()
                val appName = app.name
                val info = pending.d as zzc
                val multiFactorUser = user as zzad?
                zzaj(phoneFactors, session, appName, info, multiFactorUser, totpFactors)
                source.setException(MultiFactorRequiredException(errorCode, errorMessage))
                return
            }
            // When k is set, codes 17012, 17007 and 17025 become InvalidCredentialsException. Its
            // message comes from p_2.a, or a generic internal-error text if that code has no
            // entry. Every other code goes through p_2.a(status).
            if (operation.k != null) {
                val code = status.a
                val exception: ServiceException
                if (code != 17012 && code != 17007 && code != 17025) {
                    exception = p_2.a(status)
                } else {
                    val pair = p_2.a.get(code) as Pair<*, *>?
                    val message = p_2.c(if (pair != null) pair.second as String else "An internal error has occurred.", status)
                    val errorCode = p_2.b(code)
                    exception = InvalidCredentialsException(errorCode, message)
                }
                source.setException(exception)
                return
            }
            source.setException(p_2.a(status))
            return
        }
        source.setResult(result)
    }

    /**
     * Encrypts the serialized keyset with the AEAD and associated data, wraps the ciphertext with
     * the keyset's info in an encrypted-keyset message, and commits its encoded string into the
     * kind-20 writer's preferences under the writer's key. readEncrypted needs the same associated
     * data to decrypt it.
     */
    fun writeEncrypted(writer: ObjectHolder, aead: r7_2, associatedData: ByteArray) {
        val keyset = toKeyset()
        val ciphertext = aead.c(keyset.c(), associatedData)
        val builder = zc_2.w()
        // The whole ciphertext array, from offset 0 to its full length, becomes the message's byte
        // field.
        val encryptedKeyset = z0_2.i(0, ciphertext.size, ciphertext)
        builder.c()
        zc_2.u(builder.b as zc_2, encryptedKeyset)
        val keysetInfo = k3_2.a(keyset)
        builder.c()
        zc_2.v(builder.b as zc_2, keysetInfo)
        val encrypted: v0_2 = builder.b() as zc_2
        if ((writer.payload as SharedPreferences.Editor).putString(writer.extra as String, g8_2.C(encrypted.c())).commit()) {
            return
        }
        Errors.ioFailure("Failed to write to SharedPreferences")
    }

    /**
     * Builds a kind-17 holder with each private key replaced by its public key, keeping status, id
     * and primary mark. Keys that already know their public key use it directly. Others go through
     * the private key manager for the type URL and must hold material type 3. The new holder
     * shares this holder's annotations map.
     */
    fun publicHandle(): ObjectHolder {
        val keyset = toKeyset()
        val entries = payload as List<e3_2>
        val list = ArrayList<e3_2>(entries.size)
        var i = 0
        for (entry in entries) {
            val converted: e3_2
            // Fast path: the public key comes from w0(), and its id requirement, if any, must
            // equal the entry's id.
            if (entry.a() is a7_2) {
                val publicKey = (entry.a() as a7_2).w0()
                converted = e3_2(publicKey, entry.b, entry.d, entry.e, false)
                val keyId = entry.d
                val idRequirement = publicKey.O()
                if (idRequirement != null && idRequirement.toInt() != keyId) {
                    Failures.fail("Wrong ID set for key with ID requirement")
                }
            } else {
                // keyset.u(i) lines up with entry i because toKeyset adds keys in entry order.
                val key = keyset.u(i)
                val keyData = key.y()
                if (keyData.x() != 3) {
                    Failures.fail("The keyset contains a non-private key")
                }
                val typeUrl = keyData.A()
                val value = keyData.z()
                val manager = u7_2.d.a(typeUrl)
                if (manager !is d8_2) {
                    throw GeneralSecurityException(StringParts.join("manager for key type ", typeUrl,
                            " is not a PrivateKeyManager"))
                }
                // The private key is reserialized with a RAW prefix and no id requirement, so
                // parsing ignores the stored prefix. The original key message is copied below so
                // that its prefix, id and status are kept.
                val serialization = z8_2.a(manager.a, value, manager.b, ff_2.RAW, null)
                val registry = l8_2.b
                val privateKey = registry.a(serialization)
                if (privateKey !is a7_2) {
                    Failures.fail("Key not private key")
                }
                val publicSerialization = registry.c(privateKey.w0()) as z8_2
                val dataBuilder = be_2.t()
                val publicTypeUrl = publicSerialization.a
                dataBuilder.c()
                be_2.w(dataBuilder.b as be_2, publicTypeUrl)
                val publicValue = publicSerialization.c
                dataBuilder.c()
                be_2.v(dataBuilder.b as be_2, publicValue)
                val materialType = publicSerialization.d
                dataBuilder.c()
                be_2.u(dataBuilder.b as be_2, materialType)
                val publicData = dataBuilder.b() as be_2
                // The builder is seeded from the original key message, copying it in when the
                // builder does not already match, and only its key data is then replaced with the
                // public data.
                val keyBuilder = key.h(5) as m1_2
                if (!keyBuilder.a.equals(key)) {
                    if (!keyBuilder.b.s()) {
                        keyBuilder.d()
                    }
                    m1_2.a(keyBuilder.b, key)
                }
                val publicKeyBuilder = keyBuilder as ie_2
                publicKeyBuilder.c()
                je_2.v(publicKeyBuilder.b as je_2, publicData)
                val publicKeyProto = publicKeyBuilder.b() as je_2
                // Parsing failure follows the same rule as fromKeyset: rethrown in strict mode,
                // otherwise kept as an unparsed entry marked failed.
                var failed = false
                val parsed: c3_2 = try {
                    parseKey(publicKeyProto)
                } catch (e: GeneralSecurityException) {
                    if ((z5_2.a.b as AtomicBoolean).get()) {
                        throw e
                    }
                    failed = true
                    c8_2(toSerialization(publicKeyProto))
                }
                val keyId = publicKeyProto.t()
                converted = e3_2(parsed, entry.b, keyId, keyId == keyset.z(), failed)
            }
            list.add(converted)
            i++
        }
        val handle = ObjectHolder(list, extra as Map<*, *>)
        handle.registerIfNeeded()
        return handle
    }

    /**
     * Returns the first entry with its e flag set, provided its c field is a3.c. A primary that
     * does not match is an illegal state, not skipped, and a list with no primary entry is also an
     * illegal state.
     */
    fun primary(): e3_2 {
        for (entry in payload as List<e3_2?>) {
            if (entry != null && entry.e) {
                if (entry.c == a3.c) {
                    return entry
                }
                Errors.illegalState("Keyset has primary which isn't enabled")
            }
        }
        Errors.illegalState("Keyset has no valid primary")
    }

    /**
     * Serializes every entry back into a keyset message in list order: key data (type URL, value,
     * material type), status, id and output prefix. Entries whose e flag is set name the keyset's
     * primary id, so with several such entries the last one wins. Any GeneralSecurityException,
     * such as a key whose id requirement differs from its entry id, is rethrown wrapped in
     * WrappedException.
     */
    fun toKeyset(): le_2 {
        try {
            val keysetBuilder = le_2.A()
            for (entry in payload as List<e3_2>) {
                val key = entry.a()
                val keyId = entry.d
                val status = entry.b
                val serialization = l8_2.b.c(key) as z8_2
                val idRequirement = key.O()
                if (idRequirement != null && idRequirement.toInt() != keyId) {
                    throw GeneralSecurityException("Wrong ID set for key with ID requirement")
                }
                val keyBuilder = je_2.A()
                val dataBuilder = be_2.t()
                val typeUrl = serialization.a
                dataBuilder.c()
                be_2.w(dataBuilder.b as be_2, typeUrl)
                val value = serialization.c
                dataBuilder.c()
                be_2.v(dataBuilder.b as be_2, value)
                val materialType = serialization.d
                dataBuilder.c()
                be_2.u(dataBuilder.b as be_2, materialType)
                keyBuilder.c()
                je_2.v(keyBuilder.b as je_2, dataBuilder.b() as be_2)
                keyBuilder.c()
                je_2.x(keyBuilder.b as je_2, status)
                keyBuilder.c()
                je_2.u(keyBuilder.b as je_2, keyId)
                val prefix = serialization.e
                keyBuilder.c()
                je_2.w(keyBuilder.b as je_2, prefix)
                val keyProto = keyBuilder.b() as je_2
                keysetBuilder.c()
                le_2.y(keysetBuilder.b as le_2, keyProto)
                if (entry.e) {
                    keysetBuilder.c()
                    le_2.x(keysetBuilder.b as le_2, keyId)
                }
            }
            return keysetBuilder.b() as le_2
        } catch (e: GeneralSecurityException) {
            throw WrappedException(2, e)
        }
    }

    /**
     * Snap offset for a Compose lazy list. For each non-sticky visible item it measures the item's
     * offset from the snap position, keeping the largest distance at or below zero and the
     * smallest at or above zero. A fling slower than 400 dp picks the nearer of the two, with ties
     * going to the forward one; faster flings pick forward for positive velocity and backward
     * otherwise. For example, distances -30 and 50 at low speed give -30. If the chosen side has
     * no item, the result is 0.
     */
    override fun calculateSnapOffset(current: Float): Float {
        val state = payload as ListState
        val items = state.layoutInfo().visibleItems as List<*>
        val position = extra as SnapPosition
        val size = items.size
        var direction = 0
        var nearestAfter = Float.POSITIVE_INFINITY
        var nearestBefore = Float.NEGATIVE_INFINITY
        for (i in 0 until size) {
            val item = items[i] as ItemInfo
            if (!item.isSticky) {
                val info = state.layoutInfo()
                // viewportSize packs width in the high 32 bits and height in the low 32 bits; a
                // vertical list uses the height and any other orientation the width.
                val viewport = (if (info.orientation == Orientation.Vertical) info.viewportSize() and 0xffffffffL
                        else info.viewportSize() shr 32).toInt()
                val beforePadding = -state.layoutInfo().viewportStartOffset
                val afterPadding = state.layoutInfo().afterContentPadding
                val itemSize = item.size
                val offset = item.offset
                val distance: Float = offset.toFloat() - position.position(viewport, itemSize, beforePadding, afterPadding, item.index, info.totalItemsCount)
                if (distance <= 0.0f && distance > nearestBefore) {
                    nearestBefore = distance
                }
                if (distance >= 0.0f && distance < nearestAfter) {
                    nearestAfter = distance
                }
            }
        }
        val density = ((state.layoutInfoState as StateHolder).getValue() as LayoutInfo).density
        // The 400 dp threshold is converted to pixels with the current density, so it scales with
        // screen density.
        if (!(Math.abs(current) < density.toPx(400.0f))) {
            if (current > 0.0f) {
                direction = 1
            } else {
                direction = 2
            }
        }
        var result = nearestBefore
        if (direction == 0) {
            if (Math.abs(nearestAfter) <= Math.abs(nearestBefore)) {
                result = nearestAfter
            }
        } else if (direction != 1) {
            if (direction != 2) {
                result = 0.0f
            }
        } else {
            result = nearestAfter
        }
        if (result == Float.POSITIVE_INFINITY || result == Float.NEGATIVE_INFINITY) {
            return 0.0f
        }
        return result
    }

    /**
     * Resets the list item view and removes the overlay frame held in extra from its root layout.
     */
    override fun onEnd() {
        val view = payload as ListItemView
        view.reset()
        view.rootLayout.removeView(extra as FrameLayout)
    }

    /**
     * Runs the wrapped noder, keeps the resulting noded substrings in extra, and validates them.
     * FastNodingValidator.checkValid throws if any of the substrings still intersect improperly,
     * so the substrings are stored even when validation then fails.
     */
    override fun computeNodes(items: Collection<*>) {
        val engine = this.payload as NodingEngine
        engine.computeNodes(items)
        val segments = SegmentStrings.getNodedSubstrings(engine.nodedSubstrings)
        this.extra = segments
        NodingCheck(segments).checkValid()
    }

    /**
     * Returns what computeNodes stored, so it must not be called before computeNodes; until then
     * extra is null and the cast fails.
     */
    override fun getNodedSubstrings(): Collection<*> {
        return this.extra as Collection<*>
    }

    /**
     * Runs the wrapped callable only for the first caller that moves the state from NOT_RUN to
     * STARTED. Every later call returns c0_2.e when that is set, or else a new c0_2, without
     * running the delegate again.
     */
    override fun call(): ListenableFuture<Any?> {
        val runState = payload as v_2
        if (!runState.compareAndSet(u_2.NOT_RUN, u_2.STARTED)) {
            val cancelled = c0_2.e
            if (cancelled != null) {
                return cancelled as ListenableFuture<Any?>
            }
            return c0_2<Any?>()
        }
        return (extra as n_2<Any?>).call()
    }

    /**
     * Appends "name=value" to the kind-3 list; toString later shows the entries as, for example,
     * Target{a=1, b=2}. A null value is written as "null".
     */
    fun add(value: Any?, name: String) {
        val length = name.length
        val text = value.toString()
        val length1 = text.length
        // The builder is sized exactly to name, "=" and the value text, so it never has to grow.
        val entry = Builders.appendAll(StringBuilder(length + 1 + length1), name, "=", text)
        (payload as ArrayList<String>).add(entry)
    }

    /**
     * Returns the stored dimension text. When none is set it logs the name from extra and falls
     * back to "wrap".
     */
    fun getDimension(): JsonElement {
        val value = this.payload as String?
        if (value != null) {
            return JsonText.of(value)
        }
        Log.e("CCL", "DimensionDescription: Null value & symbol for " + (this.extra as String) + ". Using WrapContent.")
        return JsonText.of("wrap")
    }

    /**
     * Opens the file in payload read-write, turns off the journal, and runs the Action in a
     * transaction. The database is closed in finally whenever it was opened; if opening fails the
     * reference stays null and nothing is closed.
     */
    fun optimizeDatabase() {
        val dbRef = Ref.ObjectRef<Database?>()
        try {
            val absolutePath = (payload as File).absolutePath
            val db = DatabaseOpener.open(absolutePath, OpenMode.READ_WRITE)
            dbRef.element = db
            // journal_mode = OFF is set before the transaction starts, so the transaction's writes
            // are not journaled.
            db.exec("PRAGMA journal_mode = OFF;")
            (dbRef.element as Database).runInTransaction(Action(10, this, dbRef))
        } finally {
            val db = dbRef.element
            if (db != null) {
                DbUtils.close(db)
            }
        }
        val text = Res.str(R.string.process_successful)
        val title = Res.str(R.string.congrats)
        val description = ""
        val message = Message(10600, 4, null, text)
        message.severity = Severity.INFO
        message.layout = Layout.SIMPLE
        message.iconRes = R.drawable.ill_success
        message.title = title
        message.description = description
    }

    /**
     * Creates the input method manager on first use through the lazy value set up by the kind-0
     * constructor, and returns the same instance after that.
     */
    fun inputMethodManager(): InputMethodManager {
        return (extra as LazyValue<*>).value as InputMethodManager
    }

    /**
     * Indexes every monotone chain of each non-empty segment string in the HPRtree, skipping
     * chains whose envelope misses the bounding box in extra. A null box keeps all chains. build()
     * runs once after all inserts, so this must be called before processPoints queries the tree.
     */
    fun addPoints(arr: ArrayList<*>) {
        val tree = this.payload as SpatialTree
        for (segment in arr) {
            if ((segment as SegmentString).size() == 0) continue
            val chains = ChainBuilder.getChains(segment.coordinates, segment) as ArrayList<*>
            for (chain in chains) {
                val bounds = this.extra as Box?
                if (bounds == null || bounds.intersects((chain as Chain).getEnvelope(0.0))) {
                    tree.insert((chain as Chain).getEnvelope(0.0), chain)
                }
            }
        }
        tree.build()
    }

    /**
     * Splits the points into monotone chains with the same box filter as addPoints, then tests
     * each chain against the indexed chains its envelope overlaps. Testing stops at the first
     * point where the detector reports it is done, so the remaining chains are skipped.
     */
    fun processPoints(points: ArrayList<*>, detector: IntersectionDetector) {
        val out = ArrayList<Chain>()
        for (segment in points) {
            if ((segment as SegmentString).size() == 0) continue
            val chains = ChainBuilder.getChains(segment.coordinates, segment) as ArrayList<*>
            for (chain in chains) {
                val bounds = this.extra as Box?
                if (bounds == null || bounds.intersects((chain as Chain).getEnvelope(0.0))) {
                    out.add(chain as Chain)
                }
            }
        }
        val action = OverlapAction(detector)
        outer@ for (chain in out) {
            val envelope = chain.getEnvelope(0.0)
            val iterator = (this.payload as SpatialTree).query(envelope).iterator()
            do {
                if (!iterator.hasNext()) {
                    continue@outer
                }
                val other = iterator.next() as Chain
                chain.computeOverlaps(other, 0.0, action)
            } while (!detector.isDone())
            // Only reached when the inner loop ended because detector.isDone() became true;
            // exhausting the candidates for one chain moves on to the next chain instead.
            break
        }
    }

    /**
     * Returns a cached availability result for the client's minimum APK version, or computes and
     * caches one. If a higher minimum version is already cached with 0, that 0 is reused without a
     * check; for example, a cached entry 20 → 0 answers a request for version 10. Otherwise
     * Availability.check runs, and its result is cached under this version.
     */
    fun availabilityFor(context: Context, client: ApiClient): Int {
        Checks.notNull(context)
        Checks.notNull(client)
        val minVersion = client.minApkVersion()
        val cache = payload as SparseIntArray
        // -1 is the not-cached marker for SparseIntArray.get, so a stored result of -1 would never
        // be served from the cache.
        val cached = synchronized(cache) {
            cache.get(minVersion, -1)
        }
        if (cached != -1) {
            return cached
        }
        val cache2 = payload as SparseIntArray
        return synchronized(cache2) {
            var result = 0
            var i = 0
            while (true) {
                if (i >= cache2.size()) {
                    result = -1
                    break
                }
                val keyAt = cache2.keyAt(i)
                if (keyAt > minVersion && cache2.get(keyAt) == 0) {
                    break
                }
                i++
            }
            if (result == -1) {
                result = (extra as Availability).check(context, minVersion)
            }
            cache2.put(minVersion, result)
            result
        }
    }

    /**
     * Returns the entry at index only if the index is in range, its status is usable and it parsed
     * successfully. Each case raises its own error: index -1 on a 3-entry keyset fails with an
     * out-of-range error naming both numbers.
     */
    fun getEntryAt(index: Int): e3_2 {
        val list = this.payload as List<*>
        if (index >= 0 && index < list.size) {
            val entry = list[index] as e3_2
            if (isUsableStatus(entry.b)) {
                if (!entry.f) {
                    return list[index] as e3_2
                }
                Errors.illegalState(Concat.join("Keyset-Entry at position ", index, " didn't parse correctly"))
            }
            Errors.illegalState(Concat.join("Keyset-Entry at position ", index, " has wrong status"))
        }
        Bounds.fail(Outlined.join("Invalid index ", index, list.size, " for keyset of size "))
    }

    /**
     * Builds parameters from a key size that setKeySize has set and a variant held in extra; a
     * missing size is reported before a missing variant.
     */
    fun buildParameters(): e6_2 {
        val keySize = payload as Int?
        if (keySize != null) {
            if (extra as d6_2? != null) {
                return e6_2(keySize, extra as d6_2)
            }
            Failures.fail("Variant is not set")
        }
        Failures.fail("Key size is not set")
    }

    /**
     * Collections.unmodifiableMap returns read-only views, not copies, so later changes to payload
     * or extra show through the result.
     */
    fun buildMap(): y8_2 {
        return y8_2(Collections.unmodifiableMap(payload as HashMap<*, *>), Collections.unmodifiableMap(extra as HashMap<*, *>), false, 17)
    }

    /**
     * Runs the operation on the executor in extra through an x_2 runner that holds this holder,
     * the operation and a new completion source. The returned task completes when deliver is
     * called with that source.
     */
    fun execute(operation: w_2): Task<*> {
        val source = TaskCompletionSource<Any?>()
        val executor = extra as Executor
        val runner = x_2()
        runner.a = this
        runner.b = operation
        runner.c = source
        executor.execute(runner)
        return source.task
    }

    /**
     * Links a credential to a user. The link fails at once when the user's provider list already
     * contains the credential's provider value from o(). Otherwise the operation type is chosen by
     * credential class: email with an empty c field uses f_2, any other email and any phone
     * credential use h_2, and everything else uses i_2. The callback must also implement
     * FailureCallback, or the cast fails.
     */
    fun link(app: AppInstance, user: FirebaseUser, credential: AuthCredential, tenantId: String?, callback: ResultCallback): Task<*> {
        Checks.notNull(app)
        Checks.notNull(credential)
        Checks.notNull(callback)
        val providers = (user as zzad).f
        if (providers != null && providers.contains(credential.o())) {
            return Tasks.forException<Any?>(p_2.a(Status(17015, null, null, null)))
        }
        if (credential is EmailAuthCredential) {
            if (TextUtils.isEmpty(credential.c)) {
                val operation: w_2 = f_2(credential, tenantId)
                operation.c = app
                operation.d = user
                operation.e = callback
                operation.f = callback as FailureCallback
                return execute(operation)
            }
            val operation: w_2 = h_2(credential)
            operation.c = app
            operation.d = user
            operation.e = callback
            operation.f = callback as FailureCallback
            return execute(operation)
        }
        if (credential is PhoneAuthCredential) {
            // z_2.a is cleared before a phone credential is linked.
            z_2.a.clear()
            val operation: w_2 = h_2(credential)
            operation.c = app
            operation.d = user
            operation.e = callback
            operation.f = callback as FailureCallback
            return execute(operation)
        }
        val operation: w_2 = i_2(credential)
        operation.c = app
        operation.d = user
        operation.e = callback
        operation.f = callback as FailureCallback
        return execute(operation)
    }

    /**
     * Checks the keyset before creating a primitive. Only keys with status 2 are counted; each
     * must have key data and a known prefix, and at most one may carry the primary id. A keyset
     * with no such key fails. A missing primary is accepted only if every counted key has material
     * type 4, which writeNoSecret names ASYMMETRIC_PUBLIC. Every entry, including disabled ones,
     * must have parsed and have a usable status before wrapper.a builds the result.
     */
    fun primitive(wrapper: x2_2, primitiveClass: Class<*>): Any? {
        val entries = payload as List<*>
        val keyset = toKeyset()
        val primaryId = keyset.z()
        val iterator = keyset.B().iterator()
        var index = 0
        var allPublic = true
        var enabledCount = 0
        var hasPrimary = false
        while (iterator.hasNext()) {
            val key = iterator.next() as je_2
            if (key.z() == 2) {
                if (!key.C()) {
                    throw GeneralSecurityException(String.format("key %d has no key data", Integer.valueOf(key.t())))
                }
                if (key.B() == ff_2.UNKNOWN_PREFIX) {
                    throw GeneralSecurityException(String.format("key %d has unknown prefix",
                            Integer.valueOf(key.t())))
                }
                if (key.z() == 1) {
                    throw GeneralSecurityException(String.format("key %d has unknown status",
                            Integer.valueOf(key.t())))
                }
                if (key.t() == primaryId) {
                    if (hasPrimary) {
                        Failures.fail("keyset contains multiple primary keys")
                    }
                    hasPrimary = true
                }
                if (key.y().x() != 4) {
                    allPublic = false
                }
                enabledCount++
            }
        }
        if (enabledCount != 0) {
            if (!hasPrimary && !allPublic) {
                Failures.fail("keyset doesn't contain a valid primary key")
            }
            while (index < entries.size) {
                if ((entries[index] as e3_2).f || !isUsableStatus((entries[index] as e3_2).b)) {
                    // toKeyset keeps entry order, so keyset.u(index) is the key for the failed
                    // entry and its type URL appears in the message.
                    val key = keyset.u(index)
                    throw GeneralSecurityException("Key parsing of key with index " + index + " and type_url "
                            + key.y().A() + " failed, unable to get primitive")
                }
                index++
            }
            return wrapper.a(this, primitiveClass)
        }
        Failures.fail("keyset must contain at least one ENABLED key")
    }

    /**
     * Handles the answer to whether unsent crash reports may be sent; a null answer fails at the
     * !! check. On false, session files and the regular, priority and native report files are
     * deleted, and unsentReportsHandled is completed. On true, explicit approval is recorded and
     * the task in payload continues with ReportsSender on the common executor.
     */
    override fun then(bool: Boolean?): Task<Void?> {
        val controller = this.extra as CrashController
        if (!bool!!) {
            Log.isLoggable("FirebaseCrashlytics", 2)
            val fileStore = controller.fileStore
            val filter = CrashController.sessionFileFilter
            for (file in FileStore.safeList((fileStore.sessionsDir as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val reportStore = (controller.reportCoordinator.persistence as ReportPersistence).fileStore
            ReportPersistence.deleteAll(FileStore.safeList((reportStore.reportsDir as File).listFiles()))
            ReportPersistence.deleteAll(FileStore.safeList((reportStore.priorityReportsDir as File).listFiles()))
            ReportPersistence.deleteAll(FileStore.safeList((reportStore.nativeReportsDir as File).listFiles()))
            controller.unsentReportsHandled.trySetResult(null)
            return Tasks.forResult(null)
        }
        Log.isLoggable("FirebaseCrashlytics", 3)
        val booleanValue = bool
        val collectionPolicy = controller.dataCollection
        if (booleanValue) {
            (collectionPolicy.explicitlyApproved as TaskCompletionSource<Void?>).trySetResult(null)
            return (this.payload as Task<*>).onSuccessTask(controller.executors.common, ReportsSender(this)) as Task<Void?>
        }
        Errors.illegalState("An invalid data collection token was used.")
    }

    /**
     * Each kind that has its own text is handled here: kind 3 lists the collected "name=value"
     * entries, kind 9 lists the nine strengths of the variable in payload, kind 17 prints the
     * keyset info (not the key material), and kind 23 prints the wrapped callable. Any other kind
     * uses the default Object text.
     */
    override fun toString(): String {
        val kind = this.kind
        var i = 0
        when (kind) {
            3 -> {
                val builder = StringBuilder(100)
                builder.append(extra!!.javaClass.simpleName)
                builder.append('{')
                val parts = payload as ArrayList<*>
                val size = parts.size
                while (i < size) {
                    builder.append(parts[i] as String)
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                    i++
                }
                return builder.append('}').toString()
            }
            9 -> {
                val variable = payload as Variable?
                var text = "[ "
                if (variable != null) {
                    while (i < 9) {
                        text = Outlined.append(Helpers.builderOf(text), (payload as Variable).strengths[i], " ")
                        i++
                    }
                }
                return Support.concatBuilder(text, "] ").append(payload as Variable?).toString()
            }
            17 -> return k3_2.a(toKeyset()).toString()
            23 -> return (extra as n_2<*>).toString()
            else -> return super.toString()
        }
    }

    /**
     * Computes an AES-CMAC tag over data with the key and provider of a kind-22 holder and
     * truncates it to outputLength bytes. The full tag is 16 bytes, the AES block size, so larger
     * lengths are rejected. For example, outputLength 10 returns the first 10 bytes.
     */
    override fun v(outputLength: Int, data: ByteArray): ByteArray {
        if (outputLength > 16) {
            throw InvalidAlgorithmParameterException("outputLength must not be larger than 16")
        }
        val mac = Mac.getInstance("AESCMAC", extra as Provider)
        mac.init(payload as SecretKeySpec)
        val result = mac.doFinal(data)
        if (outputLength == result.size) {
            return result
        }
        return Arrays.copyOf(result, outputLength)
    }

    /**
     * Logs a monitoring warning only when the annotations map has an entry keyed by the g8_2
     * class; otherwise it does nothing.
     */
    fun registerIfNeeded() {
        if ((extra as Map<*, *>).get(g8_2::class.java) == null) {
            return
        }
        Monitoring.warn()
    }

    /**
     * Only 32, 48 and 64 are accepted; for example, 16 throws before payload is changed.
     */
    fun setKeySize(size: Int) {
        if (size != 32 && size != 48 && size != 64) {
            throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported",
                    Integer.valueOf(size)))
        }
        payload = size
    }

    /**
     * Maps each supported NIST curve in payload to its KEM id constant, which A0 uses in the suite
     * id; any other curve fails.
     */
    override fun zza_2(): ByteArray {
        return when (payload as bg) {
            bg.NIST_P256 -> l7_2.c
            bg.NIST_P384 -> l7_2.d
            bg.NIST_P521 -> l7_2.e
            else -> Failures.fail("Could not determine HPKE KEM ID")
        }
    }
}
