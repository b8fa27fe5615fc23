/*
 * Provides shared numbered flag instances whose zza() returns a setting chosen by kind. It also
 * has an opaque-ARGB packing helper, which the map styles use for every color, and a builder that
 * ORs the bits of enabled features. Each static KIND_n instance fixes its kind at creation. zza
 * switches on that kind, and each branch reads through its own holder class and dotted key name.
 */
package app.map.style;

import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.i4_2;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.n3_2;
import com.google.android.gms.internal.measurement.o3_2;
import com.google.android.gms.internal.measurement.o4_2;
import com.google.android.gms.internal.measurement.p4_2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.x4_2;
import com.google.android.gms.internal.measurement.y4;

import java.util.List;

import zy.q_2;
import zy.z_2;

/**
 * Instances are fixed at construction, and the only state is kind, which selects a zza branch.
 */
public final class ConfigFlag implements q_2 {

    /**
     * Kinds 2 through 29 each get one shared instance, and the byte argument only selects the
     * two-argument constructor.
     */
    public static final ConfigFlag KIND_2 = new ConfigFlag(2, (byte) 0);

    public static final ConfigFlag KIND_3 = new ConfigFlag(3, (byte) 0);

    public static final ConfigFlag KIND_4 = new ConfigFlag(4, (byte) 0);

    public static final ConfigFlag KIND_5 = new ConfigFlag(5, (byte) 0);

    public static final ConfigFlag KIND_6 = new ConfigFlag(6, (byte) 0);

    public static final ConfigFlag KIND_7 = new ConfigFlag(7, (byte) 0);

    public static final ConfigFlag KIND_8 = new ConfigFlag(8, (byte) 0);

    public static final ConfigFlag KIND_9 = new ConfigFlag(9, (byte) 0);

    public static final ConfigFlag KIND_10 = new ConfigFlag(10, (byte) 0);

    public static final ConfigFlag KIND_11 = new ConfigFlag(11, (byte) 0);

    public static final ConfigFlag KIND_12 = new ConfigFlag(12, (byte) 0);

    public static final ConfigFlag KIND_13 = new ConfigFlag(13, (byte) 0);

    public static final ConfigFlag KIND_14 = new ConfigFlag(14, (byte) 0);

    public static final ConfigFlag KIND_15 = new ConfigFlag(15, (byte) 0);

    public static final ConfigFlag KIND_16 = new ConfigFlag(16, (byte) 0);

    public static final ConfigFlag KIND_17 = new ConfigFlag(17, (byte) 0);

    public static final ConfigFlag KIND_18 = new ConfigFlag(18, (byte) 0);

    public static final ConfigFlag KIND_19 = new ConfigFlag(19, (byte) 0);

    public static final ConfigFlag KIND_20 = new ConfigFlag(20, (byte) 0);

    public static final ConfigFlag KIND_21 = new ConfigFlag(21, (byte) 0);

    public static final ConfigFlag KIND_22 = new ConfigFlag(22, (byte) 0);

    public static final ConfigFlag KIND_23 = new ConfigFlag(23, (byte) 0);

    public static final ConfigFlag KIND_24 = new ConfigFlag(24, (byte) 0);

    public static final ConfigFlag KIND_25 = new ConfigFlag(25, (byte) 0);

    public static final ConfigFlag KIND_26 = new ConfigFlag(26, (byte) 0);

    public static final ConfigFlag KIND_27 = new ConfigFlag(27, (byte) 0);

    public static final ConfigFlag KIND_28 = new ConfigFlag(28, (byte) 0);

    public static final ConfigFlag KIND_29 = new ConfigFlag(29, (byte) 0);

    /**
     * This is the switch key in zza. Instances from the one-int constructor carry 1 and so reach
     * the default branch.
     */
    public final int kind;

    /** Feature set instance; the kind is always 1, the mask is not kept. */
    public ConfigFlag(int mask) {
        this.kind = 1;
    }

    /**
     * The byte parameter only sets this overload apart from ConfigFlag(int), and its value is
     * never read.
     */
    public ConfigFlag(int kind, byte unused) {
        this.kind = kind;
    }

    /** Packs RGB components into an opaque ARGB color. */
    public static int packArgb(int r, int g, int b) {
        // Alpha is fixed at 255 and each component is masked to its low 8 bits. Example:
        // packArgb(0x80, 0x80, 0x80) gives 0xFF808080, which is -8355712 as a signed int, and an
        // input of 0x133 packs as 0x33.
        return (255 << 24) | (r & 255) << 16 | (g & 255) << 8 | (b & 255);
    }

    public static ConfigFlag combine(zw.g_2[] flags) {
        // With more than 31 entries it passes the first entry's class name and the count to
        // c80.g_2.p and returns null without scanning. An empty array never reaches flags[0],
        // because the length test fails first.
        if (flags.length > 31) {
            c80.g_2.p("Can not use type `%s` with JacksonFeatureSet: too many entries (%d > 31)", new Object[]{flags[0].getClass().getName(), flags.length});
            return null;
        }
        int i = 0;
        // Only entries whose a() is true contribute. Their b() values are ORed, so a repeated bit
        // counts once.
        for (zw.g_2 feature : flags) {
            if (feature.a()) {
                i = feature.b() | i;
            }
        }
        // Example: enabled entries with b() values 1 and 4 give i = 5. The result is still built
        // through the one-int constructor.
        return new ConfigFlag(i);
    }

    @Override
    public Object zza() {
        // Cases 2 to 28 each have their own branch. Kind 1, kind 29 and any other value take the
        // default branch.
        switch (kind) {
            case 2:
                // The holder is cast from a static chain, but the value comes from the static
                // field k3_2.b, unboxed and boxed again as a Boolean.
                k3_2 provider2 = (k3_2) i3_2.b.a.a;
                boolean enabled = ((Boolean) k3_2.b.get()).booleanValue();
                return Boolean.valueOf(enabled);
            case 3:
                List list = z_2.a;
                // Most branches first call e3_2.b.get() and drop its result, then read through
                // f3_2.a.
                e3_2.b.get();
                // Long-valued branches call f with a long literal, a number and a dotted key name,
                // then return the get() result unchanged.
                return f3_2.a.f(3600000L, 1, "measurement.app_uninstalled_additional_ad_id_cache_time").get();
            case 4:
                List list2 = z_2.a;
                o3_2 provider4 = (o3_2) n3_2.b.a.a;
                return o3_2.b.get();
            case 5:
                List list3 = z_2.a;
                e3_2.b.get();
                // Int-valued branches cast the get() result to Long and narrow it with (int),
                // which keeps only the low 32 bits.
                return Integer.valueOf((int) ((Long) f3_2.a.f(10000L, 68, "measurement.upload.max_conversions_per_day").get()).longValue());
            case 6:
                List list4 = z_2.a;
                e3_2.b.get();
                // String-valued branches call h with a number, a dotted key name and a string
                // literal.
                return f3_2.a.h(16, "measurement.sgtm.google_signal.url", "https://app-measurement.com/s/d").get();
            case 7:
                List list5 = z_2.a;
                e3_2.b.get();
                return f3_2.a.f(86400000L, 29, "measurement.monitoring.sample_period_millis").get();
            case 8:
                List list6 = z_2.a;
                e3_2.b.get();
                return Integer.valueOf((int) ((Long) f3_2.a.f(10L, 42, "measurement.sgtm.batch.retry_max_count").get()).longValue());
            case 9:
                List list7 = z_2.a;
                e3_2.b.get();
                return f3_2.a.f(1000L, 49, "measurement.sgtm.upload.min_delay_after_broadcast").get();
            case 10:
                List list8 = z_2.a;
                e3_2.b.get();
                return f3_2.a.f(43200000L, 63, "measurement.upload.backoff_period").get();
            case 11:
                List list9 = z_2.a;
                e3_2.b.get();
                return f3_2.a.f(1000L, 9, "measurement.upload.debug_upload_interval").get();
            case 12:
                List list10 = z_2.a;
                e3_2.b.get();
                return f3_2.a.f(604800000L, 34, "measurement.upload.refresh_blacklisted_config_interval").get();
            case 13:
                List list11 = z_2.a;
                e3_2.b.get();
                return Integer.valueOf((int) ((Long) f3_2.a.f(6L, 76, "measurement.upload.retry_count").get()).longValue());
            case 14:
                List list12 = z_2.a;
                e3_2.b.get();
                return Integer.valueOf((int) ((Long) f3_2.a.f(200L, 22, "measurement.audience.filter_result_max_count").get()).longValue());
            case 15:
                List list13 = z_2.a;
                e4_2.b.get();
                // Kinds 15 and 16 use the e4_2 and f4_2 pair instead of e3_2 and f3_2.
                return f4_2.a.h(5, "measurement.test.string_flag", "---").get();
            case 16:
                List list14 = z_2.a;
                e4_2.b.get();
                // A negative literal is passed here, and the result is narrowed to Integer like
                // the other int branches.
                return Integer.valueOf((int) ((Long) f4_2.a.f(-2L, 3, "measurement.test.int_flag").get()).longValue());
            case 17:
                List list15 = z_2.a;
                e3_2.b.get();
                return Integer.valueOf((int) ((Long) f3_2.a.f(500L, 19, "measurement.upload.max_event_parameter_value_length").get()).longValue());
            case 18:
                List list16 = z_2.a;
                e3_2.b.get();
                return Integer.valueOf((int) ((Long) f3_2.a.f(100L, 67, "measurement.upload.max_bundles").get()).longValue());
            case 19:
                List list17 = z_2.a;
                e3_2.b.get();
                return f3_2.a.h(56, "measurement.rb.attribution.uri_authority", "google-analytics.com").get();
            case 20:
                List list18 = z_2.a;
                e3_2.b.get();
                return f3_2.a.h(80, "measurement.rb.attribution.user_properties", "_npa,npa|_fot,fot").get();
            case 21:
                List list19 = z_2.a;
                e3_2.b.get();
                return f3_2.a.f(864000000L, 57, "measurement.rb.attribution.max_queue_time").get();
            case 22:
                List list20 = z_2.a;
                e3_2.b.get();
                return Integer.valueOf((int) ((Long) f3_2.a.f(1000L, 24, "measurement.rb.max_trigger_registrations_per_day").get()).longValue());
            case 23:
                List list21 = z_2.a;
                e3_2.b.get();
                // This variant is a, called with the key name, a boolean literal and a number.
                return f3_2.a.a("measurement.config.default_flag_values", true, 10).get();
            case 24:
                List list22 = z_2.a;
                u3_2 provider24 = (u3_2) t3_2.b.a.a;
                // Kinds 24, 25, 26 and 28 follow one pattern: cast a static holder, then return
                // the get() of a static field on that holder class.
                return u3_2.a.get();
            case 25:
                List flagList = z_2.a;
                y4 provider25 = (y4) x4_2.b.a.a;
                return y4.a.get();
            case 26:
                List list23 = z_2.a;
                p4_2 provider26 = (p4_2) o4_2.b.a.a;
                return p4_2.a.get();
            case 27:
                List list24 = z_2.a;
                g4_2.b.get();
                // Kind 27 pairs g4_2 with h4_2 and uses the same a(name, boolean, number) form as
                // kind 23.
                return h4_2.a.a("measurement.rb.attribution.client2", true, 1).get();
            case 28:
                List list25 = z_2.a;
                j4_2 provider28 = (j4_2) i4_2.b.a.a;
                return j4_2.a.get();
            default:
                List list26 = z_2.a;
                e3_2.b.get();
                // This branch also serves instances made by combine, since those always have kind
                // 1.
                return Integer.valueOf((int) ((Long) f3_2.a.f(100000L, 71, "measurement.upload.max_events_per_day").get()).longValue());
        }
    }
}
