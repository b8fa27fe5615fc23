/*
 * Builds the fullscreen dialog header for AddEditRuleFragment as a composable lambda, where kind
 * picks which of three header variants is drawn. Every case follows the same path. When the
 * composer does not skip, it calls owner.createLayoutConfig and picks a title from whether the
 * view model holds a rule. It then pairs that title with a cross icon and a remembered dismiss
 * callback, and passes everything to ComposablesKt.SearchActions. The cases differ only in the
 * title used when no rule is present and in the last MethodReference argument.
 */
package app.layers2;

import app.tasks.MethodReference;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ActionHandler implements Function3 {

    /**
     * Selects the header: 0 uses the condition title, 1 the style title, and any other value the
     * properties title; whenever createViewModel().rule is non-null all three show edit_rule
     * instead.
     */
    public final int kind;
    public final AddEditRuleFragment owner;

    public ActionHandler(AddEditRuleFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                ComposerImpl composer = (ComposerImpl) composerArg;
                int changed = (Integer) changedArg;
                // The second argument is false only when changed has bit 4 set and bit 0 clear,
                // e.g. changed = 16 gives 16 & 0x11 = 16; the else branch then calls composer.skipToGroupEnd()
                // instead of drawing.
                if ((changed & 0x11) != 16 || !composer.getSkipping()) {
                    this.owner.createLayoutConfig(composer);
                    DialogVariant dialogVariant = DialogVariant.FULLSCREEN;
                    // The view model is read on every non-skipped pass, so the title follows the
                    // current rule: a null rule gives condition, anything else gives edit_rule.
                    StyledText text = new StyledText(this.owner.createViewModel().rule == null ? R.string.condition : R.string.edit_rule, new StyledText[0], 0L, 252);
                    ResourceImage resourceImage = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                    // A new MethodReference to owner's dismiss() is built only when the composer
                    // reports a different owner instance or has nothing remembered yet. Otherwise
                    // the stored reference is reused, so SearchActions gets the same callback
                    // object across recompositions.
                    boolean changedInstance = composer.changedInstance(this.owner);
                    Object dismiss = composer.rememberedValue();
                    if (changedInstance || dismiss == Composer.Companion.getEmpty()) {
                        MethodReference reference = new MethodReference(0, this.owner, AddEditRuleFragment.class, "dismiss", "dismiss()V", 0, 25);
                        composer.updateRememberedValue(reference);
                        dismiss = reference;
                    }
                    // The remembered value is cast to Function0 here, so whatever was stored by
                    // updateRememberedValue must stay a Function0.
                    ComposablesKt.SearchActions(dialogVariant, text, resourceImage, (Function0) dismiss, null, 0L, 0L, null, composer, 64, 240);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ComposerImpl composer2 = (ComposerImpl) composerArg;
                int changed2 = (Integer) changedArg;
                // Same skip test as case 0: drawing is skipped only when the flags match 16 under
                // mask 0x11 and the composer is skipping.
                if ((changed2 & 0x11) != 16 || !composer2.getSkipping()) {
                    this.owner.createLayoutConfig(composer2);
                    DialogVariant dialogVariant2 = DialogVariant.FULLSCREEN;
                    AddEditRuleFragment addEditRuleFragment = this.owner;
                    // With no rule the title is style; with a rule it is edit_rule.
                    StyledText text2 = new StyledText(addEditRuleFragment.createViewModel().rule == null ? R.string.style : R.string.edit_rule, new StyledText[0], 0L, 252);
                    ResourceImage resourceImage2 = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                    boolean changedInstance2 = composer2.changedInstance(addEditRuleFragment);
                    Object dismiss2 = composer2.rememberedValue();
                    if (changedInstance2 || dismiss2 == Composer.Companion.getEmpty()) {
                        MethodReference reference2 = new MethodReference(0, addEditRuleFragment, AddEditRuleFragment.class, "dismiss", "dismiss()V", 0, 26);
                        composer2.updateRememberedValue(reference2);
                        dismiss2 = reference2;
                    }
                    ComposablesKt.SearchActions(dialogVariant2, text2, resourceImage2, (Function0) dismiss2, null, 0L, 0L, null, composer2, 64, 240);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Reached for every kind other than 0 and 1.
            default: {
                ComposerImpl composer3 = (ComposerImpl) composerArg;
                int changed3 = (Integer) changedArg;
                if ((changed3 & 0x11) != 16 || !composer3.getSkipping()) {
                    this.owner.createLayoutConfig(composer3);
                    DialogVariant dialogVariant3 = DialogVariant.FULLSCREEN;
                    AddEditRuleFragment addEditRuleFragment2 = this.owner;
                    // With no rule the title is properties; with a rule it is edit_rule.
                    StyledText text3 = new StyledText(addEditRuleFragment2.createViewModel().rule == null ? R.string.properties : R.string.edit_rule, new StyledText[0], 0L, 252);
                    ResourceImage resourceImage3 = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                    boolean changedInstance3 = composer3.changedInstance(addEditRuleFragment2);
                    Object dismiss3 = composer3.rememberedValue();
                    if (changedInstance3 || dismiss3 == Composer.Companion.getEmpty()) {
                        MethodReference reference3 = new MethodReference(0, addEditRuleFragment2, AddEditRuleFragment.class, "dismiss", "dismiss()V", 0, 27);
                        composer3.updateRememberedValue(reference3);
                        dismiss3 = reference3;
                    }
                    ComposablesKt.SearchActions(dialogVariant3, text3, resourceImage3, (Function0) dismiss3, null, 0L, 0L, null, composer3, 64, 240);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
