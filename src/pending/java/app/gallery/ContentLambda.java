/*
 * Calls showText on one stored piece of styled text, as a Compose function of two arguments: the
 * composer and the changed flags. Each call runs one branch picked by variant. Every branch casts
 * the arguments, tests the low two bits of changed, and then either calls showText with the text
 * and a fixed argument list or moves the composer to the end of its group. Four argument lists
 * occur: the common one, one with 8 after the composer (variants 0, 3, 4), one with
 * TextAttribute.PRESET (18), and one with 2 and 1 in the ninth and eleventh places (24).
 */
package app.gallery;

import com.dradenia.android.library.androidCore.ui.views.PanelInfoView;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import text.TextAttribute;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

// Composable lambdas drawing the stored text; the variant picks the call's arguments.
public final class ContentLambda implements Function2 {

    /**
     * Selects which switch branch invoke runs; values 0 to 28 have explicit cases and every other
     * value uses the default branch.
     */
    public final int variant;
    /**
     * The same text is passed as the first argument of showText in every branch.
     */
    public final StyledText block;

    /**
     * Both values are fixed for the object's life; nothing in this class reassigns them. The text
     * is not checked for null here, so a null reaches showText unchanged.
     */
    public ContentLambda(int variant, StyledText styledText) {
        // Besides these two fields, invoke uses only its parameters and static values. Two
        // instances with the same variant and text therefore call showText with identical
        // arguments.
        this.variant = variant;
        // The text is kept by reference, so showText receives whatever state the StyledText holds
        // at call time.
        this.block = styledText;
    }

    /**
     * Always returns Unit.INSTANCE whichever branch runs, including when drawing is skipped.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // unit is bound once before the switch and returned after it. No branch assigns it.
        Unit unit = Unit.INSTANCE;
        // The branch depends only on variant, so one object takes the same branch on every call.
        // Its draw-or-skip choice for a group varies only with changed and the composer's skipping
        // state.
        switch (this.variant) {
            // Variant 0 is one of the three branches that pass 8 after the composer. Its body is
            // otherwise line for line the same as variants 3 and 4.
            case 0: {
                // The first argument must be the composer, because the two parameters are untyped.
                // A null here only fails later, on the shouldCompose call.
                Composer composer = (Composer) obj;
                // The second argument must be a non-null Integer. A null throws
                // NullPointerException on unboxing, and another type throws ClassCastException.
                int changed = (Integer) obj2;
                // Skip unless parameters changed or recomposition is forced
                boolean parametersChanged = (changed & 3) != 2;
                // The cast requires the composer to be a ComposerImpl; any other Composer
                // implementation throws ClassCastException here. This happens before anything is
                // drawn.
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The low bit of changed goes in as its own flag, separate from the two-bit test
                // above. So an odd changed value such as 3 is passed as 1 even though
                // parametersChanged is already true.
                if (parametersChanged || !composerImpl.getSkipping()) {
                    // Variants 0, 3 and 4 pass 8 right after the composer, where the remaining
                    // plain branches pass 0. Otherwise the call is the same shared argument list.
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 8, 0, 524286);
                } else {
                    // When nothing is drawn, the composer is moved past this group rather than
                    // left where it is. Every branch keeps this pairing, so a new branch needs the
                    // same else.
                    composerImpl.skipToGroupEnd();
                }
                // This break is needed. Without it, a call with variant 0 would fall into case 1
                // and call showText or skipToGroupEnd a second time in the same group.
                break;
            }
            // Variant 1 uses the common argument list: 0 and 0 as the two ints after the composer
            // and 524286 last. Variants 2, 5 to 17, 19 to 23, 25 to 28 and the default use the
            // same list.
            case 1: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                int defaultFlags = PanelInfoView.DEFAULT_FLAGS;
                // Worked example of the mask: a changed value of 2 or 6 keeps 2 in its low two
                // bits, so this is false. Values of 0, 1 or 3 make it true.
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // With changed 2 the mask test is false, so the outcome rests on getSkipping. A
                // composer that is skipping moves past the group, and one that is not still gets
                // the showText call.
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // Variant 2 is identical to variant 1, including the read of
            // PanelInfoView.DEFAULT_FLAGS. Only these two variants read it.
            case 2: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                int defaultFlags = PanelInfoView.DEFAULT_FLAGS;
                // Example: changed 7 gives 7 & 3 = 3, which is not 2, so showText runs even when
                // the composer reports skipping.
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // Variant 3 shares the argument list of variants 0 and 4. A change meant for all three
            // must be made in each of their branches.
            case 3: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // Example: changed 3 gives 3 & 3 = 3, so the test is true and variant 3 calls
                // showText with 8 after the composer.
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 8, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // Variant 4 is the last of the three branches that pass 8. The branches after it use
            // the common list until variant 18.
            case 4: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // Example: changed 6 gives 6 & 3 = 2, so variant 4 calls showText only if
                // getSkipping returns false.
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 8, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // Variants 5 to 17 form one unbroken run of branches that use the common argument
            // list, matching variant 1.
            case 5: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // Example: changed 0 gives 0 & 3 = 0, which is not 2, so showText is called.
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            case 6: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // Example: changed 10 is 1010 in binary, and 10 & 3 = 2. It counts the same as 2
                // and 6, so only a composer that is not skipping leads to showText.
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            case 7: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // Negative changed values follow the same rule: -2 in two's complement ends in
                // binary 10, so -2 & 3 = 2 and the test is false.
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // Variant 8 matches variant 1 exactly. A new variant with the common list can copy
            // this branch unchanged apart from its label.
            case 8: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // getSkipping is called only when the mask test is false, because || stops at its
                // first true operand.
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    // After skipToGroupEnd nothing else happens in this call. The branch falls to
                    // break and the method returns Unit without touching the text.
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // A first argument that is not a Composer at all fails at the first cast, before
            // changed is read.
            case 9: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // Variant 10 uses the common list. Variants 10 to 17 differ from variant 1 only in
            // their labels.
            case 10: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            case 11: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            case 12: {
                Composer composer = (Composer) obj;
                // changed is unboxed before the cast to ComposerImpl. A null second argument
                // therefore throws NullPointerException even when the first argument is a valid
                // ComposerImpl.
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            case 13: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            case 14: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            case 15: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // Variant 16 takes the common path. Its draw and skip calls are the only calls on the
            // composer besides getSkipping.
            case 16: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // Variant 17 ends the run of common-list branches that began at 5. Variant 18 is the
            // first branch since 4 with a different list.
            case 17: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // Variant 18 is the only branch that reads TextAttribute.PRESET. It reads it only
            // after the mask and skipping checks, when it is about to call showText.
            case 18: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    // The preset is fetched only on the draw path, so a skipped call never reads
                    // it. Against the common call, the int after the composer is 196608 instead of
                    // 0, and the last int is 524254, which is 32 less than 524286. The middle 0 is
                    // unchanged.
                    TextAttribute preset = TextAttribute.PRESET;
                    // Only this branch passes TextAttribute.PRESET, in the fifth argument slot
                    // where every other branch passes null. Its two trailing ints also differ from
                    // the common call, so keep the argument list and those ints in step when
                    // editing.
                    ComposablesKt.showText(this.block, 0L, 0L, null, preset, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 196608, 0, 524254);
                } else {
                    // Variant 18 skips the same way as every other branch; only its draw call
                    // differs.
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // Variant 19 returns to the common argument list. Variants 19 to 23 are identical to
            // variant 1.
            case 19: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            case 20: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // Variant 21 matches variant 1. Nothing uses changed beyond the mask test, so the
            // flags are not forwarded to showText.
            case 21: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // Variant 22 passes the composer it received, after the cast, as the sixteenth
            // argument of showText.
            case 22: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // Variant 23 is the last common-list branch before the special case at 24.
            case 23: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // Variant 24 keeps null in the fifth place, like the common call. Its last three ints
            // are 0, 3120 and 514046 instead of 0, 0 and 524286, and 514046 is 10240 less than
            // 524286.
            case 24: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    // Only this branch sets the ninth and eleventh arguments, to 2 and 1 instead
                    // of 0. It also passes different trailing ints from the common call, so check
                    // those ints whenever these positions change.
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, null, null,
                            composerImpl, 0, 3120, 514046);
                } else {
                    // Skipping in variant 24 is unaffected by its special arguments, since
                    // skipToGroupEnd takes none.
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // Variants 25 to 28 close the list of numbered cases, all with the common argument
            // list.
            case 25: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            case 26: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            case 27: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // 28 is the highest numbered case. A variant 29 needs a new case placed before
            // default, or it keeps running through the default branch.
            case 28: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            }
            // Any variant outside 0 to 28, including negative values, lands here and draws with
            // the plain argument list. An out-of-range variant therefore never fails; it just
            // renders like case 1.
            default: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (parametersChanged || !composerImpl.getSkipping()) {
                    ComposablesKt.showText(this.block, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                            composerImpl, 0, 0, 524286);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                // This last break does not change control flow, since default is the final label,
                // but it keeps the branch shaped like the others.
                break;
            }
        }
        // Every branch ends in break, so exactly one branch runs per call before this return.
        return unit;
    }
}
