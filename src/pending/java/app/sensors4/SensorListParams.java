/*
 * Holds the settings for a sensor list screen: title, selection callback, empty-state text and
 * illustration, and optional composable hooks. The constructor reads a defaults mask. Each tested
 * bit of flags makes it ignore the matching argument and store a default, a null hook, a disabled
 * flag or no preference key. Some fields do not depend on flags: placeholder is always the
 * empty-list illustration, errorMessage is always null, and background is always
 * SensorComposables.CONTENT_LAMBDA. title, onSelected, modifier and actions are stored as given.
 */
package app.sensors4;

import com.dradenia.gis.t4gis.R;

import app.sensor2.SensorInUseCheck;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;


import app.ui7.MenuItemBase;
import app.ui7.ResIllustration;
import app.ui7.StyledText;
import androidx.compose.runtime.internal.ComposableLambda;

public final class SensorListParams {

    public final StyledText title;

    public final Function1 onSelected;

    public SensorListParams(
            StyledText title,
            Function1 onSelected,
            StyledText emptyMessage,
            ComposableLambda headerContent,
            Function4 rowContent,
            SensorInUseCheck filter,
            Function2 trailingContent,
            ComposableLambda modifier,
            Function2 actions,
            ComposableLambda overlay,
            ComposableLambda wrapper,
            int flags
    ) {
        // set bits in flags replace the matching arguments with their defaults
        final ComposableLambda composableLambda = SensorComposables.CONTENT_LAMBDA;
        final ResIllustration resIllustration = new ResIllustration(R.drawable.ill_empty);
        // Bit 0x08 replaces emptyMessage with the "no sensors" string resource text. For example,
        // flags = 0x08 | 0x20 gives that text and a null headerContent.
        StyledText styledText = (flags & 0x08) != 0
                ? new StyledText(
                        R.string.sen_info_no_sensors,
                        new StyledText[0],
                        0x00L,
                        252
                ) : emptyMessage;
        ComposableLambda composableLambda2 = (flags & 0x20) != 0 ? null : headerContent;
        Function4 action4 = (flags & 0x40) != 0 ? null : rowContent;

        SensorInUseCheck useCheck = (flags & 0x80) != 0 ? null : filter;
        Function2 function2 = (flags & 0x100) != 0 ? null : trailingContent;

        ComposableLambda composableLambda3 = (flags & 0x800) != 0 ? null : overlay;
        // enabled is true unless bit 0x1000 is set; this bit has no matching argument.
        boolean z = (flags & 0x1000) == 0;
        // Without bit 0x2000 the fixed key "KEY_LS_SENSORS_ORDER_LIST" is stored; with it the key
        // is null.
        String string = (flags & 0x2000) != 0 ? null : "KEY_LS_SENSORS_ORDER_LIST";
        // Bits that are not tested here, such as 0x10 or 0x200, have no effect.
        ComposableLambda composableLambda4 = (flags & 0x8000) != 0 ? null : wrapper;

        this.title = title;
        this.onSelected = onSelected;
        this.placeholder = resIllustration;
        this.emptyMessage = styledText;
        this.errorMessage = null;
        this.headerContent = composableLambda2;
        this.rowContent = action4;
        this.filter = useCheck;
        this.trailingContent = function2;
        this.modifier = modifier;
        this.actions = actions;
        this.overlay = composableLambda3;
        this.enabled = z;
        this.preferenceKey = string;
        this.background = composableLambda;
        this.wrapper = composableLambda4;
    }

    /** Optional placeholder messaging */
    public final MenuItemBase placeholder;
    public final StyledText emptyMessage;
    public final StyledText errorMessage;

    /** Customization hooks */
    public final Function4 headerContent;
    public final Function4 rowContent;
    public final Function4 filter;
    public final Function2 trailingContent;
    public final ComposableLambda modifier;
    public final Function3 wrapper;
    public final Function2 actions;
    public final Function4 overlay;

    /**
     * False only when flags had bit 0x1000 set.
     */
    public final boolean enabled;
    public final ComposableLambda background;
    /**
     * Null when bit 0x2000 was set in flags.
     */
    public final String preferenceKey;

}
