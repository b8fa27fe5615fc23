/*
 * Compose content lambdas with four arguments, chosen by kind. Kinds 0, 1 and 2 render one item of
 * a lazy list held in data: the item scope, an index, the composer and a changed mask. Kinds 1 and
 * 2 draw each LogCategory as a titled section whose toggle state is remembered per item. Any other
 * kind treats data as an ObservableState and draws a 40-unit canvas in a panel border slot. Every
 * branch works out a dirty mask from the incoming flags, then either composes or skips to the
 * group end.
 */
package app.logview;

import app.tasks.ModifierHelpers;


import attachment.AttachmentItem;

import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.LogPriority;

import common.ActionClickHandler;

import app.ui.content.ObservableState;


import app.ui.delegate.s;

import app.compose.lazy.c_2;

import kotlin.jvm.functions.Function4;

import app.image.MultiHandler;

import java.util.List;


import app.logging3.LogToggleAction;

import kotlin.Unit;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Modifier;

public final class LogCategoryContent implements Function4 {
    /**
     * Selects the branch in invoke. Kinds 0 to 2 need data to be a List, and every other value
     * needs an ObservableState.
     */
    public final int kind;
    public final Object data;

    public LogCategoryContent(Object data, int kind) {
        this.kind = kind;
        this.data = data;
    }

    /**
     * The fragment argument is not kept. This form always builds a kind 0 instance over the list.
     */
    public LogCategoryContent(List data, LogFragment fragment) {
        this.kind = 0;
        this.data = data;
    }

    @Override
    public final Object invoke(Object p8, Object p9, Object p10, Object p11) {
        Object result = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                final c_2 items = (c_2) p8;
                int i = ((Number) p9).intValue();
                final Composer composer = (Composer) p10;
                int $dirty = ((Number) p11).intValue();
                int i3;
                // When bits 6 say nothing about the scope, it is compared: unchanged adds 2 and
                // changed adds 4.
                if (($dirty & 6) == 0) {
                    i3 = $dirty | (!((ComposerImpl) composer).changed(items) ? 2 : 4);
                } else {
                    i3 = $dirty;
                }
                // The same check is made for the index under mask 48: unchanged adds 16 and
                // changed adds 32.
                if (($dirty & 48) == 0) {
                    i3 |= ((ComposerImpl) composer).changed(i) ? 32 : 16;
                }
                // Masked with 147 the result equals 146 only when bits 2, 16 and 128 are set and
                // the low bit is clear. For example, scope and index unchanged with incoming 128
                // gives 146, and the body may be skipped.
                boolean skipping = (i3 & 147) != 146;
                ComposerImpl composer2 = (ComposerImpl) composer;
                if (skipping || !composer2.getSkipping()) {
                    // A null entry emits only a pair of empty replace groups. A non-null entry
                    // goes to MultiHandler and returns null rather than Unit.
                    if (((List) this.data).get(i) == null) {
                        composer2.startReplaceGroup(-1140227212);
                        composer2.startReplaceGroup(-1138583903);
                        composer2.endReplaceGroup();
                        composer2.endReplaceGroup();
                    } else {
                        MultiHandler.throwClassCast();
                        result = null;
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
            }
            case 2: {
                final c_2 items2 = (c_2) p8;
                int i = ((Number) p9).intValue();
                final Composer composer = (Composer) p10;
                int $dirty2 = ((Number) p11).intValue();
                int i3;
                if (($dirty2 & 6) == 0) {
                    i3 = $dirty2 | (!((ComposerImpl) composer).changed(items2) ? 2 : 4);
                } else {
                    i3 = $dirty2;
                }
                if (($dirty2 & 48) == 0) {
                    i3 |= ((ComposerImpl) composer).changed(i) ? 32 : 16;
                }
                boolean skipping2 = (i3 & 147) != 146;
                ComposerImpl composer3 = (ComposerImpl) composer;
                if (skipping2 || !composer3.getSkipping()) {
                    LogCategory category2 = (LogCategory) ((List) this.data).get(i);
                    composer3.startReplaceGroup(-1857533288);
                    // The toggle state is created once per item slot. It starts true when the
                    // category's minimum priority orders before WARN. A later category change does
                    // not reset it.
                    Object rememberedValue = composer3.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = SnapshotStateKt.mutableStateOf(category2.minPriority.compareTo(LogPriority.WARN) < 0, SnapshotStateKt.structuralEqualityPolicy());
                        composer3.updateRememberedValue(rememberedValue);
                    }
                    MutableState state = (MutableState) rememberedValue;
                    boolean value = (Boolean) state.getValue();
                    // Only the click action is rebuilt when a different category instance arrives.
                    // It captures both the category and the shared state.
                    boolean changed = composer3.changedInstance(category2);
                    Object action = composer3.rememberedValue();
                    if (changed || action == Composer.Companion.getEmpty()) {
                        action = new LogToggleAction(category2, state, 1);
                        composer3.updateRememberedValue(action);
                    }
                    StyledText styledText = new StyledText(category2.getTitle(), 0);
                    // The section's open flag is read from the state here, so a toggle that writes
                    // the state makes the item recompose.
                    ComposablesKt.titledSection(value, (kotlin.jvm.functions.Function1) action, styledText, null, null, false, null, composer3,
                            4096, 500);
                    composer3.endReplaceGroup();
                } else {
                    composer3.skipToGroupEnd();
                }
                break;
            }
            // Identical to kind 2 apart from the group key and LogToggleAction kind 0 instead of
            // 1.
            case 1: {
                final c_2 items3 = (c_2) p8;
                int i = ((Number) p9).intValue();
                final Composer composer = (Composer) p10;
                int $dirty3 = ((Number) p11).intValue();
                int i3;
                if (($dirty3 & 6) == 0) {
                    i3 = $dirty3 | (!((ComposerImpl) composer).changed(items3) ? 2 : 4);
                } else {
                    i3 = $dirty3;
                }
                if (($dirty3 & 48) == 0) {
                    i3 |= ((ComposerImpl) composer).changed(i) ? 32 : 16;
                }
                boolean skipping3 = (i3 & 147) != 146;
                ComposerImpl composer4 = (ComposerImpl) composer;
                if (skipping3 || !composer4.getSkipping()) {
                    LogCategory category3 = (LogCategory) ((List) this.data).get(i);
                    composer4.startReplaceGroup(-740561221);
                    Object rememberedValue = composer4.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = SnapshotStateKt.mutableStateOf(category3.minPriority.compareTo(LogPriority.WARN) < 0, SnapshotStateKt.structuralEqualityPolicy());
                        composer4.updateRememberedValue(rememberedValue);
                    }
                    MutableState state = (MutableState) rememberedValue;
                    boolean value = (Boolean) state.getValue();
                    boolean changed = composer4.changedInstance(category3);
                    Object action = composer4.rememberedValue();
                    if (changed || action == Composer.Companion.getEmpty()) {
                        action = new LogToggleAction(category3, state, 0);
                        composer4.updateRememberedValue(action);
                    }
                    StyledText styledText2 = new StyledText(category3.getTitle(), 0);
                    ComposablesKt.titledSection(value, (kotlin.jvm.functions.Function1) action, styledText2, null, null, false, null, composer4,
                            4096, 500);
                    composer4.endReplaceGroup();
                } else {
                    composer4.skipToGroupEnd();
                }
                break;
            }
            default: {
                final AttachmentItem $this$PanelBorder = (AttachmentItem) p8;
                // The color is the long unwrapped from the s wrapper. It is the only argument
                // whose change is tracked.
                final long color = ((s) p9).a;
                final Composer composer = (Composer) p10;
                int $dirty4 = ((Number) p11).intValue();
                final ObservableState state = (ObservableState) this.data;
                $this$PanelBorder.getClass();
                if (($dirty4 & 48) == 0) {
                    $dirty4 |= ((ComposerImpl) composer).changed(color) ? 32 : 16;
                }
                // 145 masks the low bit, bit 16 and bit 128. The result is 144 when the color is
                // unchanged, bit 128 was passed in and nothing forces recomposition.
                boolean skipping4 = ($dirty4 & 145) != 144;
                ComposerImpl composer5 = (ComposerImpl) composer;
                if (skipping4 || !composer5.getSkipping()) {
                    Modifier padding = ModifierHelpers.size(Modifier.Companion, 40.0F);
                    // The click handler is rebuilt when the state object changes or the color was
                    // marked changed, meaning bits 112 equal 32.
                    boolean changed4 = composer5.changed(state) | (($dirty4 & 112) == 32);
                    Object rememberedValue = composer5.rememberedValue();
                    if (changed4 || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ActionClickHandler(state, color, 6);
                        composer5.updateRememberedValue(rememberedValue);
                    }
                    ModifierHelpers.canvas(padding, (kotlin.jvm.functions.Function1) rememberedValue, composer5, 6);
                } else {
                    composer5.skipToGroupEnd();
                }
                break;
            }
        }
        return result;
    }
}
