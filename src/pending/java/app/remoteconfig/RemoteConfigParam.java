/*
 * Typed accessors for one remote config parameter, keyed by the string in field a_3. With a config
 * instance in RemoteConfigHolder.remoteConfig they look in its active section and then in the
 * store's d field; without one they read RemoteConfigHolder.defaults. getString also replaces a
 * blank result with the field b.
 */
package app.remoteconfig;

import com.google.android.gms.internal.firebase_auth_api.s;


import java.util.LinkedHashMap;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;

public class RemoteConfigParam extends s {

    /**
     * Never returns null; a value that is missing or matches neither pattern gives false. In the
     * active section, a value matching pattern e gives true and one matching pattern f gives
     * false, both after calling a on the store. Otherwise the d section is checked the same way,
     * and a missing or unmatched value is passed to j_2.d.
     */
    public Boolean getBoolean() {
        Object fallback;
        LinkedHashMap defaults = RemoteConfigHolder.defaults;
        String str = (String) this.a_3;
        d30.c_2 remoteConfigHolder = RemoteConfigHolder.remoteConfig;
        boolean z = false;
        if (remoteConfigHolder != null) {
            e30.j_2 remoteConfigStore = remoteConfigHolder.g;
            Pattern pattern = e30.j_2.f;
            Pattern pattern2 = e30.j_2.e;
            e30.e_2 activeSection = remoteConfigStore.c;
            String value = e30.j_2.c(activeSection, str);
            if (value != null) {
                if (pattern2.matcher(value).matches()) {
                    remoteConfigStore.a(str, activeSection.c());
                    z = true;
                    return z;
                }
                if (pattern.matcher(value).matches()) {
                    remoteConfigStore.a(str, activeSection.c());
                    return Boolean.valueOf(z);
                }
            }
            String value2 = e30.j_2.c(remoteConfigStore.d, str);
            if (value2 != null) {
                if (pattern2.matcher(value2).matches()) {
                    z = true;
                } else if (!pattern.matcher(value2).matches()) {
                    e30.j_2.d(str, "Boolean");
                }
            } else {
                e30.j_2.d(str, "Boolean");
            }
        } else {
            // Without a config instance only a Boolean entry in defaults counts; another type or a
            // missing key gives false.
            Object value3 = RemoteConfigHolder.defaults.get(str);
            if (value3 instanceof Boolean) {
                fallback = value3;
            } else {
                fallback = null;
            }
            Boolean bool = (Boolean) fallback;
            if (bool != null) {
                z = bool.booleanValue();
            }
        }
        return Boolean.valueOf(z);
    }

    /**
     * Same lookup order as getBoolean but without patterns: any non-null active value is taken,
     * then the d section, then the defaults map when no config is set.
     */
    public String getString() {
        LinkedHashMap defaults = RemoteConfigHolder.defaults;
        String str2 = (String) this.a_3;
        d30.c_2 remoteConfigHolder = RemoteConfigHolder.remoteConfig;
        String result = null;
        // Starts empty, so a key found nowhere stays blank and ends in the fallback to b; e.g. a
        // stored "  " is blank too and also yields b.
        String str3 = "";
        if (remoteConfigHolder != null) {
            e30.j_2 remoteConfigStore = remoteConfigHolder.g;
            e30.e_2 activeSection = remoteConfigStore.c;
            String value = e30.j_2.c(activeSection, str2);
            if (value != null) {
                remoteConfigStore.a(str2, activeSection.c());
                str3 = value;
            } else {
                String value2 = e30.j_2.c(remoteConfigStore.d, str2);
                if (value2 != null) {
                    str3 = value2;
                } else {
                    e30.j_2.d(str2, "String");
                }
            }
        } else {
            Object value3 = RemoteConfigHolder.defaults.get(str2);
            String str4;
            if (value3 instanceof String) {
                str4 = (String) value3;
            } else {
                str4 = null;
            }
            if (str4 != null) {
                str3 = str4;
            }
        }
        // blank values fall back to the default value
        if (!StringsKt.isBlank(str3)) {
            result = str3;
        }
        if (result == null) {
            return (String) this.b;
        }
        return result;
    }

    /** The parameter as text; same as getString. */
    public String getValue() {
        return getString();
    }

    public RemoteConfigParam(String str, Object obj) {
        super(str, obj);
    }
}
