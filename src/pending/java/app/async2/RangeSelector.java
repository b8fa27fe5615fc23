/*
 * Tracks a dragged offset between anchor positions and decides when the current state should move
 * to a neighbouring anchor. updateRange stores the new and previous offsets on the owner, picks
 * the two anchors around the offset, and records them with the distance between their positions.
 * Once the offset is at least half that distance away from the current state's position,
 * confirmChange is asked and, if it returns true, updateTarget is called with the anchor in the
 * direction of motion.
 */
package app.async2;

import androidx.compose.runtime.MutableState;


public final class RangeSelector {
    public final MeasurementFlags owner;
    public Object startValue;
    public Object endValue;
    public float rangeWidth;

    public RangeSelector(MeasurementFlags owner) {
        this.owner = owner;
        // NaN marks that no range has been computed yet.
        this.rangeWidth = Float.NaN;
    }

    public static void moveTo(RangeSelector selector, float value) {
        // Always passes 0 as the previous offset.
        selector.updateRange(value, 0f);
    }

    public final void updateRange(float newValue, float oldValue) {
        MeasurementFlags scrubber = this.owner;
        float currentValue = scrubber.offset.getFloatValue();
        scrubber.offset.setFloatValue(newValue);
        scrubber.previousOffset.setFloatValue(oldValue);

        // currentValue was read before the writes above, so while the earlier offset was NaN the
        // call only stores the offsets and picks no range.
        if (!Float.isNaN(currentValue)) {
            boolean isIncreasing = newValue >= currentValue;
            float currentProgress = scrubber.anchors().positionOf(((MutableState)scrubber.currentState).getValue());

            // When the offset sits exactly on the current anchor, looking one unit past it in the
            // direction of motion finds the next anchor instead of the current one.
            if (scrubber.offset.getFloatValue() == currentProgress) {
                float adjustedValue = scrubber.offset.getFloatValue() + (isIncreasing ? 1f : -1f);
                Object found = scrubber.anchors().closestAnchor(adjustedValue, isIncreasing);
                Object bestMatch = found != null ? found : ((MutableState)scrubber.currentState).getValue();

                if (isIncreasing) {
                    this.startValue = ((MutableState)scrubber.currentState).getValue();
                    this.endValue = bestMatch;
                } else {
                    this.startValue = bestMatch;
                    this.endValue = ((MutableState)scrubber.currentState).getValue();
                }
            } else {
                Object foundLower = scrubber.anchors().closestAnchor(scrubber.offset.getFloatValue(), false);
                Object lowerBound = foundLower != null ? foundLower : ((MutableState)scrubber.currentState).getValue();

                Object foundUpper = scrubber.anchors().closestAnchor(scrubber.offset.getFloatValue(), true);
                Object upperBound = foundUpper != null ? foundUpper : ((MutableState)scrubber.currentState).getValue();

                this.startValue = lowerBound;
                this.endValue = upperBound;
            }

            float lowerMeasure = scrubber.anchors().positionOf(this.startValue);
            float upperMeasure = scrubber.anchors().positionOf(this.endValue);
            this.rangeWidth = Math.abs(lowerMeasure - upperMeasure);

            float distance = Math.abs(scrubber.offset.getFloatValue() - scrubber.anchors().positionOf(((MutableState)scrubber.currentState).getValue()));

            // Example: if the chosen anchors sit at 0 and 100 with the current state at 0, an
            // offset of 50 gives width 100 and distance 50, which reaches the half-way mark and
            // targets endValue.
            if (distance >= this.rangeWidth / 2f) {
                Object target = isIncreasing ? this.endValue : this.startValue;
                Object finalTarget = target != null ? target : ((MutableState)scrubber.currentState).getValue();

                if (((Boolean)scrubber.confirmChange.invoke(finalTarget)).booleanValue()) {
                    scrubber.updateTarget(finalTarget);
                }
            }
        }
    }
}
