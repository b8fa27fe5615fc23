/*
 * Draws one cell of a year list for a given index, as a composable lambda that takes composer
 * change flags. It maps the index to a year, formats it with the calendar locale and marks it
 * current or selected. It remembers a click action across recompositions and hands all of this to
 * ScreenFooter.render with a navigate-to-year description.
 */
package app.ui;

import com.dradenia.gis.t4gis.R;

import callbacks.SelectAction;
import androidx.compose.material3.internal.CalendarModel;
import compose.StringResources;
import app.request.VoidValue;
import foundation.SizeModifiers;
import app.layout2.SlotIdentifiers;
import modifier.EmptyModifier;
import modifier.Modifier;
import runtime.EmptySlot;
import tokens.ThemeTokens;

import java.util.Arrays;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class YearNavigationContent implements functions.Action4 {
    public final ranges.SizePair yearRange;
    public final CalendarModel calendarModel;
    public final int currentYear;
    public final int selectedYear;
    public final kotlin.jvm.functions.Function1 onYearSelected;
    public final EffectSpec effectSpec;
    public final ListState listState;

    public YearNavigationContent(kotlin.ranges.IntRange yearRange, androidx.compose.material3.internal.CalendarModel calendarModel, int currentYear, int selectedYear, kotlin.jvm.functions.Function1 onYearSelected, EffectSpec effectSpec, ListState listState) {
        this.yearRange = yearRange;
        this.calendarModel = calendarModel;
        this.currentYear = currentYear;
        this.selectedYear = selectedYear;
        this.onYearSelected = onYearSelected;
        this.effectSpec = effectSpec;
        this.listState = listState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        SlotIdentifiers slotIdentifiers = (SlotIdentifiers) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Number) changedArg).intValue();
        // If the caller left the index bits (mask 48) unset, the composer is asked whether the
        // index changed: 32 if it did, 16 if not.
        if ((changedFlags & 48) == 0) {
            changedFlags |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Skip the item when the composer reports nothing to redraw.
        if (!((changedFlags & 145) != 144 || !composerImpl.getSkipping())) {
            // Skipping happens only when the flags masked with 145 (128+16+1) equal 144 and the
            // composer is skipping. For example, flags 16|128 with bit 1 clear give 144.
            composerImpl.skipToGroupEnd();
            return VoidValue.INSTANCE;
        }
        // Index 0 is the range start; a start of 10 and index 3 give year 13.
        int year = this.yearRange.start + index;
        String yearText = DateFormats.format(year, this.calendarModel.getLocale(), 7);
        float itemWidth = ThemeTokens.yearItemWidth;
        float itemHeight = ThemeTokens.yearItemHeight;
        Modifier sizeModifier = SizeModifiers.size(EmptyModifier.INSTANCE, itemWidth, itemHeight);
        boolean isCurrent = year == this.currentYear;
        boolean isSelected = year == this.selectedYear;
        kotlin.jvm.functions.Function1 listener = this.onYearSelected;
        // Both checks always run because | does not short-circuit. A new action is stored when the
        // listener instance or the year changed, or the slot is still empty.
        boolean changed = composerImpl.changedInstance(listener) | composerImpl.changed(year);
        Object remembered = composerImpl.rememberedValue();
        if (changed || remembered == EmptySlot.VALUE) {
            remembered = new SelectAction(listener, year, 1);
            composerImpl.updateRememberedValue(remembered);
        }
        kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) remembered;
        this.effectSpec.getClass();
        // The accessibility description fills the year text into the string resource's format.
        ScreenFooter.render(yearText, sizeModifier, isCurrent, isSelected, onClick, String.format(StringResources.getString(R.string.m3c_date_picker_navigate_to_year_description, composerImpl), Arrays.copyOf(new Object[]{yearText}, 1)), this.listState, composerImpl, 48);
        return VoidValue.INSTANCE;
    }
}
