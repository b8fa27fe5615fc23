/*
 * Packs many unrelated two-argument lambdas into one class, with the body picked on each call by
 * the kind given at construction. Most kinds are composable bodies that take a composer and change
 * flags. These draw a drawable resource as an avatar image, show a string resource through
 * configurableSurface, or emit nothing, and all share one skip test. The remaining kinds are plain
 * functions: a system-bar colour factory, a string-field reader, a layer-index comparator, a
 * converter from state to a list and an integer counter.
 */
package app.tasks3;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.maps.sources.manager.MapSourceLayerInfo;

import app.attr.editor.AttributeConverter;
import app.ui4.SystemBarsColors;
import app.ui4.ViewUtils2;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;

import kotlin.jvm.functions.Function2;


import app.request.j_2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

/**
 * Two-argument lambdas, the body is selected by {@code kind}.
 */
public final class IconLambdas implements Function2 {
    /**
     * Chooses the case in invoke and stays fixed for the life of the instance.
     */
    public final int kind;

    /**
     * Stored without checks: values 0 to 28 have their own case and every other value, negative
     * included, runs the default counter.
     */
    public IconLambdas(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SystemBarsColors systemBarsColors;
        // Shared result for the composable cases, which produce no value of their own.
        Unit voidValue = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Skips to the group end only when the flags masked with 3 equal exactly 2 and the
                // composer reports skipping. For example, flags 2 while skipping reuse earlier
                // output, while flags 3 or 0 give 3 or 0 and draw. Every composable case below
                // repeats this test.
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping())) {
                    composer.skipToGroupEnd();
                } else {
                    // Draws the ic_ntrip_client drawable as an avatar image; the other image cases
                    // differ only in the drawable id.
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_ntrip_client, null, 6), null, null, null, null, composer, 0, 30);
                }
                return voidValue;
            case 1:
                Composer composer2 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping())) {
                    composer2.skipToGroupEnd();
                } else {
                    // Shows the sen_antenna_settings string through configurableSurface; the other
                    // text cases keep this exact argument list and change only the string id.
                    ComposablesKt.configurableSurface(new StyledText(R.string.sen_antenna_settings, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer2, 8, 0, 524286);
                }
                return voidValue;
            case 2:
                Composer composer3 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer3.getSkipping())) {
                    composer3.skipToGroupEnd();
                } else {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_pole_tilt_calibrate, null, 6), null, null, null, null, composer3, 0, 30);
                }
                return voidValue;
            // Unlike the skip-guarded cases, this body always runs and returns the colours it
            // builds rather than Unit.
            case 3:
                Composer composerImpl = (Composer) obj;
                // The replace group opened here must be closed by endReplaceGroup before the
                // return, or the composer's group nesting is left unbalanced.
                composerImpl.startReplaceGroup(1376435250);
                systemBarsColors = ViewUtils2.createSystemBarStyle(composerImpl);
                composerImpl.endReplaceGroup();
                return systemBarsColors;
            // The first argument is only unboxed and its value discarded, which still throws
            // ClassCastException if it is not a Number; the result is the a field of the second
            // argument cast to String.
            case 4:
                ((Number) obj).intValue();
                return (String) ((j_2) obj2).a;
            case 5:
                Composer composer4 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer4.getSkipping())) {
                    composer4.skipToGroupEnd();
                } else {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_symbol_az, null, 6), null, null, null, null, composer4, 0, 30);
                }
                return voidValue;
            // Kinds 6, 7, 9, 11, 14, 15, 19 and 21 apply only the skip test and emit nothing in
            // either branch.
            case 6:
                Composer composer5 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer5.getSkipping())) {
                    composer5.skipToGroupEnd();
                }
                return voidValue;
            case 7:
                Composer composer6 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer6.getSkipping())) {
                    composer6.skipToGroupEnd();
                }
                return voidValue;
            case 8:
                Composer composer7 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer7.getSkipping())) {
                    composer7.skipToGroupEnd();
                } else {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_coordinates, null, 6), null, null, null, null, composer7, 0, 30);
                }
                return voidValue;
            case 9:
                Composer composer8 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer8.getSkipping())) {
                    composer8.skipToGroupEnd();
                }
                return voidValue;
            case 10:
                Composer composer9 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer9.getSkipping())) {
                    composer9.skipToGroupEnd();
                } else {
                    ComposablesKt.configurableSurface(new StyledText(R.string.default_value, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer9, 8, 0, 524286);
                }
                return voidValue;
            case 11:
                Composer composer10 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer10.getSkipping())) {
                    composer10.skipToGroupEnd();
                }
                return voidValue;
            case 12:
                Composer composer11 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer11.getSkipping())) {
                    composer11.skipToGroupEnd();
                } else {
                    ComposablesKt.configurableSurface(new StyledText(R.string.multiple_choice, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer11, 8, 0, 524286);
                }
                return voidValue;
            case 13:
                Composer composer12 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer12.getSkipping())) {
                    composer12.skipToGroupEnd();
                } else {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_multiple_choice, null, 6), null, null, null, null, composer12, 0, 30);
                }
                return voidValue;
            case 14:
                Composer composer13 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer13.getSkipping())) {
                    composer13.skipToGroupEnd();
                }
                return voidValue;
            case 15:
                Composer composer14 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer14.getSkipping())) {
                    composer14.skipToGroupEnd();
                }
                return voidValue;
            case 16:
                Composer composer15 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer15.getSkipping())) {
                    composer15.skipToGroupEnd();
                } else {
                    ComposablesKt.configurableSurface(new StyledText(R.string.required_field, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer15, 8, 0, 524286);
                }
                return voidValue;
            case 17:
                Composer composer16 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer16.getSkipping())) {
                    composer16.skipToGroupEnd();
                } else {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_required, null, 6), null, null, null, null, composer16, 0, 30);
                }
                return voidValue;
            // Kinds 18 and 20 render the same auto_update_when_edited string through identical
            // calls.
            case 18:
                Composer composer17 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer17.getSkipping())) {
                    composer17.skipToGroupEnd();
                } else {
                    ComposablesKt.configurableSurface(new StyledText(R.string.auto_update_when_edited, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer17, 8, 0, 524286);
                }
                return voidValue;
            case 19:
                Composer composer18 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer18.getSkipping())) {
                    composer18.skipToGroupEnd();
                }
                return voidValue;
            case 20:
                Composer composer19 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer19.getSkipping())) {
                    composer19.skipToGroupEnd();
                } else {
                    ComposablesKt.configurableSurface(new StyledText(R.string.auto_update_when_edited, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer19, 8, 0, 524286);
                }
                return voidValue;
            case 21:
                Composer composer20 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer20.getSkipping())) {
                    composer20.skipToGroupEnd();
                }
                return voidValue;
            case 22:
                Composer composer21 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer21.getSkipping())) {
                    composer21.skipToGroupEnd();
                } else {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_visibility, null, 6), null, null, null, null, composer21, 0, 30);
                }
                return voidValue;
            case 23:
                Composer composer22 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer22.getSkipping())) {
                    composer22.skipToGroupEnd();
                } else {
                    ComposablesKt.configurableSurface(new StyledText(R.string.add_new_item, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer22, 8, 0, 524286);
                }
                return voidValue;
            case 24:
                Composer composer23 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer23.getSkipping())) {
                    composer23.skipToGroupEnd();
                } else {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_drag_vertical, null, 6), null, null, null, null, composer23, 0, 30);
                }
                return voidValue;
            // Instead of an image or text, this case passes the result of
            // showPlaceholder.a(Boolean.FALSE) together with AttributeConverter.attributeType24 to
            // r_2.a.
            case 25:
                Composer composer24 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer24.getSkipping())) {
                    composer24.skipToGroupEnd();
                } else {
                    r_2.a(StatusIconKt.showPlaceholder.a(Boolean.FALSE), AttributeConverter.attributeType24, composer24, 56);
                }
                return voidValue;
            case 26:
                Composer composer25 = (Composer) obj;
                if (!((((Number) obj2).intValue() & 3) != 2 || !composer25.getSkipping())) {
                    composer25.skipToGroupEnd();
                } else {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_add, null, 6), null, null, null, null, composer25, 0, 30);
                }
                return voidValue;
            case 27:
                // orders layers by their index
                MapSourceLayerInfo mapSourceLayerInfo = (MapSourceLayerInfo) obj;
                MapSourceLayerInfo mapSourceLayerInfo2 = (MapSourceLayerInfo) obj2;
                // Returns a boxed -1, 0 or 1 from the two getIndex values. For example, indexes 2
                // and 5 give -1, 5 and 2 give 1, and equal indexes give 0. Comparing instead of
                // subtracting keeps the sign right even for indexes far apart, where subtraction
                // could overflow.
                int i = mapSourceLayerInfo.getIndex();
                int i2 = mapSourceLayerInfo2.getIndex();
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
                return kotlin.collections.CollectionsKt.listOf(new Object[]{state.k(), kotlin.ranges.RangesKt.coerceIn(state.l(), -0.5f, 0.5f), state.o()});
            // The second argument is ignored; an input of 4 returns 5, and Integer.MAX_VALUE wraps
            // to Integer.MIN_VALUE because int addition overflows silently.
            default:
                // counts one more element
                return ((Number) obj).intValue() + 1;
        }
    }
}
