/*
 * Field-less configuration value whose fixed settings show only in its hash and text: a one-day
 * check cooldown, a 28-day dismiss cooldown, 28 staleness days and a priority threshold of 4.
 */
package app.update;

import badge.util.CommonUtils;

public final class InAppUpdateConfig {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // With no stored fields, any two instances are equal.
        return obj instanceof InAppUpdateConfig;
    }

    @Override
    public final int hashCode() {
        // 86400000 ms is one day and 2419200000 ms is 28 days.
        int h = CommonUtils.combineIntHash(28, CommonUtils.combineLongHash(2419200000L, Long.hashCode(86400000L) * 31, 31), 31);
        return Integer.hashCode(4) + h;
    }

    @Override
    public final String toString() {
        return "InAppUpdateConfig(checkCooldownMs=86400000, dismissCooldownMs=2419200000, stalenessDaysForCooldownReduction=28, priorityThresholdForImmediate=4)";
    }
}
