/*
 * Holds two separate pieces of behaviour. The first is a static helper that rewrites a PROJ-style
 * definition string and parses it into a CoordinateReferenceSystem. The second is a set of
 * constants, each tagged with an index, whose getValue returns one value chosen by a switch on
 * that index. Most branches first call get() on one of e3_2.b, e4_2.b or g4_2.b and discard the
 * result, then call get() on an object built from a key string and a literal. The other branches
 * read a static field through a cast supplier. Numeric results arrive as Long, and some are
 * narrowed to int.
 */
package app.map.proj;



import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.k4_2;
import com.google.android.gms.internal.measurement.l4_2;
import com.google.android.gms.internal.measurement.n3_2;
import com.google.android.gms.internal.measurement.o3_2;
import com.google.android.gms.internal.measurement.r3_2;
import com.google.android.gms.internal.measurement.s3;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.v3_2;
import com.google.android.gms.internal.measurement.v4;
import com.google.android.gms.internal.measurement.w3_2;
import com.google.android.gms.internal.measurement.w4_2;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.opengis.referencing.IdentifiedObject;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.osgeo.proj.Proj;

import app.collections2.ListUtils;

import app.autozoom.StartupGate;

import flags.FlagProvider;
import flags.FlagRegistry;

public final class MeasurementFlag implements StartupGate, FlagProvider {
    /**
     * Each constant differs only by its index, which picks its branch in getValue. The indices run
     * from 2 to 29, so 0 and 1 have no constant.
     */
    public static final MeasurementFlag BOOLEAN_CONFIG_A = new MeasurementFlag(2);
    public static final MeasurementFlag BOOLEAN_CONFIG_B = new MeasurementFlag(3);
    public static final MeasurementFlag STRING_CONFIG_A = new MeasurementFlag(4);
    public static final MeasurementFlag UPLOAD_MAX_PUBLIC_EVENTS_PER_DAY = new MeasurementFlag(5);
    public static final MeasurementFlag UPLOAD_URL = new MeasurementFlag(6);
    public static final MeasurementFlag SGTM_UPLOAD_RETRY_INTERVAL = new MeasurementFlag(7);
    public static final MeasurementFlag SGTM_BATCH_RETRY_MAX_WAIT = new MeasurementFlag(8);
    public static final MeasurementFlag SGTM_UPLOAD_MIN_DELAY_AFTER_STARTUP = new MeasurementFlag(9);
    public static final MeasurementFlag CONFIG_CACHE_TIME = new MeasurementFlag(10);
    public static final MeasurementFlag UPLOAD_REALTIME_UPLOAD_INTERVAL = new MeasurementFlag(11);
    public static final MeasurementFlag UPLOAD_STALE_DATA_DELETION_INTERVAL = new MeasurementFlag(12);
    public static final MeasurementFlag UPLOAD_RETRY_TIME = new MeasurementFlag(13);
    public static final MeasurementFlag LIFETIMEVALUE_MAX_CURRENCY_TRACKED = new MeasurementFlag(14);
    public static final MeasurementFlag TEST_BOOLEAN_FLAG = new MeasurementFlag(15);
    public static final MeasurementFlag TEST_CACHED_LONG_FLAG = new MeasurementFlag(16);
    public static final MeasurementFlag UPLOAD_MAX_ITEM_SCOPED_CUSTOM_PARAMETERS = new MeasurementFlag(17);
    public static final MeasurementFlag REDACTION_APP_INSTANCE_ID_TTL = new MeasurementFlag(18);
    public static final MeasurementFlag RB_ATTRIBUTION_URI_SCHEME = new MeasurementFlag(19);
    public static final MeasurementFlag RB_ATTRIBUTION_APP_ALLOWLIST = new MeasurementFlag(20);
    public static final MeasurementFlag UPLOAD_MAX_BATCH_SIZE = new MeasurementFlag(21);
    public static final MeasurementFlag RB_ATTRIBUTION_MAX_TRIGGER_URIS_QUERIED_AT_ONCE = new MeasurementFlag(22);
    public static final MeasurementFlag RB_ATTRIBUTION_NOTIFY_APP_DELAY_MILLIS = new MeasurementFlag(23);
    public static final MeasurementFlag BOOLEAN_CONFIG_C = new MeasurementFlag(24);
    public static final MeasurementFlag BOOLEAN_CONFIG_D = new MeasurementFlag(25);
    public static final MeasurementFlag BOOLEAN_CONFIG_E = new MeasurementFlag(26);
    public static final MeasurementFlag RB_ATTRIBUTION_SERVICE = new MeasurementFlag(27);
    public static final MeasurementFlag RB_ATTRIBUTION_SERVICE_ENABLE_MAX_TRIGGER_URIS = new MeasurementFlag(28);
    public static final MeasurementFlag BOOLEAN_CONFIG_F = new MeasurementFlag(29);
    /**
     * Set once at construction. Because the constructor is public, any int can be supplied, and
     * indices without their own case fall to the default branch.
     */
    public final int index;

    public MeasurementFlag(int n) {
        super();
        this.index = n;
    }

    /**
     * Example: "+proj=utm +zone=33 +towgs84=0,0,0" becomes "+proj=utm +zone=33 +type=crs", because
     * "+type=crs" is appended and the towgs84 token is removed before Proj parses the string.
     */
    public static CoordinateReferenceSystem crsFromUserInput(String string) {
        Object object;
        boolean bl;
        Iterator iterator;
        // The split is on single spaces, so consecutive spaces produce empty tokens. These survive
        // the rejoin, which again uses single spaces.
        List<String> tokens = StringsKt.split(string, new String[]{" "}, false, 0);
        List<String> mutableList = new ArrayList<String>(tokens);
        // "+type=crs" is appended only if that exact token is missing, so a string that already
        // has it is not given a duplicate.
        if (!mutableList.contains("+type=crs")) mutableList.add("+type=crs");
        iterator = mutableList.iterator();
        // Drop the first "+towgs84=0," parameter, if any.
        do {
            if (iterator.hasNext()) {
                object = iterator.next();
                String string2 = (String) object;
                // The prefix test is case-sensitive and needs the trailing comma, so "+towgs84=0"
                // alone or "+TOWGS84=0,..." is kept.
                bl = StringsKt.startsWith((String) string2, "+towgs84=0,", (boolean) false);
                if (!bl) continue;
                break;
            }
            object = null;
            break;
        } while (true);
        String string2 = (String) object;
        if (string2 != null) {
            // remove deletes the first element equal to the matched token, which is the one just
            // found. Any later "+towgs84=0," tokens stay in the list.
            mutableList.remove(string2);
        }
        int n = 62;
        // A limit of -1 tells joinToString not to truncate, so the "..." marker is never inserted.
        IdentifiedObject cRS = Proj.createFromUserInput(CollectionsKt.joinToString(mutableList, " ", "", "", -1, "...", null));
        // Calling getClass on a null result throws NullPointerException here, before the cast.
        cRS.getClass();

        // A parsed object that is not a CoordinateReferenceSystem fails this cast with
        // ClassCastException.
        return (CoordinateReferenceSystem) cRS;
    }


    @Override
    public Object getValue() {
        switch (this.index) {
            case 2:
                // The cast checks the runtime type of i3_2.b.a.a, but the returned value is read
                // from the static k3_2.a. A wrong type therefore throws ClassCastException before
                // the read.
                k3_2 supplier2 = (k3_2) i3_2.b.a.a;

                // The Boolean from get() is unboxed and boxed again into a new Boolean instance.
                // If get() returns null, unboxing throws NullPointerException.
                return new Boolean(((Boolean) k3_2.a.get()).booleanValue());
            case 3:
                w3_2 supplier3 = (w3_2) v3_2.b.a.a;

                return new Boolean(((Boolean) w3_2.a.get()).booleanValue());
            case 4:
                // Reading the static FlagRegistry.definitions forces FlagRegistry to be
                // initialised before the flag read below.
                List list4 = FlagRegistry.definitions;
                o3_2 supplier4 = (o3_2) n3_2.b.a.a;

                return (String) o3_2.a.get();
            case 5:
                List list5 = FlagRegistry.definitions;
                // This get() runs before every read through f3_2.a and its result is discarded, so
                // whatever it does happens first.
                e3_2.b.get();

                // The Long result is narrowed to int and boxed as an Integer; for example, 50000L
                // returns Integer 50000. Values outside the int range wrap around.
                return (int) ((Long) f3_2.a.f(50000L, 72, "measurement.upload.max_public_events_per_day").get()).longValue();
            case 6:
                List list6 = FlagRegistry.definitions;
                e3_2.b.get();

                // String branches cast the get() result to String, so a value of another type
                // throws ClassCastException here.
                return (String) f3_2.a.h(78, "measurement.upload.url", "https://app-measurement.com/a").get();
            case 7:
                List list7 = FlagRegistry.definitions;
                e3_2.b.get();

                // Long branches return the boxed Long as it is, with no narrowing.
                return (Long) f3_2.a.f(600000L, 51, "measurement.sgtm.upload.retry_interval").get();
            case 8:
                List list8 = FlagRegistry.definitions;
                e3_2.b.get();

                return (Long) f3_2.a.f(21600000L, 43, "measurement.sgtm.batch.retry_max_wait").get();
            case 9:
                List list9 = FlagRegistry.definitions;
                e3_2.b.get();

                return (Long) f3_2.a.f(5000L, 50, "measurement.sgtm.upload.min_delay_after_startup").get();
            case 10:
                List list10 = FlagRegistry.definitions;
                e3_2.b.get();

                return (Long) f3_2.a.f(86400000L, 5, "measurement.config.cache_time").get();
            case 11:
                List list11 = FlagRegistry.definitions;
                e3_2.b.get();

                return (Long) f3_2.a.f(10000L, 33, "measurement.upload.realtime_upload_interval").get();
            case 12:
                List list12 = FlagRegistry.definitions;
                e3_2.b.get();

                return (Long) f3_2.a.f(86400000L, 53, "measurement.upload.stale_data_deletion_interval").get();
            case 13:
                List list13 = FlagRegistry.definitions;
                e3_2.b.get();

                return (Long) f3_2.a.f(1800000L, 77, "measurement.upload.retry_time").get();
            case 14:
                List list14 = FlagRegistry.definitions;
                e3_2.b.get();

                return (int) ((Long) f3_2.a.f(4L, 17, "measurement.lifetimevalue.max_currency_tracked").get()).longValue();
            case 15:
                List list15 = FlagRegistry.definitions;
                e4_2.b.get();

                // Cases 15 and 16 call e4_2.b.get() instead of e3_2.b.get() and read through
                // f4_2.a instead of f3_2.a.
                return (Boolean) f4_2.a.a("measurement.test.boolean_flag", false, 0).get();
            case 16:
                List list16 = FlagRegistry.definitions;
                e4_2.b.get();

                return (Long) f4_2.a.f(-1L, 1, "measurement.test.cached_long_flag").get();
            case 17:
                List list17 = FlagRegistry.definitions;
                e3_2.b.get();

                return (int) ((Long) f3_2.a.f(27L, 23, "measurement.upload.max_item_scoped_custom_parameters").get()).longValue();
            case 18:
                List list18 = FlagRegistry.definitions;
                e3_2.b.get();

                return (Long) f3_2.a.f(7200000L, 62, "measurement.redaction.app_instance_id.ttl").get();
            case 19:
                List list19 = FlagRegistry.definitions;
                e3_2.b.get();

                return (String) f3_2.a.h(60, "measurement.rb.attribution.uri_scheme", "https").get();
            case 20:
                List list20 = FlagRegistry.definitions;
                e3_2.b.get();

                return (String) f3_2.a.h(32, "measurement.rb.attribution.app_allowlist", "").get();
            case 21:
                List list21 = FlagRegistry.definitions;
                e3_2.b.get();

                return (int) ((Long) f3_2.a.f(65536L, 75, "measurement.upload.max_batch_size").get()).longValue();
            case 22:
                List list22 = FlagRegistry.definitions;
                e3_2.b.get();

                // Like cases 5, 14, 17, 21 and 23, this branch narrows its Long to int, so callers
                // receive an Integer rather than a Long.
                return (int) ((Long) f3_2.a.f(0L, 25, "measurement.rb.attribution.max_trigger_uris_queried_at_once").get()).longValue();
            case 23:
                List list23 = FlagRegistry.definitions;
                e3_2.b.get();

                return (int) ((Long) f3_2.a.f(3000L, 30, "measurement.rb.attribution.notify_app_delay_millis").get()).longValue();
            case 24:
                List list24 = FlagRegistry.definitions;
                u3_2 supplier24 = (u3_2) t3_2.b.a.a;

                // Cases 24, 25, 26 and the default call no get() before reading; they return a
                // static Boolean through a cast supplier, as cases 2 to 4 do.
                return (Boolean) u3_2.b.get();
            case 25:
                List list25 = FlagRegistry.definitions;
                w4_2 supplier25 = (w4_2) v4.b.a.a;

                return (Boolean) w4_2.a.get();
            case 26:
                List list26 = FlagRegistry.definitions;
                s3 supplier26 = (s3) r3_2.b.a.a;

                return (Boolean) s3.b.get();
            case 27:
                List list27 = FlagRegistry.definitions;
                g4_2.b.get();

                // Cases 27 and 28 call g4_2.b.get() first and read their boolean keys through
                // h4_2.a.
                return (Boolean) h4_2.a.a("measurement.rb.attribution.service", true, 6).get();
            case 28:
                List list28 = FlagRegistry.definitions;
                g4_2.b.get();

                return (Boolean) h4_2.a.a("measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once", true, 4).get();
            // Index 29 lands here, as does any index without its own case, including 0 and 1.
            default:
                List list29 = FlagRegistry.definitions;
                l4_2 supplier29 = (l4_2) k4_2.b.a.a;

                return (Boolean) l4_2.a.get();
        }
    }
}
