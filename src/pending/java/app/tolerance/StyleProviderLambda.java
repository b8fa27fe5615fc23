package app.tolerance;

import app.ui.j3_2;

import k1.h0_2;

import theme.AppTheme;
import theme.Colors;

/**
 * There are four shared instances. Kinds 0 to 2 differ only in the constant passed to X.
 */
public final class StyleProviderLambda implements kotlin.jvm.functions.Function2 {
	public static final StyleProviderLambda ZERO = new StyleProviderLambda(0);
	public static final StyleProviderLambda ONE = new StyleProviderLambda(1);
	public static final StyleProviderLambda TWO = new StyleProviderLambda(2);
	public static final StyleProviderLambda THREE = new StyleProviderLambda(3);

	public final int kind;

	public StyleProviderLambda(int kind) {
		super();
		this.kind = kind;
	}

	public Object invoke(Object composer, Object value) {
		switch (this.kind) {
			case 0:
				((Number) value).intValue();
				k1.l_2 composerInstance = (k1.l_2) composer;
				((h0_2)  composerInstance).X(-1640698252);
				return j3_2.q((h0_2) composerInstance, false, h2.s.h);
			case 1:
				((Number) value).intValue();
				k1.l_2 composerInstance2 = (k1.l_2) composer;
				((h0_2)  composerInstance2).X(1778275087);
				return j3_2.q((h0_2) composerInstance2, false, h2.s.h);
			case 2:
				((Number) value).intValue();
				k1.l_2 composerInstance3 = (k1.l_2) composer;
				((h0_2)  composerInstance3).X(17863778);
				return j3_2.q((h0_2) composerInstance3, false, h2.s.h);
			default:
				((Number) value).intValue();
				k1.l_2 composerInstance4 = (k1.l_2) composer;
				((h0_2)  composerInstance4).X(-1502798683);
				// Unlike the other kinds, the default reads the accent colour from the current
				// theme's colors.
				return j3_2.q((h0_2) composerInstance4, false, ((Colors) ((h0_2)  composerInstance4).j(AppTheme.colorsLocal)).accent.color);
		}
	}
}
