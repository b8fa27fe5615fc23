package app.sensors4;

import com.dradenia.gis.t4gis.R;

import app.sensor2.SensorInUseCheck;

import i50.k;
import i50.n_2;
import i50.o_2;
import i50.p_2;

import u1.c_2;

import app.ui7.MenuItemBase;
import app.ui7.ResIllustration;
import app.ui7.StyledText;

/**
 * Settings for the sensor list. The constructor swaps in defaults chosen by bits of flags.
 */
public final class SensorListParams {

    public final StyledText title;

    public final k onSelected;

    public SensorListParams(
            StyledText title,
            k onSelected,
            StyledText emptyMessage,
            c_2 headerContent,
            p_2 rowContent,
            SensorInUseCheck filter,
            n_2 trailingContent,
            c_2 modifier,
            n_2 actions,
            c_2 overlay,
            c_2 wrapper,
            int flags
    ) {
        // set bits in flags replace the matching arguments with their defaults
        final c_2 composableLambda = SensorComposables.CONTENT_LAMBDA;
        final ResIllustration resIllustration = new ResIllustration(R.drawable.ill_empty);
        // Bit 0x08 replaces emptyMessage with the no-sensors text. Bits 0x20, 0x40, 0x80, 0x100,
        // 0x800 and 0x8000 set their argument to null instead.
        StyledText styledText = (flags & 0x08) != 0
                ? new StyledText(
                        R.string.sen_info_no_sensors,
                        new StyledText[0],
                        0x00L,
                        252
                ) : emptyMessage;
        c_2 composableLambda2 = (flags & 0x20) != 0 ? null : headerContent;
        p_2 action4 = (flags & 0x40) != 0 ? null : rowContent;

        SensorInUseCheck useCheck = (flags & 0x80) != 0 ? null : filter;
        n_2 function2 = (flags & 0x100) != 0 ? null : trailingContent;

        c_2 composableLambda3 = (flags & 0x800) != 0 ? null : overlay;
        // When bit 0x1000 is set, enabled is false; when it is clear, enabled is true.
        boolean z = (flags & 0x1000) == 0;
        // When bit 0x2000 is set, there is no preference key; otherwise the key is always
        // KEY_LS_SENSORS_ORDER_LIST.
        String string = (flags & 0x2000) != 0 ? null : "KEY_LS_SENSORS_ORDER_LIST";
        c_2 composableLambda4 = (flags & 0x8000) != 0 ? null : wrapper;

        // title, modifier and actions are kept as given whatever the flags. Example: flags = 0x28
        // gives the default empty message and no header content.
        this.title = title;
        this.onSelected = onSelected;
        this.placeholder = resIllustration;
        this.emptyMessage = styledText;
        // errorMessage is always null, and placeholder and background always hold the fixed values
        // built above.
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
    public final p_2 headerContent;
    public final p_2 rowContent;
    public final p_2 filter;
    public final n_2 trailingContent;
    public final c_2 modifier;
    public final o_2 wrapper;
    public final n_2 actions;
    public final p_2 overlay;

    public final boolean enabled;
    public final c_2 background;
    public final String preferenceKey;

}
