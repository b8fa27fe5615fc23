/*
 * A Function2 that passes the stored size, animator and padding, together with the composer given
 * as its first argument, to the fragment's drawSummary.
 */
package app.attributetable;

import app.tasks.v2_2;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SheetLambda
implements kotlin.jvm.functions.Function2 {

	public final AttributeTableFragment thisArg;
	public final float size;
	public final q90.q_2 secondArg;
	public final v2_2 thirdArg;

	public SheetLambda(AttributeTableFragment fragView, float f, q90.q_2 f1, v2_2 f3, int param) {
		thisArg = fragView;
		this.size = f;
		this.secondArg = f1;
		this.thirdArg = f3;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// The changed flags are always derived from the constant 1 through updateChangedFlags.
		int intValue = RecomposeScopeImplKt.updateChangedFlags(1);
		thisArg.drawSummary(size, secondArg, thirdArg, (Composer) obj, intValue);
		return Unit.INSTANCE;
	}
}
