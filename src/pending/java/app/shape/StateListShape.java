/*
 * Keeps an ordered list of view-state specs, each paired with a corner size, and answers which
 * size applies to a given state set. Entries come from addState, called directly or by
 * inflateItems for each item element of an XML resource; the first spec that matches wins, so the
 * order of addition matters. The default size is set by the first addition and replaced by each
 * later one with an empty spec, and it is the last fallback when nothing matches.
 */
package app.shape;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import com.dradenia.gis.t4gis.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import ui.resources.StyleableIds;

public final class StateListShape {
    public int count;
    public EdgeSize defaultShape;
    /**
     * Parallel arrays: stateSpecs[n] pairs with shapes[n] for every n below count; both start with
     * 10 slots.
     */
    public int[][] stateSpecs = new int[10][];
    public EdgeSize[] shapes = new EdgeSize[10];

    /**
     * A wildcard spec matches every state set, so this list resolves to edgeSize for any state.
     */
    public static StateListShape createWithDefault(EdgeSize edgeSize) {
        StateListShape stateListShape = new StateListShape();
        stateListShape.addState(StateSet.WILD_CARD, edgeSize);
        return stateListShape;
    }

    public final void addState(int[] iArr, EdgeSize edgeSize) {
        int i = this.count;
        if (i == 0 || iArr.length == 0) {
            this.defaultShape = edgeSize;
        }
        // Both arrays grow together by 10 slots when full, e.g. a count of 10 grows them to 20,
        // keeping their indices aligned.
        if (i >= this.stateSpecs.length) {
            int[][] iArr2 = new int[i + 10][];
            System.arraycopy(this.stateSpecs, 0, iArr2, 0, i);
            this.stateSpecs = iArr2;
            EdgeSize[] edgeSizeArr = new EdgeSize[i + 10];
            System.arraycopy(this.shapes, 0, edgeSizeArr, 0, i);
            this.shapes = edgeSizeArr;
        }
        int[][] iArr3 = this.stateSpecs;
        int i2 = this.count;
        iArr3[i2] = iArr;
        this.shapes[i2] = edgeSize;
        this.count = i2 + 1;
    }

    /**
     * Scans in insertion order; with no match it takes the first spec that matches the wildcard
     * set, and only if none does it returns defaultShape. A list holding only a pressed spec gives
     * an unpressed state defaultShape, which here is that same pressed entry because it was added
     * first.
     */
    public final EdgeSize getShapeForState(int[] iArr) {
        int i;
        int i2 = 0;
        while (true) {
            i = this.count;
            if (i2 >= i) {
                i2 = -1;
                break;
            }
            if (StateSet.stateSetMatches(this.stateSpecs[i2], iArr)) {
                break;
            }
            i2++;
        }
        if (i2 < 0) {
            int[] iArr2 = StateSet.WILD_CARD;
            int[][] iArr3 = this.stateSpecs;
            int i3 = 0;
            while (true) {
                if (i3 >= this.count) {
                    i3 = -1;
                    break;
                }
                if (StateSet.stateSetMatches(iArr3[i3], iArr2)) {
                    break;
                }
                i3++;
            }
            i2 = i3;
        }
        return i2 < 0 ? this.defaultShape : this.shapes[i2];
    }

    /**
     * Reads item elements one level below the current element until the parent's end tag or the
     * end of the document, skipping deeper elements. Each item adds one entry: the corner size
     * from styleable index 5, defaulting to an absolute 0, and a spec built from its other
     * attributes.
     */
    public final void inflateItems(Context context, XmlResourceParser xmlResourceParser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
        TypedArray typedArrayObtainAttributes;
        EdgeSize edgeSizeResolveEdgeSize;
        int depth = xmlResourceParser.getDepth() + 1;
        while (true) {
            int next = xmlResourceParser.next();
            if (next == 1) {
                return;
            }
            int depth2 = xmlResourceParser.getDepth();
            // An end tag (event 3) above item depth closes the parent and ends the scan, just as
            // end of document (event 1) does above.
            if (depth2 < depth && next == 3) {
                return;
            }
            if (next == 2 && depth2 <= depth && xmlResourceParser.getName().equals("item")) {
                Resources resources = context.getResources();
                int[] iArr = StyleableIds.scrollAttrs;
                // With a theme, themed attribute references resolve; without one only plain
                // resource values are read.
                if (theme == null) {
                    typedArrayObtainAttributes = resources.obtainAttributes(attributeSet, iArr);
                } else {
                    typedArrayObtainAttributes = theme.obtainStyledAttributes(attributeSet, iArr, 0, 0);
                }
                edgeSizeResolveEdgeSize = AutofillRequest.resolveEdgeSize(typedArrayObtainAttributes, 5, new AbsoluteEdgeSize(0.0f));
                typedArrayObtainAttributes.recycle();
                // Every attribute except cornerSize becomes a state id, negated when its boolean
                // value is false so the spec requires that state to be absent, e.g. pressed=true
                // and checked=false give {pressed, -checked}.
                int attributeCount = attributeSet.getAttributeCount();
                int[] iArr2 = new int[attributeCount];
                int i2 = 0;
                for (int i3 = 0; i3 < attributeCount; i3++) {
                    int attributeNameResource = attributeSet.getAttributeNameResource(i3);
                    if (attributeNameResource != R.attr.cornerSize) {
                        int i4 = i2 + 1;
                        if (!attributeSet.getAttributeBooleanValue(i3, false)) {
                            attributeNameResource = -attributeNameResource;
                        }
                        iArr2[i2] = attributeNameResource;
                        i2 = i4;
                    }
                }
                // Trimmed to the ids actually written, so slots left empty by a skipped cornerSize
                // attribute are dropped.
                addState(StateSet.trimStateSet(iArr2, i2), edgeSizeResolveEdgeSize);
            }
        }
    }
}
