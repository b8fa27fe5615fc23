package app.layers2;

import app.tasks.TransformEffect;

import compose.HtmlFormatter;

import g0.t1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

/**
 * Rule dialog page content chosen by kind: 0 AttributeFilter, 1 StyleSection, any other value
 * ContentCard. The kind numbering matches RuleSlotLambda.
 */
public final class RuleContentLambda implements Function5 {

    public final int kind;
    public final AddEditRuleFragment owner;

    public RuleContentLambda(AddEditRuleFragment fragment, int index) {
        this.kind = index;
        this.owner = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        TransformEffect scope = (TransformEffect) obj;
        t1_2 slot = (t1_2) obj2;
        t1_2 innerSlot = (t1_2) obj3;
        k1.h0_2 composer = (k1.h0_2) obj4;
        int changed = HtmlFormatter.unboxChanged((Integer) obj5, scope, slot, innerSlot);
        switch (this.kind) {
            case 0: {
                int flags;
                // Bits 1-2 and 4-5 are filled in only when the caller left them zero: 4 or 2 from
                // composer.f(scope), 32 or 16 from composer.f(slot).
                if ((changed & 6) == 0) {
                    flags = changed | (composer.f(scope) ? 4 : 2);
                } else {
                    flags = changed;
                }
                if ((changed & 0x30) == 0) {
                    flags |= composer.f(slot) ? 32 : 16;
                }
                // False only when flags & 0x413 equals 0x412; e.g. changed = 0x400 with composer.f
                // false for both gives 0x400 | 2 | 16 = 1042. Only bits 1 to 6 (mask 0x7e) are
                // passed on.
                boolean shouldComposeContent = (flags & 0x413) != 1042;
                if (composer.O(flags & 1, shouldComposeContent)) {
                    this.owner.AttributeFilter(scope, slot, composer, flags & 0x7e);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int flags2;
                if ((changed & 6) == 0) {
                    flags2 = changed | (composer.f(scope) ? 4 : 2);
                } else {
                    flags2 = changed;
                }
                if ((changed & 0x30) == 0) {
                    flags2 |= composer.f(slot) ? 32 : 16;
                }
                boolean shouldComposeContent2 = (flags2 & 0x413) != 1042;
                if (composer.O(flags2 & 1, shouldComposeContent2)) {
                    this.owner.StyleSection(scope, slot, composer, flags2 & 0x7e);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
            default: {
                int flags3;
                if ((changed & 6) == 0) {
                    flags3 = changed | (composer.f(scope) ? 4 : 2);
                } else {
                    flags3 = changed;
                }
                if ((changed & 0x30) == 0) {
                    flags3 |= composer.f(slot) ? 32 : 16;
                }
                boolean shouldComposeContent3 = (flags3 & 0x413) != 1042;
                if (composer.O(flags3 & 1, shouldComposeContent3)) {
                    this.owner.ContentCard(scope, slot, composer, flags3 & 0x7e);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
