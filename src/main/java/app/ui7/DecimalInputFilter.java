package app.ui7;

import kotlin.text.StringsKt;

public final class DecimalInputFilter implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final DateRangeMode $filter;

    public DecimalInputFilter(DateRangeMode filter, int variant) {
        this.variant = variant;
        this.$filter = filter;
    }

    // A leading "-" is only accepted when every value is allowed. Variant 0 rejects a leading "00";
    // the other variant rejects a leading "0" unless it is the whole text and the mode is not POSITIVE.
    @Override
    public final Object invoke(Object o) {
        // Examples: variant 0 rejects "007" and accepts "0"; the other variant rejects "05", and
        // accepts "0" unless POSITIVE. "-5" passes only in ALL.
        int variant = this.variant;
        DateRangeMode all = DateRangeMode.ALL;
        boolean rejected = false;
        DateRangeMode dateRangeMode = this.$filter;
        String string = (String) o;
        switch (variant) {
            case 0:
                {
                    return !StringsKt.startsWith(string, "00", false) && (dateRangeMode == all || !StringsKt.startsWith(string, "-", false)) ? true : rejected;
                }
            default:
                {
                    return (!StringsKt.startsWith(string, "0", false) || 1 >= string.length() && dateRangeMode != DateRangeMode.POSITIVE)
                            && (dateRangeMode == all || !StringsKt.startsWith(string, "-", false)) ? true : rejected;
                }
        }
    }
}
