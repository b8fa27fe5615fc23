/*
 * Builds and refreshes the cached drawing state for a point symbolizer. Apply stores the
 * symbolizer's graphic in an ObjectHolder, whose extra slot holds a TaggedHolder for the graphic's
 * mark. In that TaggedHolder, first is the mark, second a y8_2 stroke helper, third an ActionItem
 * wrapping the fill, and fourth the Path of the mark's shape. Each object is created on the first
 * call and updated in place after that. The path is rebuilt from the mark's well-known name at the
 * graphic size converted with the unit type and f, and the stroke helper then receives W0 with the
 * same unit type and f. SymbolizerRenderer.drawPoints reads these slots to fill and outline each
 * point.
 */
package style.renderer;

import android.graphics.Path;

import app.attachment.AttachmentUtils;
import app.attachment.UnitType;

import com.dradenia.locus.gis.project.layers.styles.sld.Fill;
import com.dradenia.locus.gis.project.layers.styles.sld.Graphic;
import com.dradenia.locus.gis.project.layers.styles.sld.Mark;
import com.dradenia.locus.gis.project.layers.styles.sld.PointSymbolizer;
import com.dradenia.locus.gis.project.layers.styles.sld.Stroke;
import com.google.android.gms.internal.firebase_auth_api.y8_2;

import delegate.ActionItem;

import app.holder3.ObjectHolder;

import app.autofill.TaggedHolder;

public final class PointStyleApplier implements StyleApplier {
    /**
     * Must be set before apply, because apply dereferences it without a check.
     */
    public PointSymbolizer symbolizer;
    /**
     * Null until the first apply; drawPoints skips any applier whose holder is still null.
     */
    public ObjectHolder graphicState;

    @Override
    public final void apply(float f) {
        ObjectHolder objectHolder = this.graphicState;
        PointSymbolizer pointSymbolizer = this.symbolizer;
        if (objectHolder != null) {
            Graphic graphic = pointSymbolizer.getGraphic();
            // Only the payload is replaced, so the TaggedHolder already in extra survives and is
            // refreshed below instead of being rebuilt.
            objectHolder.payload = graphic;
        } else {
            Graphic graphic2 = pointSymbolizer.getGraphic();
            ObjectHolder objectHolder2 = new ObjectHolder(24, false);
            objectHolder2.payload = graphic2;
            this.graphicState = objectHolder2;
        }
        ObjectHolder objectHolder3 = this.graphicState;
        if (objectHolder3 != null) {
            UnitType unitType = this.symbolizer.getUnitType();
            // Read after the payload update, so the mark taken below comes from the graphic just
            // stored.
            TaggedHolder taggedHolder = (TaggedHolder) objectHolder3.extra;
            Graphic graphic3 = (Graphic) objectHolder3.payload;
            if (taggedHolder != null) {
                Mark mark = graphic3.getMark();
                // Replacing only the mark keeps the existing stroke helper, fill holder and path,
                // which are all updated in the steps below.
                taggedHolder.first = mark;
            } else {
                Mark mark2 = graphic3.getMark();
                TaggedHolder taggedHolder2 = new TaggedHolder(15, false);
                taggedHolder2.first = mark2;
                // This empty Path is only a placeholder and is overwritten below once the
                // converted size is known.
                taggedHolder2.fourth = new Path();
                objectHolder3.extra = taggedHolder2;
            }
            TaggedHolder taggedHolder3 = (TaggedHolder) objectHolder3.extra;
            if (taggedHolder3 != null) {
                // The size is read from the graphic stored in this call, so a changed graphic size
                // takes effect on the same apply.
                float size = ((Graphic) objectHolder3.payload).getSize();
                // The graphic's size is converted using the symbolizer's unit type and the scale
                // f, and the result is the size the shape is built at.
                float convertDistance = AttachmentUtils.convertDistance(size, unitType, f);
                // The mark's shape is rebuilt for the converted size.
                taggedHolder3.fourth = (Path) ((Mark) taggedHolder3.first).getWellKnownName().pathFactory.invoke(Float.valueOf(convertDistance));
                y8_2 strokePaint = (y8_2) taggedHolder3.second;
                Mark mark3 = (Mark) taggedHolder3.first;
                // An existing helper keeps its identity and only receives the new stroke;
                // otherwise a new one is built from it.
                if (strokePaint != null) {
                    Stroke stroke = mark3.getStroke();
                    strokePaint.b = stroke;
                } else {
                    Stroke stroke2 = mark3.getStroke();
                    taggedHolder3.second = new y8_2(stroke2);
                }
                ActionItem actionItem = (ActionItem) taggedHolder3.third;
                Mark mark4 = (Mark) taggedHolder3.first;
                // The ActionItem serves as a mutable holder whose value drawPoints reads as the
                // current Fill.
                if (actionItem != null) {
                    Fill fill = mark4.getFill();
                    actionItem.value = fill;
                } else {
                    Fill fill2 = mark4.getFill();
                    taggedHolder3.third = new ActionItem(fill2);
                }
                y8_2 strokePaint2 = (y8_2) taggedHolder3.second;
                if (strokePaint2 != null) {
                    // The fill gets no scaling step; only the stroke helper receives the unit type
                    // and f.
                    strokePaint2.W0(unitType, f);
                }
            }
        }
    }
}
