/*
 * Renders one of three content sections of AddEditRuleFragment as a five-argument composable
 * lambda, where kind picks AttributeFilter, StyleSection or ContentCard. Each case fills in change
 * bits for scope and slot only when the caller left them unset. It then either calls the owner's
 * section or skips the group. innerSlot is used only to unbox the changed value and is never
 * passed to the owner.
 */
package app.layers2;

import app.tasks.TransformEffect;

import compose.HtmlFormatter;


import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.ComposerImpl;

public final class RuleContentLambda implements Function5 {

    public final int kind;
    public final AddEditRuleFragment owner;

    /**
     * The constructor's index argument is stored as kind and chooses the section, not a position.
     */
    public RuleContentLambda(AddEditRuleFragment fragment, int index) {
        this.kind = index;
        this.owner = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        TransformEffect scope = (TransformEffect) obj;
        PaddingValues slot = (PaddingValues) obj2;
        PaddingValues innerSlot = (PaddingValues) obj3;
        ComposerImpl composer = (ComposerImpl) obj4;
        int changed = HtmlFormatter.unboxChanged((Integer) obj5, scope, slot, innerSlot);
        switch (this.kind) {
            case 0: {
                int flags;
                // Bits 1-2 and 4-5 are filled in only when the caller left them zero: 4 or 2 from
                // composer.changed(scope), 32 or 16 from composer.changed(slot).
                if ((changed & 6) == 0) {
                    flags = changed | (composer.changed(scope) ? 4 : 2);
                } else {
                    flags = changed;
                }
                if ((changed & 0x30) == 0) {
                    flags |= composer.changed(slot) ? 32 : 16;
                }
                // 1042 is 0x412, so content is skipped only when bits 1, 4 and 10 are set and bit
                // 0 is clear; for example flags 0x412 gives equal and falls to skipToGroupEnd
                // while the composer is skipping.
                boolean shouldComposeContent = (flags & 0x413) != 1042;
                if (shouldComposeContent || !composer.getSkipping()) {
                    // The mask 0x7e keeps only bits 1 through 6, so bit 0 and bits 10 and up are
                    // dropped before the flags reach the owner.
                    this.owner.AttributeFilter(scope, slot, composer, flags & 0x7e);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Same flag handling as case 0, but the target is StyleSection.
            case 1: {
                int flags2;
                if ((changed & 6) == 0) {
                    flags2 = changed | (composer.changed(scope) ? 4 : 2);
                } else {
                    flags2 = changed;
                }
                if ((changed & 0x30) == 0) {
                    flags2 |= composer.changed(slot) ? 32 : 16;
                }
                boolean shouldComposeContent2 = (flags2 & 0x413) != 1042;
                if (shouldComposeContent2 || !composer.getSkipping()) {
                    this.owner.StyleSection(scope, slot, composer, flags2 & 0x7e);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Any kind other than 0 and 1 renders ContentCard.
            default: {
                int flags3;
                if ((changed & 6) == 0) {
                    flags3 = changed | (composer.changed(scope) ? 4 : 2);
                } else {
                    flags3 = changed;
                }
                if ((changed & 0x30) == 0) {
                    flags3 |= composer.changed(slot) ? 32 : 16;
                }
                boolean shouldComposeContent3 = (flags3 & 0x413) != 1042;
                if (shouldComposeContent3 || !composer.getSkipping()) {
                    this.owner.ContentCard(scope, slot, composer, flags3 & 0x7e);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
