/*
 * Two-argument callback that carries one of three calls, chosen by the constructor that built it:
 * category 0 composes a folder image with a badge, 1 renders a sensor settings option item, and 2
 * renders the about screen's data state. The invoke arguments are the Composer and an Integer; the
 * four fields hold different types in each category and are cast back in invoke.
 */
package folders;


import com.dradenia.android.library.dbData.domain.model.Folder;
import com.dradenia.android.library.dbData.domain.model.FolderKt;

import app.about.AboutScreenKt;
import app.about.NewsViewModel;
import app.sensor.settings.SensorSettingsFragment;

import app.layout.LayoutScope;

import kotlin.jvm.functions.Function2;


import app.chart.ChartStyle;

import app.request.VoidValue;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class FolderActionLambda implements Function2 {
    public final int $category;
    public final int baseId;
    public final int badgeId;
    public final Object container;
    public final Object fillColor;

    public /* synthetic */ FolderActionLambda(Folder folder, Modifier layoutModifier, int size, int flags) {
        $category = 0;
        container = folder;
        fillColor = layoutModifier;
        baseId = size;
        badgeId = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch ($category) {
            case 0:
                // Only this case passes on the caller's Integer argument, and it returns whatever
                // the composing call returns.
                return FolderKt.composeImageWithBadge((Folder) container, (Modifier) fillColor, baseId, badgeId, (Composer) obj, ((Integer) obj2).intValue());
            // Cases 1 and 2 ignore the Integer, set the lowest bit of the stored flags, pass them
            // through updateChangedFlags, and return the no-value instance.
            case 1:
                ((SensorSettingsFragment) container).OptionItem(baseId, RecomposeScopeImplKt.updateChangedFlags(badgeId | 1), (Composer) obj, (ChartStyle) fillColor);
                return VoidValue.INSTANCE;
            default:
                AboutScreenKt.DataStateContent(baseId, (LayoutScope) container, (NewsViewModel) fillColor, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(badgeId | 1));
                return VoidValue.INSTANCE;
        }
    }

    /**
     * Parameter orders differ between the constructors, so each overload is picked by its argument
     * types.
     */
    public /* synthetic */ FolderActionLambda(int id, LayoutScope layoutScope, NewsViewModel newsViewModel, int flags) {
        $category = 2;
        baseId = id;
        container = layoutScope;
        fillColor = newsViewModel;
        badgeId = flags;
    }

    public /* synthetic */ FolderActionLambda(SensorSettingsFragment sensorSettingsFragment, int id, ChartStyle chartStyle, int flags) {
        $category = 1;
        container = sensorSettingsFragment;
        baseId = id;
        fillColor = chartStyle;
        badgeId = flags;
    }
}
