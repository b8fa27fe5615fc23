/*
 * Setter callback that writes a new UI value into one ObservableState. The type chosen at
 * construction only decides which cast is applied before setValue; all cases store the value
 * unchanged except 14, which trims surrounding whitespace first. Every call returns Unit.
 */
package app.sensor.settings;

import app.attachment.CacheFileHelper;
import app.attachment.UnitType;
import symbols.WellKnownName;
import app.ui.content.ObservableState;

import com.dradenia.android.library.ntrip.service.model.MsgFormat;
import com.dradenia.android.library.ntrip.service.model.Protocol;


import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class SettingSetter implements Function1 {
    public final int type;
    public final ObservableState state;

    /**
     * The type is fixed for the setter's lifetime; the state object is whatever the caller passes
     * in and is written on each call.
     */
    public SettingSetter(ObservableState observableState, int i) {
        this.type = i;
        this.state = observableState;
    }

    @Override
    public final Object invoke(Object value) {
        Unit voidValue = Unit.INSTANCE;
        // A value of the wrong type throws ClassCastException before the state changes. A null
        // value casts without error and reaches setValue in every case except 14.
        switch (this.type) {
            // Cases 0 to 3 all store an Integer.
            case 0:
                Integer num = (Integer) value;
                this.state.setValue(num);
                return voidValue;
            case 1:
                Integer num2 = (Integer) value;
                this.state.setValue(num2);
                return voidValue;
            case 2:
                Integer num3 = (Integer) value;
                this.state.setValue(num3);
                return voidValue;
            case 3:
                Integer num4 = (Integer) value;
                this.state.setValue(num4);
                return voidValue;
            // Cases 4 and 10 store a Boolean.
            case 4:
                Boolean bool = (Boolean) value;
                this.state.setValue(bool);
                return voidValue;
            case 5:
                String str = (String) value;
                this.state.setValue(str);
                return voidValue;
            // Cases 6, 7, 9 and 13 cast to UnitType, WellKnownName, CacheFileHelper and MsgFormat
            // respectively.
            case 6:
                UnitType unitType = (UnitType) value;
                this.state.setValue(unitType);
                return voidValue;
            case 7:
                WellKnownName wellKnownName = (WellKnownName) value;
                this.state.setValue(wellKnownName);
                return voidValue;
            case 8:
                // Cases 5, 8, 11, 12 and 15 to 18 store the String exactly as given, spaces
                // included.
                String str2 = (String) value;
                this.state.setValue(str2);
                return voidValue;
            case 9:
                CacheFileHelper cacheFileHelper = (CacheFileHelper) value;
                this.state.setValue(cacheFileHelper);
                return voidValue;
            case 10:
                Boolean bool2 = (Boolean) value;
                this.state.setValue(bool2);
                return voidValue;
            case 11:
                String str3 = (String) value;
                this.state.setValue(str3);
                return voidValue;
            case 12:
                String str4 = (String) value;
                this.state.setValue(str4);
                return voidValue;
            case 13:
                MsgFormat msgFormat = (MsgFormat) value;
                this.state.setValue(msgFormat);
                return voidValue;
            case 14:
                this.state.setValue(StringsKt.trim((String) value).toString());
                return voidValue;
            case 15:
                String str5 = (String) value;
                this.state.setValue(str5);
                return voidValue;
            case 16:
                String str6 = (String) value;
                this.state.setValue(str6);
                return voidValue;
            case 17:
                String str7 = (String) value;
                this.state.setValue(str7);
                return voidValue;
            case 18:
                String str8 = (String) value;
                this.state.setValue(str8);
                return voidValue;
            // Any type outside 0–18 lands here and expects a Protocol.
            default:
                Protocol protocol = (Protocol) value;
                this.state.setValue(protocol);
                return voidValue;
        }
    }
}
