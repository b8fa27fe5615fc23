/*
 * Places the parts of a measured layout in a placement scope. Background and overlay go at the
 * origin, the label is centered horizontally and raised labelOffset from the bottom, and the
 * footer sits flush with the bottom. An optional trailing part is placed last, with each y derived
 * from containerHeight.
 */
package app.ui;

import app.request.VoidValue;
import direction.LayoutDirection;
import kotlin.jvm.functions.Function1;
import layout.Spacing;
import measure.Constraints;
import measure.LayoutContext;
import androidx.compose.ui.layout.Placeable;
import measure.MapRenderer;

public final class LayoutPlacer implements Function1 {
    public final MapRenderer background;
    public final MapRenderer overlay;
    public final MapRenderer label;
    public final int containerWidth;
    public final Spacing padding;
    public final Constraints constraints;
    public final int containerHeight;
    public final int labelOffset;
    public final MapRenderer footer;
    public final PlaceableInfo placeableInfo;
    public final MapRenderer trailing;
    public final Integer trailingOffset;

    public LayoutPlacer(MapRenderer background, MapRenderer overlay, MapRenderer label, int containerWidth, Spacing spacing, Constraints constraints, int containerHeight, int labelOffset, MapRenderer footer, PlaceableInfo placeableInfo, MapRenderer trailing, Integer trailingOffset) {
        this.background = background;
        this.overlay = overlay;
        this.label = label;
        this.containerWidth = containerWidth;
        this.padding = spacing;
        this.constraints = constraints;
        this.containerHeight = containerHeight;
        this.labelOffset = labelOffset;
        this.footer = footer;
        this.placeableInfo = placeableInfo;
        this.trailing = trailing;
        this.trailingOffset = trailingOffset;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        Placeable.PlacementScope placeRelative = (Placeable.PlacementScope) scopeArg;
        placeRelative.place(this.background, 0, 0, 0.0f);
        placeRelative.placeAt(this.overlay, 0, 0, 0.0f);
        MapRenderer label = this.label;
        int labelWidth = label.width;
        int remaining = this.containerWidth - labelWidth;
        LayoutContext context = this.constraints;
        LayoutDirection layoutDirection = context.getLayoutDirection();
        // Both paddings are resolved against the context's layout direction. Example:
        // containerWidth 200, label width 80, start 16 and end 8 give x = (16 + 120 - 8) / 2 = 64.
        Spacing spacing = this.padding;
        // Center the label between the start and end padding.
        int labelX = (spacing.alignStart(context, layoutDirection) + remaining - spacing.alignEnd(context, context.getLayoutDirection())) / 2;
        int height = this.containerHeight;
        // The label goes at y = containerHeight - labelOffset; for example, height 100 and offset
        // 30 give y 70.
        placeRelative.placeAt(label, labelX, height - this.labelOffset, 0.0f);
        MapRenderer footer = this.footer;
        // Subtracting the footer's own height lines its bottom edge up with containerHeight.
        placeRelative.placeAt(footer, 0, height - footer.height, 0.0f);
        PlaceableInfo placeableInfo = this.placeableInfo;
        // Without placeableInfo the trailing part is not placed at all. With it, trailingOffset
        // must be non-null or the unboxing throws NullPointerException.
        if (placeableInfo != null) {
            int offset = placeableInfo.offset;
            Integer trailingOffset = this.trailingOffset;
            int y = height - trailingOffset.intValue();
            placeRelative.placeAt(this.trailing, offset, y, 0.0f);
        }
        return VoidValue.INSTANCE;
    }
}
