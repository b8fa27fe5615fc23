/*
 * Validates the feature editor's index and bound inputs and, when all of them pass, builds a
 * PathLayer from the feature's polygon and one of the view model's segments. invoke copies its
 * five values into a new instance and runs invokeSuspend at once, and that body never suspends.
 * Each input flow reports its own error: indexInput through compareAndSetIf, the two bounds
 * through a compare-and-set loop on their pendingState. A null result means at least one input is
 * invalid.
 */
package app.functions2;

import com.dradenia.gis.t4gis.R;

import app.attribute.AttributeValues;
import app.classmap.CommonUtils;
import kotlin.ResultKt;
import app.dispatch5.DispatchLambda;
import app.gis.GisUtils;
import app.ui7.StyledText;
import forms.ValidatedStateFlow;
import i50.Function6;
import kotlinx.coroutines.flow.MutableStateFlow;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiPolygon;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.Iterator;
import java.util.List;

/**
 * Arity six counts the continuation, so five values arrive; each invoke works on a fresh copy, so
 * overlapping calls never share these fields.
 */
public final class FeatureInputValidation extends SuspendLambda implements Function6 {
    public float scaleEnd;
    public float scaleStart;
    public double valueEnd;
    public double valueStart;
    public String indexText;
    public final FeatureViewModel owner;

    public FeatureInputValidation(FeatureViewModel featureViewModel, Continuation continuation) {
        super(6, continuation);
        this.owner = featureViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str = this.indexText;
        double d1 = this.valueStart;
        double d2 = this.valueEnd;
        // Rethrows if the coroutine was resumed with a failure; invoke always passes Unit, so this
        // only passes through.
        ResultKt.throwOnFailure(obj);
        FeatureViewModel featureViewModel = this.owner;
        AttributeValues attributeValues = featureViewModel.feature;
        ValidatedStateFlow validatedStateFlow = featureViewModel.indexInput;
        StyledText[] indexArgs = new StyledText[0];
        // The boolean returned by compareAndSetIf is taken as the index verdict, with the same
        // invalid_value message the bounds use.
        boolean indexValid = validatedStateFlow.compareAndSetIf(new StyledText(R.string.invalid_value, indexArgs, 0L, 252), new DispatchLambda(25, str, featureViewModel));
        ValidatedStateFlow validatedStateFlow2 = featureViewModel.lowerBound;
        StyledText[] lowerArgs = new StyledText[0];
        StyledText styledText = new StyledText(R.string.invalid_value, lowerArgs, 0L, 252);
        // getClass() serves only as a null check and throws NullPointerException on null.
        validatedStateFlow2.getClass();
        MutableStateFlow lowerPending = validatedStateFlow2.pendingState;
        Object lowerExpected;
        StyledText lowerError;
        // publish an error unless the lower bound is a positive number
        do {
            // The check reads the flow's current state, not valueStart, and repeats until
            // pendingState is unchanged between read and write; NaN, 0.0 and -1.0 set the error,
            // 0.5 clears it.
            lowerExpected = lowerPending.getValue();
            double lowerValue = (Double) validatedStateFlow2.state.getValue();
            if (!Double.isNaN(lowerValue) && !(lowerValue <= 0.0d)) {
                lowerError = null;
            } else {
                lowerError = styledText;
            }
        } while (!lowerPending.compareAndSet(lowerExpected, lowerError));
        boolean lowerValid = lowerError == null;
        ValidatedStateFlow validatedStateFlow3 = featureViewModel.upperBound;
        StyledText[] upperArgs = new StyledText[0];
        StyledText styledText2 = new StyledText(R.string.invalid_value, upperArgs, 0L, 252);
        validatedStateFlow3.getClass();
        MutableStateFlow upperPending = validatedStateFlow3.pendingState;
        Object upperExpected;
        StyledText upperError;
        // publish an error unless the upper bound is a positive number
        do {
            upperExpected = upperPending.getValue();
            // Same rule as the lower bound; nothing compares the two bounds with each other.
            double upperValue = (Double) validatedStateFlow3.state.getValue();
            if (!Double.isNaN(upperValue) && !(upperValue <= 0.0d)) {
                upperError = null;
            } else {
                upperError = styledText2;
            }
        } while (!upperPending.compareAndSet(upperExpected, upperError));
        boolean upperValid = upperError == null;
        // All three checks run before this, so every field shows its own error; any false flag
        // then returns null and no layer is built.
        List list = GisUtils.asList(new Boolean[]{indexValid, lowerValid, upperValid});
        if (!list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if (!(Boolean) iterator.next()) {
                    return null;
                }
            }
        }
        Polygon line = null;
        // The feature must be a Polygon or a MultiPolygon; for a MultiPolygon only part 0 is used,
        // and other types fail the cast.
        Geometry geometry0 = attributeValues.getGeometry();
        if (geometry0 instanceof Polygon) {
            line = (Polygon) geometry0;
        }
        if (line == null) {
            // multi-part geometry: use its first part
            Geometry geometry = attributeValues.getGeometry();
            Geometry firstPart = ((MultiPolygon) geometry).getGeometryN(0);
            line = (Polygon) firstPart;
        }
        // The index text picks one two-point segment, so "2" selects the line from coordinate 2 to
        // coordinate 3; non-numeric text throws NumberFormatException and an index past the end
        // throws IndexOutOfBoundsException.
        LineString segment = (LineString) featureViewModel.segments.get(Integer.parseInt(str));
        // valueStart and valueEnd come from the locals read at entry, while scaleStart and
        // scaleEnd are read from this instance's fields.
        return new PathLayer(line, segment, d1, d2, scaleStart, scaleEnd);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        String str = (String) obj;
        double dDoubleValue = ((Number) obj2).doubleValue();
        double dDoubleValue2 = ((Number) obj3).doubleValue();
        float fFloatValue = ((Number) obj4).floatValue();
        float fFloatValue2 = ((Number) obj5).floatValue();
        FeatureInputValidation featureInputValidation = new FeatureInputValidation(this.owner, (Continuation) obj6);
        featureInputValidation.indexText = str;
        featureInputValidation.valueStart = dDoubleValue;
        featureInputValidation.valueEnd = dDoubleValue2;
        featureInputValidation.scaleStart = fFloatValue;
        featureInputValidation.scaleEnd = fFloatValue2;
        return featureInputValidation.invokeSuspend(Unit.INSTANCE);
    }
}
