/*
 * Fills tables once, when the class loads, that map an enum constant's ordinal to a 1-based case
 * number, leaving 0 for any ordinal that has no case. Each table is sized by its enum's values(),
 * so every ordinal is a valid index. The protocol and message-format tables are exposed as public
 * fields.
 */
package app.ntrip3;

import com.dradenia.android.library.ntrip.service.model.MsgFormat;
import com.dradenia.android.library.ntrip.service.model.Protocol;

// ordinal lookup tables used by switches over enums
public abstract class EnumSwitchMaps {
    public static final int[] protocolSwitchMap;
    public static final int[] msgFormatSwitchMap;

    static {
        int[] serviceModeMap = new int[ServiceMode.values().length];
        try {
            // ServiceMode slots are written by fixed indexes 0 and 1, matching LOAD_TABLES and
            // NTRIP_CLIENT in their declared order.
            serviceModeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            serviceModeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] protocolMap = new int[Protocol.values().length];
        try {
            // If a named constant is absent at runtime, reading it throws NoSuchFieldError.
            // Catching each access separately leaves only that slot at 0 and still fills the rest.
            protocolMap[Protocol.NTRIP_REV_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            protocolMap[Protocol.NTRIP_REV_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        protocolSwitchMap = protocolMap;
        int[] phaseMap = new int[NtripPhase.values().length];
        try {
            // Fixed indexes 0 to 2 follow NtripPhase's declared order: INIT, SOURCE_TABLE, DATA.
            phaseMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            phaseMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            phaseMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] formatMap = new int[MsgFormat.values().length];
        try {
            formatMap[MsgFormat.RTCM20.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[MsgFormat.RTCM21.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[MsgFormat.RTCM22.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[MsgFormat.RTCM23.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[MsgFormat.RTCM31.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[MsgFormat.RTCM32.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[MsgFormat.RTCM33.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[MsgFormat.RTCM34.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers follow the order listed here, not ordinal or version order, so RTCM30
            // gets 9, after RTCM34's 8.
            formatMap[MsgFormat.RTCM30.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            formatMap[MsgFormat.UNSUPPORTED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        msgFormatSwitchMap = formatMap;
    }
}
