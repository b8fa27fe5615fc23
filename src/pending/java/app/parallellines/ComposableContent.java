package app.parallellines;

import com.dradenia.gis.t4gis.R;

import app.attributetable.ComposeLambda;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import k1.Composer;
import k1.ComposerImpl;
import k1.k;

import kotlin.Unit;

import z2.c1_2;
import z2.z1_2;

public final class ComposableContent implements Function3 {
    public final int id;
    public final ParallelLinesFragment fragment;

    public ComposableContent(ParallelLinesFragment parallelLinesFragment, int i) {
        this.id = i;
        this.fragment = parallelLinesFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.id;
        ParallelLinesFragment parallelLinesFragment = this.fragment;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                // The header is built only when O(...) returns true for these bits of the passed
                // int; otherwise R() is called and nothing is emitted.
                if ((((ComposerImpl) composer).O(intValue & 1, (intValue & 17) != 16) ? 1 : 0) != 0) {
                    parallelLinesFragment.createLayoutConfig(composer);
                    DialogVariant dialogVariant = DialogVariant.FULLSCREEN;
                    StyledText styledText = new StyledText(R.string.parallel_lines, new StyledText[0], 0L, 252);
                    ResourceImage resourceImage = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    boolean h = composerImpl.h(parallelLinesFragment);
                    Object L = composerImpl.L();
                    // close action is remembered until the fragment instance changes
                    if (h || L == k.a) {
                        L = new ToggleAction(parallelLinesFragment, 1);
                        composerImpl.h0(L);
                    }
                    // Fullscreen header titled parallel_lines with a cross icon; tapping it runs
                    // ToggleAction id 1, which refreshes the view model.
                    ComposablesKt.HeaderBar(dialogVariant, styledText, resourceImage, (Function0) L, null, 0L, 0L, null, composer, 64, 240);
                } else {
                    ((ComposerImpl) composer).R();
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                // Any id other than 0 builds the content surface, using the same bit test as the
                // header.
                if ((((ComposerImpl) composer2).O(intValue2 & 1, (intValue2 & 17) != 16) ? 1 : 0) != 0) {
                    // Read here inside the composition and handed, with the fragment, to
                    // ComposeLambda variant 5.
                    z1_2 layerSource = (z1_2) ((ComposerImpl) composer2).j(c1_2.q);
                    ComposablesKt.ContentSurface(u1.h_2.d(1098464003, new ComposeLambda(5, layerSource, parallelLinesFragment), composer2), null, null, null, null, composer2, 6, 30);
                } else {
                    ((ComposerImpl) composer2).R();
                }
                return unit;
        }
    }
}
