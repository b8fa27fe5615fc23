package app.attributetable;

import k1.h0_2;

import theme.AppTheme;
import theme.Colors;

public final class ContextLambda
implements kotlin.jvm.functions.Function2 {

    /**
     * Stateless, so one shared instance serves all callers.
     */
    public static final ContextLambda ContextLambdaINSTANCE = new ContextLambda();
  
	public ContextLambda() {
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// obj must be the composer. The result uses the theme's primary color with false as the
		// flag.
		h0_2 composerImpl = (h0_2) ((k1.l_2) obj);
		composerImpl.X(-938428484);
		return c1.j3_2.q(composerImpl, false, ((Colors) composerImpl.j(AppTheme.colorsLocal)).primary);
	}
}
