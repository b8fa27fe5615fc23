/*
 * Converts between strings and typed values for Simple XML, and variant picks the type: 0 and 2
 * handle Charset, 1 Boolean, 3 a string list separated by "|", 4 AccessLevel, 5 UnitType, and any
 * other value WellKnownName. read and write switch on the same variant, so an instance fits only
 * its own type, and a non-null value of another type makes the cast in write throw
 * ClassCastException. Every write returns null for a null value, and every enum lookup in read
 * returns null when no constant or more than one constant matches.
 */
package app.attribute.xml;

import app.attachment.UnitType;
import app.project2.AccessLevel;
import symbols.WellKnownName;

import e80.w_2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.simpleframework.xml.transform.Transform;

import app.collections2.n_2;
import kotlin.text.StringsKt;

public final class ValueTransform implements Transform {

    public final int variant;

    public ValueTransform(int i) {
        this.variant = i;
    }

    @Override
    public final Object read(String serializedValueSrc) {
        switch (this.variant) {
            case 0:
                // Charset.forName throws for an unknown or malformed name and for null, so bad
                // input raises an exception instead of giving null.
                return Charset.forName(serializedValueSrc);
            case 1:
                // accepts "true"/"false", otherwise a number where 1 means true
                if (serializedValueSrc != null) {
                    Boolean parsed;
                    if (serializedValueSrc.equals("true")) {
                        parsed = Boolean.TRUE;
                    } else if (serializedValueSrc.equals("false")) {
                        parsed = Boolean.FALSE;
                    } else {
                        parsed = null;
                    }
                    if (parsed != null) {
                        return parsed;
                    }
                }
                // Reached for anything but the exact lowercase "true" and "false", including
                // "TRUE"; the result is true only when H0 yields an Integer equal to 1, false for
                // any other Integer, and null when H0 yields null.
                if (serializedValueSrc != null) {
                    Integer number = w_2.H0(serializedValueSrc);
                    if (number != null) {
                        return number.equals(1);
                    }
                }
                return null;
            case 2:
                return Charset.forName(serializedValueSrc);
            case 3:
                // Splits at every "|" with no limit and keeps empty parts, so "a||b" gives three
                // elements with an empty middle one and "" gives one empty string; copying into
                // ArrayList makes the result mutable.
                return serializedValueSrc != null ? new ArrayList(StringsKt.split(serializedValueSrc, new String[]{"|"}, false, 0)) : null;
            case 4:
                // only a single match is accepted, more matches give null
                Iterator iterator = EnumValues.values.iterator();
                Object singleOrNull = null;
                boolean found = false;
                while (true) {
                    if (!iterator.hasNext()) {
                        if (found) {
                            return (AccessLevel) singleOrNull;
                        }
                        return null;
                    }
                    Object next = iterator.next();
                    // The key comparison is exact and case-sensitive.
                    if (((AccessLevel) next).key.equals(serializedValueSrc)) {
                        // A second match makes the key ambiguous, so the scan stops and returns
                        // null.
                        if (found) {
                            return null;
                        }
                        found = true;
                        singleOrNull = next;
                    }
                }
            case 5:
                // Same single-match scan as variant 4, with an exact comparison of UnitType.code
                // against the input.
                Iterator iterator2 = UnitType.ENTRIES.iterator();
                Object singleOrNull2 = null;
                boolean found2 = false;
                while (true) {
                    if (!iterator2.hasNext()) {
                        if (found2) {
                            return (UnitType) singleOrNull2;
                        }
                        return null;
                    }
                    Object next2 = iterator2.next();
                    if (((UnitType) next2).code.equals(serializedValueSrc)) {
                        if (found2) {
                            return null;
                        }
                        found2 = true;
                        singleOrNull2 = next2;
                    }
                }
            default:
                // Compares each constant's name after lowercasing, so the input must already be
                // lowercase, and mixed-case input matches nothing.
                Iterator iterator3 = WellKnownName.ENTRIES.iterator();
                Object singleOrNull3 = null;
                boolean found3 = false;
                while (true) {
                    if (!iterator3.hasNext()) {
                        if (found3) {
                            return (WellKnownName) singleOrNull3;
                        }
                        return null;
                    }
                    Object next3 = iterator3.next();
                    // Locale.ROOT makes the lowercasing independent of the device locale, which
                    // avoids rules such as the Turkish dotless i.
                    String lowerCase = ((WellKnownName) next3).name().toLowerCase(Locale.ROOT);
                    if (lowerCase.equals(serializedValueSrc)) {
                        if (found3) {
                            return null;
                        }
                        found3 = true;
                        singleOrNull3 = next3;
                    }
                }
        }
    }

    @Override
    public final String write(Object obj) {
        switch (this.variant) {
            case 0:
                Charset charset = (Charset) obj;
                if (charset != null) {
                    // Writes the display name, which read passes back to Charset.forName.
                    return charset.displayName();
                }
                return null;
            case 1:
                Boolean bool = (Boolean) obj;
                if (bool != null) {
                    // Writes "true" or "false", the two strings that read checks first.
                    return String.valueOf(bool.booleanValue());
                }
                return null;
            case 2:
                Charset charset2 = (Charset) obj;
                if (charset2 != null) {
                    return charset2.displayName();
                }
                return null;
            case 3:
                List list = (List) obj;
                if (list != null) {
                    // Passes the list to n_2.i1 together with the same "|" separator that read
                    // splits on.
                    return n_2.i1(list, "|", null, null, null, 62);
                }
                return null;
            case 4:
                AccessLevel accessLevel = (AccessLevel) obj;
                if (accessLevel != null) {
                    return accessLevel.key.toLowerCase(Locale.ROOT);
                }
                return null;
            case 5:
                UnitType unitType = (UnitType) obj;
                if (unitType != null) {
                    // The code is written unchanged, which matches the exact comparison in read.
                    return unitType.code;
                }
                return null;
            default:
                WellKnownName wellKnownName = (WellKnownName) obj;
                if (wellKnownName != null) {
                    String name = wellKnownName.name();
                    if (name != null) {
                        return name.toLowerCase(Locale.ROOT);
                    }
                }
                return null;
        }
    }
}
