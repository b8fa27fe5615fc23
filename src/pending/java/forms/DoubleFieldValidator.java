/*
 * Validates a decimal text field shown in a unit. The initial value is formatted with the unit's
 * default format and a space separator. A parsed number that passes the range check is converted
 * from the unit before it becomes the result. The bounds are float infinities widened to double,
 * so the range set here is unbounded.
 */
package forms;

import app.errors.ErrorReporter;

import app.parse.ValueParser;

import app.units.UnitAltitude;
import app.units.UnitFormatter;

import app.actions.ActionDispatcher;
import app.actions.AppHelpers;

public final class DoubleFieldValidator extends PathLayer {
    public final double minValue;
    public final double maxValue;
    public final UnitFormatter formatter;

    public DoubleFieldValidator(double initial, UnitAltitude unit, ActionDispatcher mappingFunction2) {
        super(ValidationMode.INSTANT, mappingFunction2);
        this.minValue = (double) Float.NEGATIVE_INFINITY;
        this.maxValue = (double) Float.POSITIVE_INFINITY;
        this.formatter = unit;
        this.setText(unit.formatWithSeparator(unit.getDefaultFormat(), initial, false, " "));
    }

    @Override
    public final ValidationResult validate(String text) {
        // Text that does not parse gives a null Double, and validateRange decides what that means.
        Double result = ValueParser.toDoubleOrNull(text);
        ValidationResult range = AppHelpers.validateRange(result, this.minValue, this.maxValue);
        Object validated;
        if (range instanceof ValidationSuccess) {
            UnitFormatter unit = this.formatter;
            Object value = ((ValidationSuccess) range).value;

            // convertFromUnit gets the unit's default decimals and the checked number, so the
            // success value is a converted Double rather than the typed text.
            validated = new ValidationSuccess(
                    unit.convertFromUnit(unit.getDefaultDecimals(), ((Number) value).doubleValue()));
        } else if (range instanceof ValidationError) {
            validated = range;
        } else {
            // A result that is neither a success nor an error is reported, and the method returns
            // null.
            ErrorReporter.report();
            validated = null;
        }

        return (ValidationResult) validated;
    }

    /** The value in the base unit, as the sensor settings save reads it (DispatchingLambda kind 18). */
    @Override
    public Double parsedValue() {
        return (Double) super.parsedValue();
    }
}
