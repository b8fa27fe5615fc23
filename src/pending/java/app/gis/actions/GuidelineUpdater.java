package app.gis.actions;

import androidx.constraintlayout.widget.Guideline;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.core.MainActivityGis;

import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import app.flow.BaseMainActivity;
import app.ui10.DrawerSidePanel;

import app.collections2.e0_2;

public final class GuidelineUpdater implements kotlinx.coroutines.flow.FlowCollector {
    public final MainActivityGis activity;
    public final Guideline guideline;
    public final float minSize;

    public GuidelineUpdater(MainActivityGis mainActivityGis, Guideline guideline, float f) {
        this.activity = mainActivityGis;
        this.guideline = guideline;
        this.minSize = f;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        float sheetOffset = ((Number) obj).floatValue();
        BaseMainActivity activity = this.activity;
        // bottomSpace is the map bottom minus the incoming offset: bottom 2000 and offset 1500
        // give a bottom padding of 500.
        float bottomSpace = activity.mapScreen.getBottom() - sheetOffset;
        activity.mapScreen.contentPadding.setPadding(0, e0_2.Y(bottomSpace));
        DrawerSidePanel panel = activity.drawerPanel;
        int bottom = e0_2.Y(bottomSpace);
        // The drawer offset sits two button sizes above bottomSpace: size 56 with bottom 500 gives
        // 612.
        int aboveFab = ResourceStrings.getDimensionPixelSize(R.dimen.floating_action_button_size) + bottom;
        panel.bottomOffset = ResourceStrings.getDimensionPixelSize(R.dimen.floating_action_button_size) + aboveFab;
        activity.drawerPanel.update();
        float remaining = ScreenMetrics.screenHeight - sheetOffset;
        // The guideline end never drops below minSize: screen height 2400, offset 2350 and minSize
        // 100 give 100, not 50.
        int guidelineEnd = e0_2.Y(Float.max(this.minSize, remaining));
        this.guideline.setGuidelineEnd(guidelineEnd);
        return kotlin.Unit.INSTANCE;
    }
}
