package app.ntrip.ui;

import com.dradenia.gis.t4gis.R;

import app.features.DispatchLambda;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

public final class ParamsDialogRenderer implements kotlin.jvm.functions.Function3 {
    public final int classId;
    public final NtripEditParamsFragment fragment;

    public ParamsDialogRenderer(NtripEditParamsFragment ntripEditParamsFragment, int i) {
        classId = i;
        this.fragment = ntripEditParamsFragment;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        int i = classId;
        s40.z_2 unit = s40.z_2.a;
        final NtripEditParamsFragment ntripEditParamsFragment = this.fragment;
        switch (i) {
            case 0:
                k1.l_2 composer = (k1.l_2) obj2;
                int intValue = ((Integer) obj3).intValue();
                final k1.h0_2 composerImpl = (k1.h0_2) composer;
                // (intValue & 17) != 16 is false only when bit 4 is set and bit 0 is clear, e.g.
                // 16 gives false, 17 and 0 give true.
                if (composerImpl.O(intValue & 1, (intValue & 17) != 16)) {
                    ntripEditParamsFragment.createLayoutConfig(composerImpl);
                    DialogVariant variants = DialogVariant.FULLSCREEN;
                    StyledText styledText = new StyledText(R.string.ntr_edit_parameters, new StyledText[0], 0L, 252);
                    ResourceImage resourceImage = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                    NtripEditParamsViewModel viewModel = ntripEditParamsFragment.createViewModel();
                    boolean changed = composerImpl.h(viewModel);
                    Object remembered = composerImpl.L();
                    // The checkAndDismiss reference is rebuilt only when the view-model check
                    // reports a change or the slot still holds k1.k.a; otherwise the stored one is
                    // reused.
                    if (changed || remembered == k1.k.a) {
                        remembered = new ReceiverActionFunction(0, viewModel, NtripEditParamsViewModel.class, "checkAndDismiss", "checkAndDismiss()V", 0, 1);
                        composerImpl.h0(remembered);
                    }
                    ComposablesKt.SearchActions(variants, styledText, resourceImage, (kotlin.jvm.functions.Function0) ((p50.g_2) remembered), null, 0L, 0L, null, composerImpl, 64, 240);
                    return unit;
                }
                // Taken when the mask test fails; nothing is built and unit is still returned.
                composerImpl.R();
                return unit;
            default:
                k1.l_2 composer2 = (k1.l_2) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                k1.h0_2 composerImpl2 = (k1.h0_2) composer2;
                if (composerImpl2.O(intValue2 & 1, (intValue2 & 17) != 16)) {
                    ComposablesKt.SplitPane(u1.h_2.d(-1935309029, new DispatchLambda(ntripEditParamsFragment, 27), composerImpl2), null, null, null, null, composerImpl2, 6, 30);
                    return unit;
                }
                composerImpl2.R();
                return unit;
        }
    }
}
