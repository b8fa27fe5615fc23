/*
 * A Function2 that calls the fragment's drawField with the stored text, number, second text and
 * flag, plus the composer given as its first argument.
 */
package app.attributetable;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class StoreActionLambda
implements kotlin.jvm.functions.Function2 {

    public final String fourthArg;
    public final AttributeTableFragment firstArg;
    public final float number;
    public final String secondText;
    public final boolean flag;

	public final int changed;

    public StoreActionLambda(AttributeTableFragment recordAttributesViewModel, String str, float f, String str2, boolean z, int i) {
        firstArg = recordAttributesViewModel;
        this.number = f;
        fourthArg = str;
        secondText = str2;
        flag = z;
        changed = i;
    }

	@Override
	public Object invoke(Object obj, Object obj2) {
        // Bit 1 is set on the stored changed value before updateChangedFlags; e.g. a stored 6
        // becomes 7, and a stored 7 stays 7.
        firstArg.drawField(fourthArg, number, secondText, flag, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
		return Unit.INSTANCE;
	}
}
