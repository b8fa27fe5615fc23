package app.ui10;

import app.common.ResourceStrings;
import app.ui4.SystemBarsColors;

import com.dradenia.gis.t4gis.R;

import app.ui.delegate.b0_2;
import app.ui.delegate.s;

import k1.h0_2;
import k1.l_2;

import kotlin.Unit;

import theme.AppTheme;
import theme.Colors;

public final class ContentLambda implements kotlin.jvm.functions.Function2 {
    public final BaseComposeActivity activity;
    public final int variant;

    public ContentLambda(BaseComposeActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        int iIntValue = ((Integer) obj2).intValue();
        BaseComposeActivity baseComposeActivity = this.activity;
        switch (i) {
            case 0:
                l_2 composer = (l_2) obj;
                if (((h0_2) composer).O(iIntValue & 1, (iIntValue & 3) != 2)) {
                    AppTheme.ApplyTheme(false, u1.h_2.d(-186428268, new ContentLambda(baseComposeActivity, 1), (h0_2) composer), (h0_2) composer, 48, 1);
                } else {
                    ((h0_2) composer).R();
                }
                return unit;
            default:
                l_2 composer2 = (l_2) obj;
                if (((h0_2) composer2).O(iIntValue & 1, (iIntValue & 3) != 2)) {
                    ((h0_2) composer2).X(319193386);
                    SystemBarsColors systemBarsColors = new SystemBarsColors(b0_2.B(((Colors) ((h0_2) composer2).j(AppTheme.colorsLocal)).primaryContainer), b0_2.v(((Colors) ((h0_2) composer2).j(AppTheme.colorsLocal)).primaryContainer) > 0.5f, b0_2.B(s.g), ResourceStrings.getColor(R.color.color_navigation_bar_immersive), false, ResourceStrings.getColor(R.color.color_navigation_bar_immersive), false);
                    ((h0_2) composer2).p(false);
                    ((h0_2) composer2).X(1146388196);
                    baseComposeActivity.stateHolder.renderContent(systemBarsColors, (h0_2) composer2, 0);
                    ((h0_2) composer2).p(false);
                    baseComposeActivity.renderContent(0, (h0_2) composer2);
                } else {
                    ((h0_2) composer2).R();
                }
                return unit;
        }
    }
}
