/*
 * Serves two roles chosen by classId: id 0 writes the passed attribute into the view model's
 * attribute flow, and any other id checks a date against the current start of the date range.
 */
package app.dashboard.ui;

import com.dradenia.locus.gis.data.Attribute;

import java.util.Date;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Stores the selected attribute ({@code classId} 0) or checks a date against the range start.
 */
public final class AttributeBinder implements Function1 {

    public final int classId;

    public final ConditionFilterViewModel conditionFilterViewModel;

    public AttributeBinder(ConditionFilterViewModel conditionFilterViewModel, int classId) {
        this.classId = classId;
        this.conditionFilterViewModel = conditionFilterViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int classId = this.classId;
        ConditionFilterViewModel conditionFilterViewModel = this.conditionFilterViewModel;
        // obj must be an Attribute for id 0 and a Date for any other id, or the cast throws.
        switch (classId) {
            case 0:
                Attribute attribute = (Attribute) obj;
                conditionFilterViewModel.attributeFlow.setValue(attribute);
                return Unit.INSTANCE;
            default:
                Date date = (Date) obj;
                // Returns true when the start is at or after the date; for example, start 5000 ms
                // and date 3000 ms gives true, and equal times also give true.
                return ((Date) conditionFilterViewModel.dateBetweenFromFlow.getValue()).getTime() >= date.getTime();
        }
    }
}
