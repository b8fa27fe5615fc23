/*
 * Tests a text value against the from value held by a ConditionFilterViewModel, comparing as
 * integers for kind 0 and as doubles for any other kind.
 */
package app.dashboard.ui;

public final class RangeValidationPredicate implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final ConditionFilterViewModel condition;
    public final boolean inclusive;

    public RangeValidationPredicate(int kind, ConditionFilterViewModel conditionFilterViewModel, boolean inclusive) {
        this.kind = kind;
        this.inclusive = inclusive;
        this.condition = conditionFilterViewModel;
    }

    @Override
    public final Object invoke(Object input) {
        boolean matches = false;
        int kind = this.kind;
        boolean inclusive = this.inclusive;
        ConditionFilterViewModel conditionFilterViewModel = this.condition;
        String text = (String) input;
        switch (kind) {
            case 0:
                text.getClass();
                // The result is true only when inclusive is set and the from value is at least the
                // input: from "5" with "3" gives true, and with "7" gives false. With inclusive
                // false nothing is parsed; otherwise non-numeric text throws
                // NumberFormatException.
                if (inclusive && Integer.parseInt((String) conditionFilterViewModel.integerBetweenFromFlow.state.getValue()) >= Integer.parseInt(text)) {
                    matches = true;
                }
                return Boolean.valueOf(matches);
            default:
                text.getClass();
                if (inclusive && Double.parseDouble((String) conditionFilterViewModel.doubleBetweenFromFlow.state.getValue()) >= Double.parseDouble(text)) {
                    matches = true;
                }
                return Boolean.valueOf(matches);
        }
    }
}
