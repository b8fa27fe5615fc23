package app.attributetable;

import app.tasks.v2_2;

import app.composables.RowComposables;

import k1.r_2;

import kotlin.Unit;

public final class DualModeLambda
implements kotlin.jvm.functions.Function2 {

    public final Object secondArg;
    public final Object modifier1;
    public final Object lastArg;
    public final Object firstArg;

	/**
	 * Chooses the call made in invoke. 0 draws the card, and every other value draws the
	 * TwoWayRow.
	 */
	public final int mode;
	public final float thirdArg;

    @Override
	public Object invoke(Object obj, Object obj2) {
		Unit u;
        switch (mode) {
			case 0:
                ((AttributeTableFragment) firstArg).drawCard(thirdArg, (q90.q_2) secondArg, (v2_2) modifier1, (z6.b_2) lastArg, (k1.l_2) obj, r_2.y(4097));
				u = Unit.INSTANCE;
				break;
			default:
                RowComposables.TwoWayRow((u1.c_2) firstArg, (a2.r_2) secondArg, (u1.c_2) modifier1, (a2.r_2) lastArg, thirdArg, (k1.l_2) obj, r_2.y(1));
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
	public DualModeLambda(u1.c_2 saver, a2.r_2 indexProperty1, u1.c_2 text,
			a2.r_2 indexProperty, float modeState, int flags) {
		mode = 1;
		this.firstArg = saver;
		this.secondArg = indexProperty1;
		this.modifier1 = text;
		this.lastArg = indexProperty;
		this.thirdArg = modeState;
	}
}
