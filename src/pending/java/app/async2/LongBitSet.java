/*
 * One class serves several uses picked by kind, with next holding a different type for each. Kind
 * 2 is a bit set of any length, built as a chain of 64-bit words linked through next; an index
 * above 63 moves down the chain with 64 subtracted. Kind 3 wraps map content and turns the visible
 * screen into corner locations and a bounding geometry. Kind 0 accumulates a packed two-float
 * offset until it passes a threshold along an optional orientation. Kind 4 only keeps a data
 * source.
 */
package app.async2;

import bounds.BoundingBox;
import app.map3.MapCamera;
import checks.Checks;
import data.DataSource;
import geo.projection.GeometryUtils;
import androidx.compose.foundation.gestures.Orientation;
import geometry.DataEvent;
import app.util5.AppHelper;
import app.map.view.MapContent;
import app.map4.ScaleCalculator;
import shapes.Geometry;

import java.util.ArrayList;

import locus.api.objects.extra.Location;

/**
 * Holds state selected by {@link #kind}: a chained bit set, a map viewport or an accumulated
 * drag offset along an axis.
 */
public final class LongBitSet {
    /**
     * Set by the constructors: 0 for an offset, 2 for a bit word, 3 for map content, 4 for a data
     * source.
     */
    public int kind;
    /**
     * Kind 2: bit i marks index i in this word. Kind 0: the packed offset, horizontal float in the
     * high 32 bits and vertical in the low 32, as extractAxisValue reads them.
     */
    public long bits;
    /**
     * Typed per kind: the following LongBitSet word, the MapContent, the DataSource, or an
     * Orientation that may be null.
     */
    public Object next;
    /**
     * Kind 1 (a throttle): the value last anchored, or null when there is none.
     */
    public Object value;
    /**
     * Kind 1: the time in ms at which {@link #value} was anchored.
     */
    public long time;

    public LongBitSet(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                bits = 0L;
                return;
            default:
                return;
        }
    }

    /**
     * Unlike setBit and getBit, an index past the last word is ignored without growing the chain.
     */
    public void clearBit(int index) {
        if (index >= 64) {
            LongBitSet following = (LongBitSet) next;
            if (following != null) {
                following.clearBit(index - 64);
            }
            return;
        }
        bits &= ~(1L << index);
    }

    /**
     * Counts set bits at positions below index across the chain; e.g. bits 0b1011 and index 2 mask
     * to 0b11, giving 2. An index of 64 or more on the last word counts the whole word.
     */
    public int countBitsBefore(int index) {
        LongBitSet following = (LongBitSet) next;
        if (following == null) {
            long bits = this.bits;
            if (index >= 64) {
                return Long.bitCount(bits);
            }
            return Long.bitCount((1L << index) - 1L & bits);
        }
        if (index < 64) {
            return Long.bitCount((1L << index) - 1L & this.bits);
        }
        int count = following.countBitsBefore(index - 64);
        return Long.bitCount(this.bits) + count;
    }

    /**
     * Appends an all-zero kind-2 word when this is the last one.
     */
    public void ensureNext() {
        if ((LongBitSet) next == null) {
            next = new LongBitSet(2);
        }
    }

    /**
     * Reading past the last word appends zero words, so a read can lengthen the chain.
     */
    public boolean getBit(int index) {
        if (index >= 64) {
            ensureNext();
            return ((LongBitSet) next).getBit(index - 64);
        }
        return (1L << index & bits) != 0L;
    }

    /**
     * Insets the two viewport locations by span divided by f on each side. E.g. E from 0 to 10
     * with f 5 gives a step of 2 and E values 2 and 8. The four entries run (first E, first F),
     * (first E, second F), (second E, second F), (second E, first F), each stepped inward.
     */
    public ArrayList buildCornerLocations(float f) {
        Location[] locations = computeViewportLocations();
        Location second = locations[1];
        double longitude = second.F;
        Location first = locations[0];
        double longitudeSpan = longitude - first.F;
        double latitudeSpan = second.E - first.E;
        ArrayList<Location> list = new ArrayList<>();
        double divisor = f;
        double latitudeStep = latitudeSpan / divisor;
        double longitudeStep = longitudeSpan / divisor;
        list.add(new Location(locations[0].E + latitudeStep, locations[0].F + longitudeStep));
        list.add(new Location(locations[0].E + latitudeStep, locations[1].F - longitudeStep));
        list.add(new Location(locations[1].E - latitudeStep, locations[1].F - longitudeStep));
        list.add(new Location(locations[1].E - latitudeStep, locations[0].F + longitudeStep));
        return list;
    }

    /**
     * Builds the box from F of the first location, E of the second, F of the second and E of the
     * first, in that order.
     */
    public Geometry toBoundingBox() {
        Location[] locations = computeViewportLocations();
        return GeometryUtils.toGeometry2(new BoundingBox(locations[0].F, locations[1].E, locations[1].F, locations[0].E));
    }

    /**
     * Maps screen corners (0,0) and (width,height) to map coordinates and builds each Location
     * with y before x. Below a scale of 0.0001, fixed values go to A on both locations and to z
     * when E is beyond 85 or -85. Any non-finite E or F gets a fixed value through z or A.
     */
    public Location[] computeViewportLocations() {
        Location[] locations = new Location[2];
        MapContent content = (MapContent) next;
        MapCamera camera = content.mapCamera;
        float[] corners = {0.0F, 0.0F, camera.width, camera.height};
        double[] coordinates = content.getCooTransform().toMapCoordinates(corners);
        double firstX = coordinates[0];
        double firstY = coordinates[1];
        locations[0] = new Location(firstY, firstX);
        double secondX = coordinates[2];
        double secondY = coordinates[3];
        locations[1] = new Location(secondY, secondX);
        if (((ScaleCalculator) content.mapNavigator.scaleCalculator).ensureScaleY() < 0.0001) {
            locations[0].A(-179.99999);
            locations[1].A(179.99999);
            Location first = locations[0];
            if (first.E > 85.0) {
                first.z(85.0);
            }
            Location second = locations[1];
            if (second.E < -85.0) {
                second.z(-85.0);
            }
        }
        if (!AppHelper.isFiniteDouble(locations[0].E)) {
            locations[0].z(85.0);
        }
        if (!AppHelper.isFiniteDouble(locations[0].F)) {
            locations[0].A(-179.99999);
        }
        if (!AppHelper.isFiniteDouble(locations[1].E)) {
            locations[1].z(-85.0);
        }
        if (!AppHelper.isFiniteDouble(locations[1].F)) {
            locations[1].A(179.99999);
        }
        return locations;
    }

    /**
     * Adds delta to the stored offset, keeping the sum only when store is true. With no
     * orientation the sum is measured by DataEvent.distance, otherwise by its axis component. At
     * or past the threshold it returns the part beyond it. E.g. Horizontal, threshold 8, stored x
     * 0 and delta x 10 give 10 - 8 = 2 on the main axis, with the cross component unchanged.
     */
    public long accumulateOffset(float threshold, long delta, boolean store) {
        long bits = this.bits;
        long total;
        if (store) {
            total = DataEvent.plus(bits, delta);
            this.bits = total;
        } else {
            total = DataEvent.plus(bits, delta);
        }
        if (((Orientation) next == null ? DataEvent.distance(total) : Math.abs(extractAxisValue(total))) >= threshold) {
            Orientation orientation = (Orientation) next;
            long accumulated = this.bits;
            if (orientation == null) {
                // Without an orientation, subtracts a threshold-scaled offset built from the
                // distance and the stored offset.
                long overshoot = DataEvent.scale(threshold, DataEvent.divide(DataEvent.distance(accumulated), accumulated));
                return DataEvent.minus(this.bits, overshoot);
            }
            float main = extractAxisValue(accumulated) - Math.signum(extractAxisValue(this.bits)) * threshold;
            long current = this.bits;
            Orientation axis = (Orientation) next;
            Orientation horizontal = Orientation.Horizontal;
            // Cross component is the half not used by the axis: the low half for Horizontal, the
            // high half otherwise.
            float cross = Float.intBitsToFloat((int) (axis == horizontal ? current & 0xffffffffL : current >> 32));
            // Repacks main into the axis half, high for Horizontal and low otherwise, next to the
            // unchanged cross value.
            if ((Orientation) next == horizontal) {
                long mainBits = Float.floatToRawIntBits(main);
                return Float.floatToRawIntBits(cross) & 0xffffffffL | mainBits << 32;
            }
            return (long) Float.floatToRawIntBits(cross) << 32 | Float.floatToRawIntBits(main) & 0xffffffffL;
        }
        // packed offset value meaning "unspecified"
        return 9205357640488583168L;
    }

    /**
     * Shifts the bits at and above index up by one and sets the new bit. Bit 63 before the shift
     * carries into index 0 of the next word. E.g. bits 0b101 with true inserted at 1 give 0b1001
     * after the shift, then 0b1011.
     */
    public void insertBit(int index, boolean value) {
        if (index >= 64) {
            ensureNext();
            ((LongBitSet) next).insertBit(index - 64, value);
            return;
        }
        long bits = this.bits;
        boolean carry;
        if ((0x8000000000000000L & bits) != 0L) {
            carry = true;
        } else {
            carry = false;
        }
        long mask = (1L << index) - 1L;
        this.bits = (bits & ~mask) << 1 | bits & mask;
        if (value) {
            setBit(index);
        } else {
            clearBit(index);
        }
        // With no carry and no following word there is nothing to ripple, so the chain is not
        // extended.
        if (!carry && (LongBitSet) next == null) {
            return;
        }
        ensureNext();
        ((LongBitSet) next).insertBit(0, carry);
    }

    /**
     * Horizontal reads the high 32 bits; Vertical or a null orientation reads the low 32 bits.
     */
    public float extractAxisValue(long offset) {
        return Float.intBitsToFloat((int) ((Orientation) next == Orientation.Horizontal ? offset >> 32 : offset & 0xffffffffL));
    }

    /**
     * Removes the bit at index, shifting higher bits down by one, and reports whether it was set.
     * E.g. 0b1011 with index 1 removed becomes 0b101. The cleared index bit wraps into bit 63 as
     * 0, which the next word's bit 0 then fills. The chain is never shortened.
     */
    public boolean removeBit(int index) {
        if (index >= 64) {
            ensureNext();
            return ((LongBitSet) next).removeBit(index - 64);
        }
        long bit = 1L << index;
        long bits = this.bits;
        boolean wasSet = (bits & bit) != 0L;
        long cleared = bits & ~bit;
        this.bits = cleared;
        long lower = bit - 1L;
        this.bits = cleared & lower | Long.rotateRight(~lower & cleared, 1);
        LongBitSet following = (LongBitSet) next;
        if (following != null) {
            if (following.getBit(0)) {
                setBit(63);
            }
            ((LongBitSet) next).removeBit(0);
        }
        return wasSet;
    }

    /**
     * Zeroes every word but keeps the chain's length.
     */
    public void clearAll() {
        bits = 0L;
        LongBitSet following = (LongBitSet) next;
        if (following != null) {
            following.clearAll();
        }
    }

    /**
     * Appends zero words as needed to reach an index of 64 or more.
     */
    public void setBit(int index) {
        if (index >= 64) {
            ensureNext();
            ((LongBitSet) next).setBit(index - 64);
            return;
        }
        bits |= 1L << index;
    }

    /**
     * Kind 2 prints the following words first, joined by "xx", so the most significant word leads;
     * each word drops its leading zeros.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 2:
                return (LongBitSet) next == null ? Long.toBinaryString(bits) : ((LongBitSet) next).toString() + "xx" + Long.toBinaryString(bits);
            default:
                return super.toString();
        }
    }

    public LongBitSet(MapContent content) {
        kind = 3;
        next = content;
    }

    public LongBitSet(DataSource source) {
        kind = 4;
        Checks.requireNonNull(source);
        next = source;
    }

    /**
     * Kind 0 with a starting offset; a null orientation makes accumulateOffset measure total
     * distance instead of one axis.
     */
    public LongBitSet(long offset, Orientation orientation) {
        kind = 0;
        next = orientation;
        this.bits = offset;
    }

    /**
     * Bit 1 of mask drops the orientation; the offset always starts at zero here.
     */
    public LongBitSet(Orientation orientation, int mask) {
        this(0L, (mask & 1) != 0 ? null : orientation);
    }
}
