package app.logview;

import app.tasks.u_2;

import a2.o_2;
import a2.r_2;

import attachment.AttachmentItem;

import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.LogPriority;

import common.ActionClickHandler;

import app.ui.content.ObservableState;

import g0.f2_2;

import app.ui.delegate.s;

import app.compose.lazy.c_2;

import i50.p_2;

import app.image.MultiHandler;

import java.util.List;

import k1.h0_2;
import k1.k;
import k1.l_2;
import k1.y0_2;

import app.logging3.LogToggleAction;

import app.request.z_2;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;

/**
 * Shared body for several lazy-list items and one panel. kind picks the body, and data holds the
 * list or the state that body reads.
 */
public final class LogCategoryContent implements p_2 {
    public final int kind;
    public final Object data;

    public LogCategoryContent(Object data, int kind) {
        this.kind = kind;
        this.data = data;
    }

    /**
     * This form always sets kind 0. The fragment argument is not stored.
     */
    public LogCategoryContent(List data, LogFragment fragment) {
        this.kind = 0;
        this.data = data;
    }

    @Override
    public final Object m(Object p8, Object p9, Object p10, Object p11) {
        Object result = z_2.a;
        // Cases 0 to 2 are list-item bodies called with scope, index, composer and change flags.
        // The default case is called with an item, a wrapped color, the composer and flags.
        switch (this.kind) {
            case 0: {
                final c_2 items = (c_2) p8;
                int i = ((Number) p9).intValue();
                final l_2 composer = (l_2) p10;
                int $dirty = ((Number) p11).intValue();
                int i3;
                // When the caller left the change bits unset, they are filled from the composer's
                // comparison with the previous call. The scope uses 4 if changed and 2 if not; the
                // index uses 32 if changed and 16 if not.
                if (($dirty & 6) == 0) {
                    i3 = $dirty | (!((h0_2) composer).f(items) ? 2 : 4);
                } else {
                    i3 = $dirty;
                }
                if (($dirty & 48) == 0) {
                    i3 |= ((h0_2) composer).d(i) ? 32 : 16;
                }
                // 147 keeps bits 1, 2, 16 and 128. The result is 146 only when both arguments were
                // reported unchanged and bit 1 is clear, and only then may the composer skip the
                // body.
                boolean skipping = (i3 & 147) != 146;
                h0_2 composer2 = (h0_2) composer;
                if (composer2.O(i3 & 1, skipping)) {
                    // A null entry emits two empty nested groups and draws nothing.
                    if (((List) this.data).get(i) == null) {
                        composer2.X(-1140227212);
                        composer2.X(-1138583903);
                        composer2.p(false);
                        composer2.p(false);
                    } else {
                        MultiHandler.throwClassCast();
                        result = null;
                    }
                } else {
                    // Skipped path: nothing new is emitted for this item.
                    composer2.R();
                }
                break;
            }
            case 2: {
                final c_2 items2 = (c_2) p8;
                int i = ((Number) p9).intValue();
                final l_2 composer = (l_2) p10;
                int $dirty2 = ((Number) p11).intValue();
                int i3;
                if (($dirty2 & 6) == 0) {
                    i3 = $dirty2 | (!((h0_2) composer).f(items2) ? 2 : 4);
                } else {
                    i3 = $dirty2;
                }
                if (($dirty2 & 48) == 0) {
                    i3 |= ((h0_2) composer).d(i) ? 32 : 16;
                }
                boolean skipping2 = (i3 & 147) != 146;
                h0_2 composer3 = (h0_2) composer;
                if (composer3.O(i3 & 1, skipping2)) {
                    LogCategory category2 = (LogCategory) ((List) this.data).get(i);
                    composer3.X(-1857533288);
                    // The open flag is created once per item slot. It starts true only for
                    // categories whose minimum priority is below WARN.
                    Object rememberedValue = composer3.L();
                    if (rememberedValue == k.a) {
                        rememberedValue = androidx.compose.runtime.d_2.j(
                                category2.minPriority.compareTo(LogPriority.WARN) < 0);
                        composer3.h0(rememberedValue);
                    }
                    y0_2 state = (y0_2) rememberedValue;
                    boolean value = (Boolean) state.getValue();
                    // The toggle action is rebuilt when the category changes, so it never writes
                    // to an old category. The remembered open flag is kept.
                    boolean changed = composer3.h(category2);
                    Object action = composer3.L();
                    if (changed || action == k.a) {
                        // Case 2 passes 1 to LogToggleAction and case 1 passes 0. Otherwise the
                        // two bodies are the same.
                        action = new LogToggleAction(category2, state, 1);
                        composer3.h0(action);
                    }
                    StyledText styledText = new StyledText(category2.title, 0);
                    ComposablesKt.titledSection(value, (i50.k) action, styledText, null, null, false, null, composer3,
                            4096, 500);
                    composer3.p(false);
                } else {
                    composer3.R();
                }
                break;
            }
            case 1: {
                final c_2 items3 = (c_2) p8;
                int i = ((Number) p9).intValue();
                final l_2 composer = (l_2) p10;
                int $dirty3 = ((Number) p11).intValue();
                int i3;
                if (($dirty3 & 6) == 0) {
                    i3 = $dirty3 | (!((h0_2) composer).f(items3) ? 2 : 4);
                } else {
                    i3 = $dirty3;
                }
                if (($dirty3 & 48) == 0) {
                    i3 |= ((h0_2) composer).d(i) ? 32 : 16;
                }
                boolean skipping3 = (i3 & 147) != 146;
                h0_2 composer4 = (h0_2) composer;
                if (composer4.O(i3 & 1, skipping3)) {
                    LogCategory category3 = (LogCategory) ((List) this.data).get(i);
                    composer4.X(-740561221);
                    Object rememberedValue = composer4.L();
                    if (rememberedValue == k.a) {
                        rememberedValue = androidx.compose.runtime.d_2.j(
                                category3.minPriority.compareTo(LogPriority.WARN) < 0);
                        composer4.h0(rememberedValue);
                    }
                    y0_2 state = (y0_2) rememberedValue;
                    boolean value = (Boolean) state.getValue();
                    boolean changed = composer4.h(category3);
                    Object action = composer4.L();
                    if (changed || action == k.a) {
                        action = new LogToggleAction(category3, state, 0);
                        composer4.h0(action);
                    }
                    StyledText styledText2 = new StyledText(category3.title, 0);
                    ComposablesKt.titledSection(value, (i50.k) action, styledText2, null, null, false, null, composer4,
                            4096, 500);
                    composer4.p(false);
                } else {
                    composer4.R();
                }
                break;
            }
            default: {
                final AttachmentItem $this$PanelBorder = (AttachmentItem) p8;
                // The color arrives wrapped, and its raw long is what gets compared and captured.
                final long color = ((s) p9).a;
                final l_2 composer = (l_2) p10;
                int $dirty4 = ((Number) p11).intValue();
                final ObservableState state = (ObservableState) this.data;
                $this$PanelBorder.getClass();
                // Only the color's change bits, 16 or 32, are filled here. 145 and 144 below play
                // the same role as 147 and 146 above.
                if (($dirty4 & 48) == 0) {
                    $dirty4 |= ((h0_2) composer).e(color) ? 32 : 16;
                }
                boolean skipping4 = ($dirty4 & 145) != 144;
                h0_2 composer5 = (h0_2) composer;
                if (composer5.O($dirty4 & 1, skipping4)) {
                    // Border content gets 40 of padding.
                    r_2 padding = f2_2.l(o_2.b, 40.0F);
                    // The click handler is rebuilt when the state object or the color changed, so
                    // it always captures the current pair. Bit 32 within 112 marks the color as
                    // changed.
                    boolean changed4 = composer5.f(state) | (($dirty4 & 112) == 32);
                    Object rememberedValue = composer5.L();
                    if (changed4 || rememberedValue == k.a) {
                        rememberedValue = new ActionClickHandler(state, color, 6);
                        composer5.h0(rememberedValue);
                    }
                    u_2.b(padding, (i50.k) rememberedValue, composer5, 6);
                } else {
                    composer5.R();
                }
                break;
            }
        }
        return result;
    }
}
