/*
 * A one-argument lambda whose work, and whose receiver type, depend on index. Indexes 0, 1, 3 and
 * 4 add one lazy-list item per source to an i0.h_2 scope. Index 2 writes a deletion warning into
 * an AnnotatedTextBuilder. Any other index tests a ProviderSimple's host name against the second
 * element of sources and returns a Boolean instead of Unit. Callers must pass the receiver that
 * suits the index, or the cast throws ClassCastException.
 */
package app.menu;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.maps.services.ProviderSimple;
import com.dradenia.locus.maps.sources.manager.MapSourceInfo;

import app.gis.actions.ListItemAccessor;
import app.lambda.ErrorMessageSupplier;
import app.layers2.StyleComposables;
import app.project.DispatchFunction;
import app.store.items.StoreItemContent;
import app.text.Strings;
import app.ui7.AnnotatedTextBuilder;
import app.ui7.StyledText;
import java.util.Iterator;
import java.util.List;
import locus.ui.helpers.TrackUiHelpers;
import kotlin.Unit;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class MapDeletionBuilder implements kotlin.jvm.functions.Function1 {
    public final int index;
    /**
     * Read by every kind: as list items, as map titles, or as the host name to match at position
     * 1.
     */
    public final List sources;

    public MapDeletionBuilder(int index, List sources) {
        this.index = index;
        this.sources = sources;
    }

    // Builds the deletion message; the label itself is not kept
    public MapDeletionBuilder(StyledText label, List sources) {
        // Fixed to the message kind, 2, whatever label is given.
        this.index = 2;
        this.sources = sources;
    }

    @Override
    public final Object invoke(Object receiver) {
        int kind = this.index;
        Unit unit = Unit.INSTANCE;
        List sources = this.sources;
        switch (kind) {
            case 0:
                {
                    i0.h_2 lazyScope = (i0.h_2) receiver;
                    lazyScope.getClass();
                    // Indexes 0 and 1 differ only in the function handed to addItems with each
                    // source.
                    TrackUiHelpers.addItems(lazyScope, sources, new ErrorMessageSupplier(17));
                    return unit;
                }
            case 1:
                {
                    i0.h_2 lazyScope = (i0.h_2) receiver;
                    lazyScope.getClass();
                    TrackUiHelpers.addItems(lazyScope, sources, new DispatchFunction(18));
                    return unit;
                }
            case 2:
                {
                    AnnotatedTextBuilder builder = (AnnotatedTextBuilder) receiver;
                    builder.getClass();
                    AnnotatedTextBuilder.appendJoined(builder, R.string.data_will_be_deleted_permanently, new StyledText[0], 0L, null, 508);
                    // The map list is added only for more than one source. With sources A and B
                    // the text is the warning, a blank line, the maps label and a colon, then "\n
                    // - A" and "\n - B". With a single source, only the warning is written.
                    if (sources.size() > 1) {
                        AnnotatedTextBuilder.appendLine(builder, "\n\n", 0L, 0L, null, 510);
                        AnnotatedTextBuilder.appendJoined(builder, R.string.maps, new StyledText[0], 0L, null, 508);
                        AnnotatedTextBuilder.appendLine(builder, ":", 0L, 0L, null, 510);
                        Iterator iterator = sources.iterator();
                        while (iterator.hasNext()) {
                            // Each element must be a MapSourceInfo, or this cast throws.
                            AnnotatedTextBuilder.appendLine(builder, Strings.concat("\n - ", ((MapSourceInfo) iterator.next()).title), 0L, 0L, null, 510);
                        }
                    }
                    return unit;
                }
            case 3:
                {
                    i0.h_2 lazyScope = (i0.h_2) receiver;
                    lazyScope.getClass();
                    StyleComposables styles = new StyleComposables(24);
                    int size = sources.size();
                    app.adapter.DispatchFunction dispatch = new app.adapter.DispatchFunction(18, styles, sources);
                    ListItemAccessor accessor = new ListItemAccessor(14, sources);
                    StoreItemContent content = new StoreItemContent(sources, sources, 1);
                    // Passes the item count together with dispatch, accessor and a composable
                    // lambda around content, all built over sources; index 4 follows the same
                    // pattern with other helpers.
                    lazyScope.e(size, dispatch, accessor, new ComposableLambdaImpl(2039820996, true, content));
                    return unit;
                }
            case 4:
                {
                    i0.h_2 lazyScope = (i0.h_2) receiver;
                    lazyScope.getClass();
                    app.dashboard2.ComposeContent composeContent = new app.dashboard2.ComposeContent(14);
                    int size = sources.size();
                    app.adapter.DispatchFunction dispatch = new app.adapter.DispatchFunction(27, composeContent, sources);
                    ListItemAccessor accessor = new ListItemAccessor(21, sources);
                    StoreItemContent content = new StoreItemContent(sources, sources, 3);
                    lazyScope.e(size, dispatch, accessor, new ComposableLambdaImpl(2039820996, true, content));
                    return unit;
                }
            default:
                {
                    ProviderSimple simple = (ProviderSimple) receiver;
                    simple.getClass();
                    // sources needs at least two elements, or get(1) throws
                    // IndexOutOfBoundsException; a null host name throws NullPointerException on
                    // equals.
                    return simple.getHostName2().equals(sources.get(1));
                }
        }
    }
}
