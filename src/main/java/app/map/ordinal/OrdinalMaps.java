/*
 * Fills three int tables once, during class initialization, each indexed by enum ordinal. Each
 * slot holds a 1-based case number, and any slot never written stays 0. Every assignment has its
 * own NoSuchFieldError handler, so a slot whose write raises that error keeps 0 and the remaining
 * writes still run. Only the first table is kept in a field, and its contents are fixed once the
 * static block finishes.
 */
package app.map.ordinal;

import app.download.DownloadStateUtils;

import locus.api.objects.extra.PointRteAction;

/**
 * Switch tables that map enum ordinals to case indices.
 */
public abstract class OrdinalMaps {

    /**
     * Indexed by an ordinal into the DownloadStateUtils.values(70) array. A lookup yields 1 to 51
     * for the ordinals listed in the static block and 0 for the rest, such as 49 through 67, which
     * are never assigned.
     */
    public static final int[] existingEventSources;

    static {
        // The length comes from DownloadStateUtils.values(70), so that array needs at least 70
        // entries because the highest index written below is 69. A shorter one would throw
        // ArrayIndexOutOfBoundsException, which the NoSuchFieldError handlers do not catch, and
        // class initialization would fail.
        int[] eventMapping = new int[DownloadStateUtils.values(70).length];
        try {
            // Case numbers 1 through 20 go to ordinals in an irregular order (13, 12, 2, 24, 0,
            // 21, ...), so a case number cannot be computed from its ordinal and the table must be
            // read.
            eventMapping[13] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[12] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[24] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[0] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[21] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[17] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[27] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[30] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[41] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[22] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinal 1 gets case 12 although it is the second-lowest ordinal here, because case
            // order follows this listing, not ordinal order.
            eventMapping[1] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[15] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[32] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[14] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[36] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[35] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[5] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[10] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[11] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // From case 21 onward, the ordinals not yet used are taken in ascending order (3, 4,
            // 6, 7, 8, 9, 16, 18 and so on), skipping every ordinal already given a case above.
            eventMapping[3] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[4] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[6] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[7] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[8] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[9] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[16] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[18] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[19] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[20] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[23] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[25] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[26] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[28] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[29] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[31] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[33] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[34] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[37] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[38] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[39] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[40] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[42] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[43] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[44] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[45] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[46] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[47] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[48] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinals 68 and 69 take the last two case numbers, 50 and 51. The ordinals 49
            // through 67 between them stay 0, meaning no case.
            eventMapping[68] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            eventMapping[69] = 51;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every slot has been written, so it is never seen
        // holding a partly filled table.
        existingEventSources = eventMapping;
        // Sized from PointRteAction.values().length. Indices up to 36 are written, so PointRteAction needs at least 37
        // constants.
        int[] maneuverMapping = new int[PointRteAction.values().length];
        // Ordinals beyond 36, if PointRteAction has more constants, stay 0 and so map to no case.
        try {
            maneuverMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Here the sequence breaks: ordinal 3 takes case 3, and ordinal 2, written next, takes
            // case 4. Every other ordinal from 0 to 36 maps to its ordinal plus one.
            maneuverMapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[10] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[11] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[12] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[13] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[14] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[15] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[16] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[17] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[18] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[19] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[20] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[21] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[22] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[23] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[24] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[25] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[26] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[27] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[28] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[29] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[30] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[31] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[32] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[33] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[34] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[35] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            maneuverMapping[36] = 37;
        } catch (NoSuchFieldError e) {}
        // Sized from DownloadStateUtils.values(54). Index 53 is the highest written, so that array
        // needs at least 54 entries or initialization fails with an out-of-bounds error.
        int[] stateMapping = new int[DownloadStateUtils.values(54).length];
        try {
            // Ordinals 0 through 5 map straight to cases 1 through 6 before the order starts to
            // jump.
            stateMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinal 9 takes case 7. Then ordinals 13, 12, 11 and 10 take cases 8 to 11 in
            // descending ordinal order, and 14 and 15 take 12 and 13.
            stateMapping[9] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[13] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[12] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[11] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[10] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[14] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[15] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinals 6, 7 and 8, skipped earlier, are placed here as cases 14 to 16, after the
            // higher ordinals 9 through 15.
            stateMapping[6] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[7] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[8] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            // From ordinal 16 to 25 the mapping is again ordinal plus one, giving cases 17 to 26.
            stateMapping[16] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[17] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[18] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[19] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[20] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[21] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[22] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[23] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[24] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[25] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinal 53 takes the final case, 27. Ordinals 26 through 52 are never assigned and
            // stay 0.
            stateMapping[53] = 27;
        } catch (NoSuchFieldError e) {}
    }
}
