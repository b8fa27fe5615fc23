package app.tasks3;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.maps.sources.manager.MapSourceLayerInfo;

import app.attr.editor.AttributeConverter;
import app.ui4.SystemBarsColors;
import app.ui4.ViewUtils2;
import app.ui7.ComposablesKt;
import app.ui7.LabelSpec;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;

import i50.n_2;

import k1.h0_2;
import k1.r_2;

import app.request.j_2;
import app.request.z_2;

/**
 * Two-argument lambdas, the body is selected by {@code kind}.
 */
public final class IconLambdas implements n_2 {
    public final int kind;

    public IconLambdas(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SystemBarsColors systemBarsColors;
        z_2 voidValue = z_2.a;
        // Each kind has a fixed body, and any kind above 28 falls through to the counting default
        // instead of being rejected.
        switch (this.kind) {
            // Kinds 0 to 2 back ntripIcon, antennaIcon and poleTiltIcon in MapIcons, so
            // renumbering them changes those constants.
            case 0:
                h0_2 composer = (h0_2) obj;
                // Bit 0 of the flags is passed on, and the second argument is false only when the
                // low two bits equal 2. Flags 2 and 6 give false, while 0, 1 and 3 give true. On
                // false only R is called and nothing is drawn.
                if (!composer.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer.R();
                } else {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_ntrip_client, null, 6), null, null, null, null, composer, 0, 30);
                }
                return voidValue;
            case 1:
                h0_2 composer2 = (h0_2) obj;
                if (!composer2.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer2.R();
                } else {
                    ComposablesKt.configurableSurface(new LabelSpec(R.string.sen_antenna_settings, new LabelSpec[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer2, 8, 0, 524286);
                }
                return voidValue;
            case 2:
                h0_2 composer3 = (h0_2) obj;
                if (!composer3.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer3.R();
                } else {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_pole_tilt_calibrate, null, 6), null, null, null, null, composer3, 0, 30);
                }
                return voidValue;
            case 3:
                h0_2 composerImpl = (h0_2) obj;
                // X with this key and the p(false) call surround createSystemBarStyle, so keep
                // them paired around it.
                composerImpl.X(1376435250);
                systemBarsColors = ViewUtils2.createSystemBarStyle(composerImpl);
                composerImpl.p(false);
                // Unlike the other composable kinds, this one returns the created colors rather
                // than voidValue.
                return systemBarsColors;
            case 4:
                ((Number) obj).intValue();
                return (String) ((j_2) obj2).a;
            case 5:
                h0_2 composer4 = (h0_2) obj;
                if (!composer4.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer4.R();
                } else {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_symbol_az, null, 6), null, null, null, null, composer4, 0, 30);
                }
                return voidValue;
            // Kinds 6, 7, 9, 11, 14, 15, 19 and 21 draw nothing even when the check passes; only
            // the skip path calls R.
            case 6:
                h0_2 composer5 = (h0_2) obj;
                if (!composer5.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer5.R();
                }
                return voidValue;
            case 7:
                h0_2 composer6 = (h0_2) obj;
                if (!composer6.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer6.R();
                }
                return voidValue;
            case 8:
                h0_2 composer7 = (h0_2) obj;
                if (!composer7.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer7.R();
                } else {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_coordinates, null, 6), null, null, null, null, composer7, 0, 30);
                }
                return voidValue;
            case 9:
                h0_2 composer8 = (h0_2) obj;
                if (!composer8.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer8.R();
                }
                return voidValue;
            case 10:
                h0_2 composer9 = (h0_2) obj;
                if (!composer9.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer9.R();
                } else {
                    ComposablesKt.configurableSurface(new LabelSpec(R.string.default_value, new LabelSpec[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer9, 8, 0, 524286);
                }
                return voidValue;
            case 11:
                h0_2 composer10 = (h0_2) obj;
                if (!composer10.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer10.R();
                }
                return voidValue;
            case 12:
                h0_2 composer11 = (h0_2) obj;
                if (!composer11.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer11.R();
                } else {
                    ComposablesKt.configurableSurface(new LabelSpec(R.string.multiple_choice, new LabelSpec[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer11, 8, 0, 524286);
                }
                return voidValue;
            case 13:
                h0_2 composer12 = (h0_2) obj;
                if (!composer12.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer12.R();
                } else {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_multiple_choice, null, 6), null, null, null, null, composer12, 0, 30);
                }
                return voidValue;
            case 14:
                h0_2 composer13 = (h0_2) obj;
                if (!composer13.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer13.R();
                }
                return voidValue;
            case 15:
                h0_2 composer14 = (h0_2) obj;
                if (!composer14.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer14.R();
                }
                return voidValue;
            case 16:
                h0_2 composer15 = (h0_2) obj;
                if (!composer15.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer15.R();
                } else {
                    ComposablesKt.configurableSurface(new LabelSpec(R.string.required_field, new LabelSpec[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer15, 8, 0, 524286);
                }
                return voidValue;
            case 17:
                h0_2 composer16 = (h0_2) obj;
                if (!composer16.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer16.R();
                } else {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_required, null, 6), null, null, null, null, composer16, 0, 30);
                }
                return voidValue;
            case 18:
                h0_2 composer17 = (h0_2) obj;
                if (!composer17.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer17.R();
                } else {
                    ComposablesKt.configurableSurface(new LabelSpec(R.string.auto_update_when_edited, new LabelSpec[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer17, 8, 0, 524286);
                }
                return voidValue;
            case 19:
                h0_2 composer18 = (h0_2) obj;
                if (!composer18.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer18.R();
                }
                return voidValue;
            case 20:
                h0_2 composer19 = (h0_2) obj;
                if (!composer19.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer19.R();
                } else {
                    ComposablesKt.configurableSurface(new LabelSpec(R.string.auto_update_when_edited, new LabelSpec[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer19, 8, 0, 524286);
                }
                return voidValue;
            case 21:
                h0_2 composer20 = (h0_2) obj;
                if (!composer20.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer20.R();
                }
                return voidValue;
            case 22:
                h0_2 composer21 = (h0_2) obj;
                if (!composer21.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer21.R();
                } else {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_visibility, null, 6), null, null, null, null, composer21, 0, 30);
                }
                return voidValue;
            case 23:
                h0_2 composer22 = (h0_2) obj;
                if (!composer22.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer22.R();
                } else {
                    ComposablesKt.configurableSurface(new LabelSpec(R.string.add_new_item, new LabelSpec[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer22, 8, 0, 524286);
                }
                return voidValue;
            case 24:
                h0_2 composer23 = (h0_2) obj;
                if (!composer23.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer23.R();
                } else {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_drag_vertical, null, 6), null, null, null, null, composer23, 0, 30);
                }
                return voidValue;
            case 25:
                h0_2 composer24 = (h0_2) obj;
                if (!composer24.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer24.R();
                } else {
                    // The value false for showPlaceholder is passed together with attributeType24
                    // for this content.
                    r_2.a(StatusIconKt.showPlaceholder.a(Boolean.FALSE), AttributeConverter.attributeType24, composer24, 56);
                }
                return voidValue;
            case 26:
                h0_2 composer25 = (h0_2) obj;
                if (!composer25.O(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    composer25.R();
                } else {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_add, null, 6), null, null, null, null, composer25, 0, 30);
                }
                return voidValue;
            case 27:
                // orders layers by their index
                MapSourceLayerInfo mapSourceLayerInfo = (MapSourceLayerInfo) obj;
                MapSourceLayerInfo mapSourceLayerInfo2 = (MapSourceLayerInfo) obj2;
                int i = mapSourceLayerInfo.index;
                int i2 = mapSourceLayerInfo2.index;
                // Compares the two indexes directly instead of subtracting them, so extremes such
                // as Integer.MIN_VALUE against 1 cannot overflow. Equal indexes give 0, so a
                // stable sort keeps their original order.
                if (i < i2) {
                    return -1;
                }
                if (i > i2) {
                    return 1;
                }
                return 0;
            case 28:
                // stores the state as a list of three values, the second limited to -0.5..0.5
                l0.b_2 state = (l0.b_2) obj2;
                // Element order is k(), then the bounded l(), then o(), and any code rebuilding
                // the state must read the same positions. The first argument is ignored.
                return iy.a_2.j0(new Object[]{state.k(), s50.o3_2.m(state.l(), -0.5f, 0.5f), state.o()});
            // Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE, and the second argument is
            // ignored.
            default:
                // counts one more element
                return ((Number) obj).intValue() + 1;
        }
    }
}
