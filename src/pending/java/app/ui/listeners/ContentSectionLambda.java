package app.ui.listeners;

import com.dradenia.android.library.androidCore.ui.views.PanelInfoView;

import app.gallery.ContentLambda;
import app.ui.LevelLambda;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import i50.n_2;

import k1.h0_2;
import k1.l_2;

import app.request.z_2;

import theme.AppTheme;

public final class ContentSectionLambda implements n_2 {
    public final int variant;
    public final StyledText bottom;
    public final int flags;
    public final int level;
    public final StyledText top;
    public final StyledText trailing;

    public ContentSectionLambda(StyledText top, StyledText bottom, int level, StyledText trailing, int flags, int variant) {
        this.variant = variant;
        this.top = top;
        this.bottom = bottom;
        this.level = level;
        this.trailing = trailing;
        this.flags = flags;
    }

    /**
     * Variant 0 wraps a variant-1 copy in AppTheme.ApplyTheme. Any other variant lays out level,
     * trailing and the optional top and bottom texts in a TwoLineLayout.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        z_2 unit = z_2.a;
        switch (this.variant) {
            case 0: {
                l_2 composer = (l_2) obj;
                int intValue = ((Integer) obj2).intValue();
                int i = PanelInfoView.DEFAULT_FLAGS;
                h0_2 composerImpl = (h0_2) composer;
                // Same flag test as below: flags 2 makes the second argument false, and a false
                // result from O goes to R().
                if (composerImpl.O(intValue & 1, (intValue & 3) != 2)) {
                    AppTheme.ApplyTheme(false, u1.h_2.d(252908087, new ContentSectionLambda(this.top, this.bottom, this.level, this.trailing, this.flags, 1), composerImpl), composerImpl, 48, 1);
                } else {
                    composerImpl.R();
                }
                return unit;
            }
            default: {
                l_2 composer2 = (l_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int i2 = PanelInfoView.DEFAULT_FLAGS;
                h0_2 composerImpl2 = (h0_2) composer2;
                if (composerImpl2.O(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // Level and trailing content are always built. Only top and bottom may be
                    // absent.
                    u1.c_2 levelContent = u1.h_2.d(583866935, new LevelLambda(this.level, 1), composerImpl2);
                    u1.c_2 trailingContent = u1.h_2.d(-252928008, new ContentLambda(1, this.trailing), composerImpl2);
                    StyledText styledText = this.top;
                    // bottomContent starts as null and stays null when bottom is null. topContent
                    // is set on both paths.
                    u1.c_2 bottomContent = null;
                    u1.c_2 topContent;
                    // Each optional slot calls X with a key of its own for the null and non-null
                    // branch, and ends with p(false) on both paths. Keep these calls paired and
                    // the keys distinct: 1012609845 and 1012609846 for top, 1012687438 and
                    // 1012687439 for bottom.
                    if (styledText == null) {
                        composerImpl2.X(1012609845);
                        composerImpl2.p(false);
                        topContent = null;
                    } else {
                        composerImpl2.X(1012609846);
                        topContent = u1.h_2.d(1384283538, new ContentLambda(2, styledText), composerImpl2);
                        composerImpl2.p(false);
                    }
                    StyledText styledText2 = this.bottom;
                    if (styledText2 == null) {
                        composerImpl2.X(1012687438);
                        composerImpl2.p(false);
                    } else {
                        composerImpl2.X(1012687439);
                        // The bottom text is drawn by ProgressLambda variant 0, which turns flags
                        // into its u3.k argument.
                        bottomContent = u1.h_2.d(547488595, new ProgressLambda(styledText2, this.flags, 0), composerImpl2);
                        composerImpl2.p(false);
                    }
                    ComposablesKt.TwoLineLayout(levelContent, trailingContent, topContent, bottomContent, null, null, null, composerImpl2, 54, 112);
                } else {
                    composerImpl2.R();
                }
                return unit;
            }
        }
    }
}
