/*
 * Gives each of 27 named constants a fixed index from 3 to 29 and resolves its value on demand:
 * zza() switches on that index and reads the current setting through classes of the imported
 * measurement package, returning a Boolean, String, Long, Integer or Double depending on the case.
 * Apart from the flag object that case 17 publishes, zza() stores nothing, so each call goes
 * through the lookup again. Two static helpers sit alongside: logRecordMessage writes debug lines
 * for a record message when a feature flag and the log priority allow, and isMainThread compares
 * loopers.
 */
package app.flags;

import android.os.Looper;

import app.dispatch3.f2_2;
import app.dispatch3.z2_2;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.j5_2;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.n3_2;
import com.google.android.gms.internal.measurement.o3_2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.android.gms.internal.measurement.t5_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.ub_2;
import com.google.android.gms.internal.measurement.xb_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import app.common.FeatureFlags;

import zy.q_2;
import zy.z_2;

/**
 * Behaviour is chosen by index, not by subclass, so adding a setting means a new constant, a new
 * index in the static block and a new case in zza(), all three kept in step.
 */
public final class ConfigFlag implements q_2 {
    public static ConfigFlag instance;
    public static final ConfigFlag BUNDLE_FOR_ALL_APPS_ON_BACKGROUNDED;
    public static final ConfigFlag UUID_GENERATION_ENABLED;
    public static final ConfigFlag SERVICE_FLAG;
    public static final ConfigFlag ENABLED_FLAG;
    public static final ConfigFlag TRIGGER_URIS_HIGH_PRIORITY;
    public static final ConfigFlag SGTM_SERVICE_UPLOAD_APPS_LIST;
    public static final ConfigFlag DOUBLE_FLAG;
    public static final ConfigFlag MAX_EVENTS_PER_BUNDLE;
    public static final ConfigFlag DEFAULT_DURATION_FLAG;
    public static final ConfigFlag SERVICE_ENABLED_FLAG;
    public static final ConfigFlag BATCH_SIZE_FLAG;

    public static final ConfigFlag MAX_REALTIME_MEASUREMENT_EVENTS_PER_DAY;
    public static final ConfigFlag SGTM_RETRY_MAX_WAIT_DURATION_MILLIS;
    public static final ConfigFlag SGTM_MAX_QUEUED_BATCHES;
    public static final ConfigFlag SGTM_MIN_DELAY_AFTER_BACKGROUND;
    public static final ConfigFlag UPLOAD_WINDOW_INTERVAL;
    public static final ConfigFlag UPLOAD_MINIMUM_DELAY;
    public static final ConfigFlag URL_AUTHORITY;
    public static final ConfigFlag GBRAID_CAMPAIGN_PARAMETERS;
    public static final ConfigFlag MAX_BUNDLES_PER_ITERATION;
    public static final ConfigFlag MIN_SKD_VERSION_ATTRIBUTION_API;
    public static final ConfigFlag WEB_ATTRIBUTION_URI_PATH;
    public static final ConfigFlag WEB_ATTRIBUTION_EVENT_PARAMS;
    public static final ConfigFlag WEB_ATTRIBUTION_MAX_RETRY_DELAY_SECONDS;
    public static final ConfigFlag INITIAL_UPLOAD_DELAY_TIME;
    public static final ConfigFlag MAX_QUEUE_TIME;
    public static final ConfigFlag SERVICE_IDLE_DISCONNECT_MILLIS;

    /**
     * Selects the case in zza(); indexes 3 to 28 each have their own case, while 29 and any index
     * outside 3 to 28 fall to the default branch.
     */
    public final int index;

    /**
     * Public, so other code can make more instances; an index without a case, such as 0 or 30,
     * resolves exactly as TRIGGER_URIS_HIGH_PRIORITY does.
     */
    public ConfigFlag(int index) {
        this.index = index;
    }

    static {
        // Indexes must stay unique and match the case labels in zza(); the number is the only link
        // between a constant and its case, so swapping two numbers silently swaps what the two
        // constants return.
        ENABLED_FLAG = new ConfigFlag(3);
        GBRAID_CAMPAIGN_PARAMETERS = new ConfigFlag(4);
        SERVICE_FLAG = new ConfigFlag(5);
        MAX_REALTIME_MEASUREMENT_EVENTS_PER_DAY = new ConfigFlag(6);
        SGTM_SERVICE_UPLOAD_APPS_LIST = new ConfigFlag(7);
        SGTM_RETRY_MAX_WAIT_DURATION_MILLIS = new ConfigFlag(8);
        SGTM_MAX_QUEUED_BATCHES = new ConfigFlag(9);
        SGTM_MIN_DELAY_AFTER_BACKGROUND = new ConfigFlag(10);
        UPLOAD_WINDOW_INTERVAL = new ConfigFlag(11);
        UPLOAD_MINIMUM_DELAY = new ConfigFlag(12);
        INITIAL_UPLOAD_DELAY_TIME = new ConfigFlag(13);
        MAX_QUEUE_TIME = new ConfigFlag(14);
        SERVICE_IDLE_DISCONNECT_MILLIS = new ConfigFlag(15);
        URL_AUTHORITY = new ConfigFlag(16);
        DOUBLE_FLAG = new ConfigFlag(17);
        MAX_BUNDLES_PER_ITERATION = new ConfigFlag(18);
        MIN_SKD_VERSION_ATTRIBUTION_API = new ConfigFlag(19);
        WEB_ATTRIBUTION_URI_PATH = new ConfigFlag(20);
        WEB_ATTRIBUTION_EVENT_PARAMS = new ConfigFlag(21);
        WEB_ATTRIBUTION_MAX_RETRY_DELAY_SECONDS = new ConfigFlag(22);
        BUNDLE_FOR_ALL_APPS_ON_BACKGROUNDED = new ConfigFlag(23);
        DEFAULT_DURATION_FLAG = new ConfigFlag(24);
        SERVICE_ENABLED_FLAG = new ConfigFlag(25);
        BATCH_SIZE_FLAG = new ConfigFlag(26);
        MAX_EVENTS_PER_BUNDLE = new ConfigFlag(27);
        UUID_GENERATION_ENABLED = new ConfigFlag(28);
        TRIGGER_URIS_HIGH_PRIORITY = new ConfigFlag(29);
    }

    /**
     * The return type differs per index, so each caller must cast to the type its case produces,
     * e.g. Long for UPLOAD_MINIMUM_DELAY but Integer for MAX_BUNDLES_PER_ITERATION; a wrong cast
     * fails only at the call site with a ClassCastException.
     */
    @Override
    public Object zza() {
        switch (index) {
            case 3: {
                m3_2 holder = (m3_2) l3_2.b.a.a;
                // Unboxes to a primitive, so a null from get() throws NullPointerException here;
                // the return then boxes the value again.
                boolean enabled = (Boolean) m3_2.a.get();
                return enabled;
            }
            case 4: {
                List registered = z_2.a;
                // The result of this get() is discarded, but the call still runs before f3_2.a is
                // read; the same pairing repeats in the cases below, so keep the two in this order
                // when editing.
                e3_2.b.get();
                // Argument order differs by value type in the calls shown: h takes (int, key,
                // String), f takes (long, int, key), a takes (key, boolean, int); a new case must
                // follow the order of its type.
                return (String) f3_2.a.h(4, "measurement.gbraid_campaign.campaign_params_triggering_info_update",
                        "gclid,gbraid,gad_campaignid").get();
            }
            case 5: {
                List registered = z_2.a;
                o3_2 holder = (o3_2) n3_2.b.a.a;
                return (String) o3_2.c.get();
            }
            case 6: {
                List registered = z_2.a;
                e3_2.b.get();
                // Narrowing: the Long is cut to int with (int), so a value above Integer.MAX_VALUE
                // wraps, e.g. 4294967306L becomes 10; the caller receives an Integer, not a Long.
                return (int) ((Long) f3_2.a.f(10L, 74, "measurement.upload.max_realtime_events_per_day").get())
                        .longValue();
            }
            case 7: {
                List registered = z_2.a;
                e3_2.b.get();
                return (String) f3_2.a.h(44, "measurement.sgtm.service_upload_apps_list", "").get();
            }
            case 8: {
                List registered = z_2.a;
                e3_2.b.get();
                // The Long cases (8, 10 to 15 and 24) keep the full 64-bit value; only the int
                // cases narrow.
                return (Long) f3_2.a.f(21600000L, 52, "measurement.sgtm.upload.retry_max_wait").get();
            }
            case 9: {
                List registered = z_2.a;
                e3_2.b.get();
                return (int) ((Long) f3_2.a.f(5000L, 47, "measurement.sgtm.upload.max_queued_batches").get())
                        .longValue();
            }
            case 10: {
                List registered = z_2.a;
                e3_2.b.get();
                return (Long) f3_2.a.f(600000L, 48, "measurement.sgtm.upload.min_delay_after_background").get();
            }
            case 11: {
                List registered = z_2.a;
                e3_2.b.get();
                return (Long) f3_2.a.f(3600000L, 79, "measurement.upload.window_interval").get();
            }
            case 12: {
                List registered = z_2.a;
                e3_2.b.get();
                return (Long) f3_2.a.f(500L, 28, "measurement.upload.minimum_delay").get();
            }
            case 13: {
                List registered = z_2.a;
                e3_2.b.get();
                return (Long) f3_2.a.f(15000L, 64, "measurement.upload.initial_upload_delay_time").get();
            }
            case 14: {
                List registered = z_2.a;
                e3_2.b.get();
                return (Long) f3_2.a.f(518400000L, 73, "measurement.upload.max_queue_time").get();
            }
            case 15: {
                List registered = z_2.a;
                e3_2.b.get();
                return (Long) f3_2.a.f(5000L, 36, "measurement.service_client.idle_disconnect_millis").get();
            }
            case 16: {
                List registered = z_2.a;
                e3_2.b.get();
                return (String) f3_2.a.h(7, "measurement.config.url_authority", "app-measurement.com").get();
            }
            case 17: {
                List registered = z_2.a;
                e4_2.b.get();
                j5_2 holder = f4_2.a;
                // Slot 2 of the holder's AtomicReferenceArray caches the flag object; null there
                // means it has not been made yet.
                AtomicReferenceArray flags = (AtomicReferenceArray) holder.b;
                xb_2 flag = (xb_2) flags.get(2);
                if (flag == null) {
                    // lazily create the flag and publish it unless another thread did first
                    zx.f_2 source = (zx.f_2) ((t5_2) holder.c).b;
                    flag = new ub_2("measurement.test.double_flag", source);
                    // The loop retries only while the slot is still null after a failed
                    // compareAndSet; once another thread's object is there, this thread drops its
                    // own and reads the stored one below, so all callers end up sharing one flag
                    // object.
                    do {
                        if (flags.compareAndSet(2, null, flag)) {
                            return (Double) flag.get();
                        }
                    } while (flags.get(2) == null);
                    flag = (xb_2) flags.get(2);
                }
                // Fast path once the slot is filled: no new object is made.
                return (Double) flag.get();
            }
            case 18: {
                List registered = z_2.a;
                e3_2.b.get();
                // Same int narrowing and wrap-around as case 6.
                return (int) ((Long) f3_2.a.f(100L, 3, "measurement.max_bundles_per_iteration").get()).longValue();
            }
            case 19: {
                List registered = z_2.a;
                e3_2.b.get();
                return (int) ((Long) f3_2.a.f(7L, 26, "measurement.rb.attribution.client.min_ad_services_version")
                        .get()).longValue();
            }
            case 20: {
                List registered = z_2.a;
                e3_2.b.get();
                return (String) f3_2.a.h(58, "measurement.rb.attribution.uri_path",
                        "privacy-sandbox/register-app-conversion").get();
            }
            case 21: {
                List registered = z_2.a;
                e3_2.b.get();
                return (String) f3_2.a.h(13, "measurement.rb.attribution.event_params", "value|currency").get();
            }
            case 22: {
                List registered = z_2.a;
                e3_2.b.get();
                return (int) ((Long) f3_2.a.f(16L, 54, "measurement.rb.attribution.max_retry_delay_seconds").get())
                        .longValue();
            }
            case 23: {
                List registered = z_2.a;
                e3_2.b.get();
                // A Boolean case; unboxing is not forced here, so the boxed value is returned as
                // read.
                return (Boolean) f3_2.a.a("measurement.config.bundle_for_all_apps_on_backgrounded", true, 2).get();
            }
            case 24: {
                List registered = z_2.a;
                e3_2.b.get();
                return (Long) f3_2.a.f(3600000L, 11, "45769094").get();
            }
            case 25: {
                List registered = z_2.a;
                // Like cases 3, 5 and 26, this reads a static field of a holder class directly
                // instead of going through f3_2.a or h4_2.a.
                u3_2 holder = (u3_2) t3_2.b.a.a;
                return (Boolean) u3_2.c.get();
            }
            case 26: {
                List registered = z_2.a;
                h3_2 holder = (h3_2) g3_2.b.a.a;
                // Unboxing and narrowing together: a null throws NullPointerException, and a large
                // Long wraps as in case 6.
                return (int) ((Long) h3_2.a.get()).longValue();
            }
            case 27: {
                List registered = z_2.a;
                e3_2.b.get();
                return (int) ((Long) f3_2.a.f(1000L, 70, "measurement.upload.max_events_per_bundle").get())
                        .longValue();
            }
            case 28: {
                List registered = z_2.a;
                g4_2.b.get();
                return (Boolean) h4_2.a.a("measurement.rb.attribution.uuid_generation", true, 8).get();
            }
            // Covers index 29 and every index without its own case, so an unknown index never
            // throws here but returns this Boolean.
            default: {
                List registered = z_2.a;
                g4_2.b.get();
                return (Boolean) h4_2.a.a("measurement.rb.attribution.service.trigger_uris_high_priority", true, 2)
                        .get();
            }
        }
    }

    /**
     * Debug logging only: nothing is written unless FeatureFlags.isFirstFlagEnabled() is true and
     * the DEFAULT category's minimum priority value is 3 or less.
     */
    public static void logRecordMessage(f2_2 message) {
        ILogger logger = LoggerDefault.INSTANCE;
        if (FeatureFlags.isFirstFlagEnabled()) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
                // A logger installed in Logger.logger takes precedence; LoggerDefault.INSTANCE is
                // used only when it is null.
                ILogger current = Logger.logger;
                (current == null ? logger : current).logInfo(Logger.buildTag(category, null),
                        " printReadMsg: " + message.o() + ", " + message);
            }
            // The detailed line is added only for z2_2 messages; other message types get just the
            // summary line above.
            if (message instanceof z2_2 && category.minPriority.value <= 3) {
                ILogger current = Logger.logger;
                if (current != null) {
                    logger = current;
                }
                String tag = Logger.buildTag(category, null);
                StringBuilder builder = new StringBuilder("lon: ");
                // positions are stored in semicircles, converted here to degrees
                Object lon;
                // Each field is read only when q returns true for its number; otherwise a dash
                // fills its place, so the line always carries the same labels in the same order.
                if (message.q(1)) {
                    Number value = ((z2_2) message).k(1);
                    // Worked value: a raw 1073741824 gives 1073741824 * 180.0 / 2147483648 = 90.0
                    // degrees, and -1073741824 gives -90.0.
                    lon = value.intValue() * 180.0 / 2.147483648E09;
                } else {
                    lon = "-";
                }
                builder.append(lon).append(", lat: ");
                Object lat;
                if (message.q(0)) {
                    Number value = ((z2_2) message).k(0);
                    lat = value.intValue() * 180.0 / 2.147483648E09;
                } else {
                    lat = "-";
                }
                builder.append(lat).append(", time: ");
                Object time;
                // Time is fetched through l, s and a in that order, and the printed value is
                // whatever getTime() returns on that result.
                if (message.q(253)) {
                    f2_2 record = (z2_2) message;
                    time = record.s(record.l(253)).a().getTime();
                } else {
                    time = "-";
                }
                // Output shape: "  RecordMesg [lon: x, lat: y, time: t, alt: a, speed: s, hrm: h,
                // cad: c, temp: t]", with lon written before lat.
                logger.logInfo(tag, "  RecordMesg [" + builder.append(time).append(", alt: ")
                        .append(message.q(2) ? (Object) ((z2_2) message).j(2) : "-").append(", speed: ")
                        .append(message.q(6) ? (Object) ((z2_2) message).j(6) : "-").append(", hrm: ")
                        .append(message.q(3) ? (Object) ((z2_2) message).m(3) : "-").append(", cad: ")
                        .append(message.q(4) ? (Object) ((z2_2) message).m(4) : "-").append(", temp: ")
                        .append(message.q(13) ? (Object) ((z2_2) message).i(13) : "-") + "]", null);
            }
        }
    }

    /**
     * True only when the calling thread's Looper is the main one; a thread with no Looper gets
     * null from myLooper() and so false.
     */
    public static boolean isMainThread() {
        boolean areEqual;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            areEqual = true;
        } else {
            areEqual = false;
        }

        return areEqual;
    }
}
