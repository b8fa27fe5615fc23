/*
 * Checks a typed preference value against the state's bounds. id 0 reports whether the value is
 * below minimumValue, and any other id whether it is above maximumValue. The text is parsed to a
 * double and, when the state has a unit, converted from that unit at its default decimals before
 * comparing.
 */
package app.editpreference;

import app.parse.ValueParser;
import app.units.UnitFormatter;

public final class ValueValidator implements kotlin.jvm.functions.Function1 {
    public final int id;
    public final PreferenceState state;

    public ValueValidator(PreferenceState preferenceState, int i) {
        this.id = i;
        this.state = preferenceState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        double doubleValue;
        String value = (String) obj;
        switch (this.id) {
            case 0:
                // Whether the value lies below the minimum
                PreferenceState preferenceState = this.state;
                UnitFormatter unit = preferenceState.unit;
                double doubleValue2 = ValueParser.parseDouble(value);
                if (unit == null) {
                    doubleValue = doubleValue2;
                } else {
                    doubleValue = unit.convertFromUnit(unit.getDefaultDecimals(), doubleValue2);
                }
                // The comparison is strict, so the minimum itself passes. With no unit and a
                // minimum of 5, input "3" gives 3 < 5, which is true, and input "5" gives false.
                return doubleValue < preferenceState.minimumValue;
            default:
                // Whether the value lies above the maximum
                PreferenceState preferenceState2 = this.state;
                double doubleValue3 = preferenceState2.maximumValue;
                UnitFormatter unit2 = preferenceState2.unit;
                if (unit2 == null) {
                    doubleValue = ValueParser.parseDouble(value);
                } else {
                    double tmpDouble = ValueParser.parseDouble(value);
                    doubleValue = unit2.convertFromUnit(unit2.getDefaultDecimals(), tmpDouble);
                }
                // The maximum itself passes too: with no unit and a maximum of 10, input "10"
                // gives 10 < 10, which is false.
                return doubleValue3 < doubleValue;
        }
    }
}
