/*
 * A Function2 that renders one of two composables, picked by the mode fixed in the constructor.
 * Mode 0 calls the fragment's drawCard with the size, animator, padding and list; any other mode
 * calls RowComposables.TwoWayRow with two composable lambdas, two modifiers and a float. The
 * composer always arrives as the first argument of invoke.
 */
package app.attributetable;

import app.tasks.v2_2;

import app.composables.RowComposables;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class DualModeLambda
implements kotlin.jvm.functions.Function2 {

    /**
     * These Object slots are shared by both modes, and each constructor fills them with different
     * types, so the casts in invoke only match when the slots were filled together with the same
     * mode.
     */
    public final Object secondArg;
    public final Object modifier1;
    public final Object lastArg;
    public final Object firstArg;

	public final int mode;
	public final float thirdArg;

    @Override
	public Object invoke(Object obj, Object obj2) {
		Unit u;
        switch (mode) {
			case 0:
                ((AttributeTableFragment) firstArg).drawCard(thirdArg, (q90.q_2) secondArg, (v2_2) modifier1, (z6.b_2) lastArg, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(4097));
				u = Unit.INSTANCE;
				break;
			default:
                RowComposables.TwoWayRow((ComposableLambda) firstArg, (Modifier) secondArg, (ComposableLambda) modifier1, (Modifier) lastArg, thirdArg, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
				u = Unit.INSTANCE;
				break;
		}
		return u;
	}

	// mode 0
	public DualModeLambda(AttributeTableFragment obj, float size, q90.q_2 sizeAnimator, v2_2 padding, z6.b_2 list, int argCount) {
		mode = 0;
		firstArg = obj;
		thirdArg = size;
		secondArg = sizeAnimator;
		modifier1 = padding;
		lastArg = list;
	}

	// mode 1
	public DualModeLambda(ComposableLambda saver, Modifier indexProperty1, ComposableLambda text,
			Modifier indexProperty, float modeState, int flags) {
		mode = 1;
		this.firstArg = saver;
		this.secondArg = indexProperty1;
		this.modifier1 = text;
		this.lastArg = indexProperty;
		this.thirdArg = modeState;
	}
}
