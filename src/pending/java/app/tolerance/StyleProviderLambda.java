/*
 * Supplies a tint colour for a composable slot: each kind opens a replace group under its own key
 * and returns Utils.createWithFlag's result, built from Color2.DEFAULT for kinds 0 to 2 and from
 * the current theme's accent colour for any other kind.
 */
package app.tolerance;

import app.ui.delegate.Color2;
import app.ui.Utils;


import theme.AppTheme;
import theme.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class StyleProviderLambda implements kotlin.jvm.functions.Function2 {
	/** Default tint (kind 0), as DispatchingFunction's icons read it. */
	public static final StyleProviderLambda DEFAULT = new StyleProviderLambda(0);
	/** Tint of secondary icons (kind 1; the same default tint as kind 0). */
	public static final StyleProviderLambda SECONDARY = new StyleProviderLambda(1);
	/**
	 * Kind 2, which also resolves to Color2.DEFAULT.
	 */
	public static final StyleProviderLambda TWO = new StyleProviderLambda(2);
	/** Highlight tint: the theme's accent colour (kind 3). */
	public static final StyleProviderLambda HIGHLIGHT = new StyleProviderLambda(3);

	public final int kind;

	public StyleProviderLambda(int kind) {
		super();
		this.kind = kind;
	}

	/**
	 * The second argument must be a Number and the composer a ComposerImpl, or the casts throw
	 * ClassCastException.
	 */
	public Object invoke(Object composer, Object value) {
		switch (this.kind) {
			case 0:
				((Number) value).intValue();
				Composer composerInstance = (Composer) composer;
				((ComposerImpl)  composerInstance).startReplaceGroup(-1640698252);
				return Utils.createWithFlag((ComposerImpl) composerInstance, false, Color2.DEFAULT);
			case 1:
				((Number) value).intValue();
				Composer composerInstance2 = (Composer) composer;
				((ComposerImpl)  composerInstance2).startReplaceGroup(1778275087);
				return Utils.createWithFlag((ComposerImpl) composerInstance2, false, Color2.DEFAULT);
			case 2:
				((Number) value).intValue();
				Composer composerInstance3 = (Composer) composer;
				((ComposerImpl)  composerInstance3).startReplaceGroup(17863778);
				return Utils.createWithFlag((ComposerImpl) composerInstance3, false, Color2.DEFAULT);
			default:
				((Number) value).intValue();
				Composer composerInstance4 = (Composer) composer;
				((ComposerImpl)  composerInstance4).startReplaceGroup(-1502798683);
				// Reads the accent through the AppTheme.colorsLocal composition local, so the
				// colour follows whichever Colors the surrounding composition provides.
				return Utils.createWithFlag((ComposerImpl) composerInstance4, false, ((Colors) ((ComposerImpl)  composerInstance4).consume(AppTheme.colorsLocal)).accent.color);
		}
	}
}
