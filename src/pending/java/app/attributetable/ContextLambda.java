/*
 * Supplies a value from a Compose composer. The composer arrives as the first argument; the
 * function opens a replace group on it and passes the theme's primary color to
 * Utils.createWithFlag with the flag false.
 */
package app.attributetable;


import theme.AppTheme;
import theme.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ContextLambda
implements kotlin.jvm.functions.Function2 {

    public static final ContextLambda ContextLambdaINSTANCE = new ContextLambda();
  
	public ContextLambda() {
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		ComposerImpl composerImpl = (ComposerImpl) ((Composer) obj);
		composerImpl.startReplaceGroup(-938428484);
		return app.ui.Utils.createWithFlag(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.colorsLocal)).primary);
	}
}
