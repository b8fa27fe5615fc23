/*
 * Bundles three single-argument callbacks behind one class, chosen by the constructor used. Kind 0
 * draws into a DrawScope a rounded square, plain or bordered, and a three-point polyline traced up
 * to an animated progress. Kind 1 configures a RecyclerViewBuilder with a list, a header card
 * showing a directory and its required space, buttons and a confirm handler. Kind 2 fills a lazy
 * list with a header, followed by basic content, a single item or one item per rule, depending on
 * the style mode and the rules.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.compose.lazy.ListScope;
import app.dispatch.ComposeContentLambda;
import app.filemanager2.FileManagerFragment;
import app.filemanager2.MoveCustomDirFragment;
import app.filemanager2.StorageDirectoryInfo;
import app.listitem.BaseListAdapter;
import app.listitem.ListStyle;
import app.listitem.RecyclerViewBuilder;
import app.adapter.DispatchFunction;
import app.attr.editor.ItemContent;
import app.common.ResourceStrings;
import app.common.AppFormatter;
import app.dispatch7.MapActionFunction;
import app.editor.SettingsHolder;
import app.gis.actions.ListItemAccessor;
import app.layers2.StyleComposables;
import app.layers2.ComposeSlotLambda;
import app.layers2.StyleRulesFragment;
import app.permissions.ComposeLambda;
import app.route2.AnimatedValue;
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.layers.StyleMode;
import com.dradenia.locus.settings.values.PrefSetDirectory;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.drawscope.Fill;
import androidx.compose.ui.graphics.drawscope.Stroke;
import kotlin.jvm.functions.Function1;
import app.ui.delegate.Color2;
import graphics.PathMeasureWrapper;
import graphics.PathWrapper;
import handlers.ActivityHolder;
import layout.LayoutScope;
import math.MathUtils;
import views.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class SceneContentLambda implements Function1 {
    /**
     * Set to 0 by the drawing constructor, 1 by the directory-list constructor and 2 by the
     * style-list one; invoke sends any value other than 0 or 1 to the style-list branch.
     */
    public final int kind;
    /**
     * The eight slots carry different types per kind and invoke casts them back by kind, so each
     * slot must hold the type its branch expects or the cast fails.
     */
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object eighth;
    public final Object fourth;

    /**
     * The two AnimatedValue arguments are read back as State in invoke, so every draw uses their
     * current progress and morph values; checkPath's path objects are reused between draws.
     */
    public SceneContentLambda(State first, State second, androidx.compose.ui.graphics.drawscope.Stroke borderStroke, State third, AnimatedValue fourth, AnimatedValue fifth, androidx.compose.ui.graphics.drawscope.Stroke checkStroke, ViewItem checkPath) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.sixth = borderStroke;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.seventh = checkStroke;
        this.eighth = checkPath;
    }

    public SceneContentLambda(SettingsHolder settings, StyleRulesFragment fragment, MutableState styleMode, State first, State second, State third, LayoutScope layoutScope, State fourth) {
        this.kind = 2;
        this.fifth = settings;
        this.sixth = fragment;
        this.seventh = styleMode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.eighth = layoutScope;
        this.fourth = fourth;
    }

    public SceneContentLambda(ArrayList first, MoveCustomDirFragment second, PrefSetDirectory third, StorageDirectoryInfo fourth, File fifth, File file, File file1, File file2) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = file;
        this.seventh = file1;
        this.eighth = file2;
    }

    @Override
    public final Object invoke(Object p0) {
        int kind = this.kind;
        app.request.VoidValue unit = app.request.VoidValue.INSTANCE;
        Object fourth = this.fourth;
        Object eighth = this.eighth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object seventh = this.seventh;
        Object sixth = this.sixth;
        Object fifth = this.fifth;
        switch (kind) {
            case 0: {
                State fillState = (State) first;
                State borderState = (State) second;
                Stroke borderStroke = (Stroke) sixth;
                State checkColorState = (State) third;
                State progressState = (State) fourth;
                State morphState = (State) fifth;
                Stroke checkStroke = (Stroke) seventh;
                ViewItem checkPath = (ViewItem) eighth;
                DrawScope scope = (DrawScope) p0;
                long fillColor = ((Color2) fillState.getValue()).value;
                long borderColor = ((Color2) borderState.getValue()).value;
                float cornerRadius = scope.toPx(2.0F);
                float strokeWidth = borderStroke.getWidth();
                float halfStroke = strokeWidth / 2.0F;
                // The square's side is the scope's width, taken from the high 32 bits of the
                // packed size, so a non-square scope still gets a square. The corner radius is 2
                // dp converted to pixels.
                float size = Float.intBitsToFloat((int) (scope.getSize() >> 32));
                // With equal fill and border colors, one full-size filled rect is enough;
                // otherwise the fill and the border are drawn separately.
                boolean sameColor = (fillColor == borderColor);
                Fill fill = Fill.INSTANCE;
                // offsets, sizes and radii are packed as two float bit patterns in one long
                if (sameColor) {
                    DrawScope.drawRoundRect(scope, fillColor, 0L,
                            (long) Float.floatToRawIntBits(size) << 32 | Float.floatToRawIntBits(size) & 0xffffffffL,
                            (long) Float.floatToRawIntBits(cornerRadius) << 32 | Float.floatToRawIntBits(cornerRadius) & 0xffffffffL,
                            fill, 226);
                } else {
                    int strokeBits = Float.floatToRawIntBits(strokeWidth);
                    // Both halves hold the stroke width, so the inner fill starts one stroke in on
                    // each axis.
                    long innerOffset = Float.floatToRawIntBits(strokeWidth) & 0xffffffffL | (long) strokeBits << 32;
                    float innerSize = size - strokeWidth * 2.0F;
                    long innerSizePacked = (long) Float.floatToRawIntBits(innerSize) << 32 | Float.floatToRawIntBits(innerSize) & 0xffffffffL;
                    // For example, side 40, stroke 4 and radius 5 give a fill at (4,4), sized 32,
                    // with radius 1. The radius is clamped at 0 when the stroke exceeds it.
                    float innerRadius = Math.max(0.0F, cornerRadius - strokeWidth);
                    long innerRadiusBits = Float.floatToRawIntBits(innerRadius);
                    DrawScope.drawRoundRect(scope, fillColor, innerOffset, innerSizePacked, Float.floatToRawIntBits(innerRadius) & 0xffffffffL | innerRadiusBits << 32, fill, 224);
                    // A stroke is centered on its outline, so insetting by half the stroke and
                    // shrinking by one stroke keeps it inside the bounds; the same case gives
                    // (2,2), size 36 and radius 3.
                    long borderOffset = (long) Float.floatToRawIntBits(halfStroke) << 32 | Float.floatToRawIntBits(halfStroke) & 0xffffffffL;
                    float borderSize = size - strokeWidth;
                    long borderSizePacked = (long) Float.floatToRawIntBits(borderSize) << 32 | Float.floatToRawIntBits(borderSize) & 0xffffffffL;
                    float borderRadius = cornerRadius - halfStroke;
                    DrawScope.drawRoundRect(scope, borderColor, borderOffset, borderSizePacked,
                            (long) Float.floatToRawIntBits(borderRadius) << 32 | Float.floatToRawIntBits(borderRadius) & 0xffffffffL,
                            borderStroke, 224);
                }
                long checkColor = ((Color2) checkColorState.getValue()).value;
                float progress = ((Number) progressState.getValue()).floatValue();
                float morph = ((Number) morphState.getValue()).floatValue();
                float width = Float.intBitsToFloat((int) (scope.getSize() >> 32));
                // Morph blends each point. At 0 the path runs from (0.2,0.5) to (0.4,0.7) to
                // (0.8,0.3) times the width. At 1 all three points sit at y 0.5, with the middle
                // at x 0.5, forming a straight line.
                float midX = MathUtils.lerp(0.4F, 0.5F, morph);
                float midY = MathUtils.lerp(0.7F, 0.5F, morph);
                float startY = MathUtils.lerp(0.5F, 0.5F, morph);
                float endY = MathUtils.lerp(0.3F, 0.5F, morph);
                // The path, measure and segment in checkPath are reused on every draw, so both
                // paths are rewound before being rebuilt.
                checkPath.path.androidPath.rewind();
                PathWrapper path = checkPath.path;
                // For width 48 and morph 0, the points are (9.6,24), (19.2,33.6) and (38.4,14.4).
                path.androidPath.moveTo(0.2F * width, startY * width);
                path.lineTo(midX * width, midY * width);
                path.lineTo(0.8F * width, width * endY);
                PathMeasureWrapper measure = checkPath.measure;
                // The measure is set on the open path (forceClosed false), so its length covers
                // only the two drawn lines.
                measure.androidMeasure.setPath(path != null ? path.androidPath : null, false);
                PathWrapper segment = checkPath.segment;
                segment.androidPath.rewind();
                // Only the first progress fraction of the length is copied into segment: progress
                // 0.5 draws half the polyline by length, and progress 0 requests zero length.
                measure.getSegment(0.0F, measure.androidMeasure.getLength() * progress, segment);
                DrawScope.drawPath(scope, checkPath.segment, checkColor, checkStroke, 52);
                return unit;
            }
            case 1: {
                ArrayList list = (ArrayList) first;
                FileManagerFragment fragment = (MoveCustomDirFragment) second;
                PrefSetDirectory directory = (PrefSetDirectory) third;
                StorageDirectoryInfo info = (StorageDirectoryInfo) fourth;
                File file = (File) fifth;
                File file1 = (File) sixth;
                File file2 = (File) seventh;
                File file3 = (File) eighth;
                RecyclerViewBuilder builder = (RecyclerViewBuilder) p0;
                builder.getClass();
                // The adapter returned for this list is the one the card is later attached to as a
                // header.
                BaseListAdapter adapter = RecyclerViewBuilder.addList(builder, list, 0, new MapActionFunction(11), 2);
                LinearLayout layout = new LinearLayout(fragment.getActivity());
                // The card is inflated into a new LinearLayout built on the fragment's activity,
                // and the same component_padding dimension is used for the horizontal and the
                // vertical padding.
                View.inflate(fragment.getActivity(), R.layout.view_list_item_card, layout);
                ViewUtils.setHorizontalPadding(layout, ResourceStrings.getDimensionPixelSize(R.dimen.component_padding));
                ViewUtils.setVerticalPadding(ResourceStrings.getDimensionPixelSize(R.dimen.component_padding), layout);
                ListItemView view1 = (ListItemView) layout.findViewById(R.id.list_item_view);
                view1.setSingleLine();
                view1.setTextPrim(directory.getLabel());
                view1.setIcon(R.drawable.ic_content_files);
                // The secondary text is the required_space string, a colon, and the info's size
                // formatted by AppFormatter.
                view1.setTextSec(ResourceStrings.getString(R.string.required_space) + ": " + AppFormatter.formatSize(AppFormatter.instance, info.size, 6));
                adapter.addHeader(layout);
                builder.setStyle(ListStyle.STANDARD);
                builder.enableButtons();
                // The confirm handler captures the fragment, the directory and all four files as
                // they were passed to this constructor.
                builder.onConfirm = new ActivityHolder(fragment, directory, file, file1, file2, file3);
                return unit;
            }
            default: {
                SettingsHolder settings = (SettingsHolder) fifth;
                StyleRulesFragment fragment = (StyleRulesFragment) sixth;
                State styleMode = (MutableState) seventh;
                State firstState = (State) first;
                State secondState = (State) second;
                State rulesState = (State) third;
                LayoutScope layoutScope = (LayoutScope) eighth;
                State fourthState = (State) fourth;
                ListScope listScope = (ListScope) p0;
                listScope.getClass();
                ComposeSlotLambda header = new ComposeSlotLambda(1, fragment, styleMode);
                // The header item is added in every style mode, before any other item.
                androidx.compose.foundation.lazy.LazyListScope.item$default(listScope, null, null, new ComposableLambdaImpl(-1285009920, true, header), 3, null);
                // Basic mode adds one fixed item and ignores the rules list; otherwise an empty
                // rules list gets a single item built from layoutScope.
                if (((StyleMode) styleMode.getValue()) instanceof StyleMode.Basic) {
                    ComposeLambda basicContent = new ComposeLambda(firstState, secondState, fragment, 5);
                    androidx.compose.foundation.lazy.LazyListScope.item$default(listScope, null, null, new ComposableLambdaImpl(2047318235, true, basicContent), 3, null);
                } else if (((List) rulesState.getValue()).isEmpty()) {
                    ComposeContentLambda emptyContent = new ComposeContentLambda(layoutScope, 25);
                    androidx.compose.foundation.lazy.LazyListScope.item$default(listScope, null, null, new ComposableLambdaImpl(287124228, true, emptyContent), 3, null);
                } else {
                    // The rules list is read from state again here. The item count, key function
                    // and content-type function all come from that same list, so items, keys and
                    // types line up.
                    List value = (List) rulesState.getValue();
                    StyleComposables keyFactory = new StyleComposables(8);
                    int size = value.size();
                    DispatchFunction keys = new DispatchFunction(13, keyFactory, value);
                    ListItemAccessor contentTypes = new ListItemAccessor(12, value);
                    ItemContent itemContent = new ItemContent(value, settings, keyFactory, fragment, fourthState, value);
                    listScope.items(size, keys, contentTypes, new ComposableLambdaImpl(2039820996, true, itemContent));
                }
                return unit;
            }
        }
    }
}
