/*
 * Draws the avatar of one MenuItemBase through StatusIconKt inside a Compose lambda, with the
 * drawing variant fixed when the instance is built. Every id except 6 applies the usual skip test
 * on the Integer changed argument before drawing. Id 6 always draws and hands drawBigAvatar a
 * freshly computed changed mask instead. The two constructors differ only in where the id comes
 * from.
 */
package app.ui7;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * $r8$classId picks the drawing. Ids 3 and 4 pass IconSize.UNSPECIFIED and SizeKt.fillMaxSize(Modifier.Companion, 1.0f), id 6 draws
 * the big avatar, and every other id draws the plain avatar.
 */
public final class DispatchLambda2 implements kotlin.jvm.functions.Function2 {
    /**
     * Read on every invoke; because it is final, an instance never changes variant.
     */
    public final int $r8$classId;
    /**
     * The item handed to whichever StatusIconKt call the id selects.
     */
    public final MenuItemBase content;

    // This constructor always selects the big avatar branch.
    public DispatchLambda2(MenuItemBase menuItemBase, int i) {
        // The int argument is ignored here.
        this.$r8$classId = 6;
        this.content = menuItemBase;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (this.$r8$classId) {
            case 0:
                int intValue = num.intValue();
                boolean z = false;
                // When the low two bits of the changed value equal 2 the inputs are unchanged.
                // With 6, 6 & 3 = 2, so drawing is skipped if the composer is skipping; with 4, 4
                // & 3 = 0, so the avatar is always drawn.
                if ((intValue & 3) != 2) {
                    z = true;
                }
                if (z || !((ComposerImpl) composer).getSkipping()) {
                    // Only the item is supplied and the four nulls leave the remaining parameters
                    // unset. Ids 1, 2, 5, 7 and 8 and the default branch repeat this call
                    // verbatim.
                    StatusIconKt.drawAvatarImage(this.content, null, null, null, null, (ComposerImpl) composer, 0, 30);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            // Ids 1 and 2 repeat id 0 exactly.
            case 1:
                int intValue2 = num.intValue();
                boolean z2 = false;
                if ((intValue2 & 3) != 2) {
                    z2 = true;
                }
                if (z2 || !((ComposerImpl) composer).getSkipping()) {
                    StatusIconKt.drawAvatarImage(this.content, null, null, null, null, (ComposerImpl) composer, 0, 30);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            case 2:
                int intValue3 = num.intValue();
                boolean z3 = false;
                if ((intValue3 & 3) != 2) {
                    z3 = true;
                }
                if (z3 || !((ComposerImpl) composer).getSkipping()) {
                    StatusIconKt.drawAvatarImage(this.content, null, null, null, null, (ComposerImpl) composer, 0, 30);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            case 3:
                int intValue4 = num.intValue();
                boolean z4 = false;
                if ((intValue4 & 3) != 2) {
                    z4 = true;
                }
                if (z4 || !((ComposerImpl) composer).getSkipping()) {
                    // The trailing ints here, 24624 and 12, differ from the plain draw's 0 and 30;
                    // id 4 repeats this call.
                    StatusIconKt.drawAvatarImage(this.content, IconSize.UNSPECIFIED, null, null, SizeKt.fillMaxSize(Modifier.Companion, 1.0f), (ComposerImpl) composer, 24624, 12);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            case 4:
                int intValue5 = num.intValue();
                boolean z5 = false;
                if ((intValue5 & 3) != 2) {
                    z5 = true;
                }
                if (z5 || !((ComposerImpl) composer).getSkipping()) {
                    StatusIconKt.drawAvatarImage(this.content, IconSize.UNSPECIFIED, null, null, SizeKt.fillMaxSize(Modifier.Companion, 1.0f), (ComposerImpl) composer, 24624, 12);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            case 5:
                int intValue6 = num.intValue();
                boolean z6 = false;
                if ((intValue6 & 3) != 2) {
                    z6 = true;
                }
                if (z6 || !((ComposerImpl) composer).getSkipping()) {
                    StatusIconKt.drawAvatarImage(this.content, null, null, null, null, (ComposerImpl) composer, 0, 30);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            case 6:
                // There is no skip test here. The Integer is only null-checked, and drawBigAvatar
                // receives updateChangedFlags(1) instead of the incoming value.
                num.getClass();
                StatusIconKt.drawBigAvatar(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            // Ids 7 and 8 repeat id 0.
            case 7:
                int intValue7 = num.intValue();
                boolean z7 = false;
                if ((intValue7 & 3) != 2) {
                    z7 = true;
                }
                if (z7 || !((ComposerImpl) composer).getSkipping()) {
                    StatusIconKt.drawAvatarImage(this.content, null, null, null, null, (ComposerImpl) composer, 0, 30);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            case 8:
                int intValue8 = num.intValue();
                boolean z8 = false;
                if ((intValue8 & 3) != 2) {
                    z8 = true;
                }
                if (z8 || !((ComposerImpl) composer).getSkipping()) {
                    StatusIconKt.drawAvatarImage(this.content, null, null, null, null, (ComposerImpl) composer, 0, 30);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            // Reached for any id other than 0 to 8, including negative ones, and behaves like id
            // 0.
            default:
                int intValue9 = num.intValue();
                boolean z9 = false;
                if ((intValue9 & 3) != 2) {
                    z9 = true;
                }
                if (z9 || !((ComposerImpl) composer).getSkipping()) {
                    StatusIconKt.drawAvatarImage(this.content, null, null, null, null, (ComposerImpl) composer, 0, 30);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
        }
        // Every branch breaks out of the switch, so Unit is returned in all cases.
        return voidValue;
    }

    /**
     * Takes the id from i. The byte argument only separates this overload from the two-argument
     * one and is never read.
     */
    public DispatchLambda2(MenuItemBase menuItemBase, int i, byte b) {
        this.$r8$classId = i;
        this.content = menuItemBase;
    }
}
