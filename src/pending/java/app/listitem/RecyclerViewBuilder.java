/*
 * Collects list settings (divider, padding, style, listeners, menu callback, touch interception
 * and FAB spacing) and applies them to a RecyclerView in configureRecyclerView, which every create
 * or find method calls. An adapter must come from createAdapter or createSectionedAdapter before
 * the view is created, because configureRecyclerView attaches only the adapter stored on the
 * builder at that moment. It also copies the builder's listeners and style into that adapter.
 * Settings changed later take effect only when configureRecyclerView runs again.
 */
package app.listitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.dialogs.GcAutoLoadWaypointsListener;

import app.colors.IconBuilder;
import app.common.ResourceStrings;
import app.list.DividerDecoration;
import app.decoration.FabSpaceDecoration;
import kotlin.Pair;
import app.util.Errors;
import kotlin.jvm.functions.Function1;

import java.security.InvalidParameterException;
import java.util.List;
import java.util.Objects;

public final class RecyclerViewBuilder {

    public final Context context;
    /**
     * Set by the static create methods; while null, configureRecyclerView attaches no adapter.
     */
    public ItemListAdapter adapter;
    public boolean floatingButtonEnabled;
    /**
     * Lets setStyle apply the cards padding only once.
     */
    public boolean cardsInitialized;
    public boolean interceptTouch;
    public int paddingTop;
    public int paddingBottom;
    public OnItemSelectListener selectListener;
    public OnItemLongClickListener longClickListener;
    /**
     * Assigned to the adapter's clickListener, so it serves as the item click handler.
     */
    public GcAutoLoadWaypointsListener dialogListener;
    public ItemMenuCallback menuCallback;
    /**
     * emptyDrawable means no divider decoration.
     */
    public Drawable divider;
    public ListStyle style;

    public RecyclerViewBuilder(Context context) {
        this.context = context;
        this.divider = emptyDrawable;
        this.style = ListStyle.STANDARD;
    }

    /**
     * builderAction runs on the fully initialised builder, so it can override the defaults.
     */
    public RecyclerViewBuilder(Context context, Function1 builderAction) {
        this(context);
        builderAction.invoke(this);
    }

    public static DisplayModeListAdapter createAdapter(
            RecyclerViewBuilder builder, List items, int displayMode,
            Function1 onInit, int i) {
        // Bits of i pick defaults: 2 forces displayMode to 1 and 4 drops onInit. Example: i = 6
        // ignores both passed values.
        if ((i & 2) != 0) {
            displayMode = 1;
        }
        if ((i & 4) != 0) {
            onInit = null;
        }
        builder.getClass();
        items.getClass();
        Context context = builder.context;
        DisplayModeListAdapter adapter = new DisplayModeListAdapter(items,
                displayMode, onInit, context);
        // Stored so that a later configureRecyclerView attaches this adapter.
        builder.adapter = adapter;
        adapter.setHasStableIds(false);
        return adapter;
    }

    public static DisplayModeListAdapter createSectionedAdapter(
            RecyclerViewBuilder builder, List items, int displayMode,
            boolean onlyVisible, int insetStart, int i) {
        // Bits 2, 4 and 8 reset displayMode to 1, onlyVisible to false and insetStart to -1, and
        // sorted is true unless bit 16 is set. Example: i = 24 keeps displayMode and onlyVisible
        // but uses insetStart -1 and sorted false.
        if ((i & 2) != 0) {
            displayMode = 1;
        }
        if ((i & 4) != 0) {
            onlyVisible = false;
        }
        if ((i & 8) != 0) {
            insetStart = -1;
        }
        boolean sorted = (i & 16) == 0;
        builder.getClass();
        items.getClass();
        // ListItemStyler becomes the adapter's initializer, run on each new row view.
        ListItemStyler initializer = new ListItemStyler(insetStart, onlyVisible,
                sorted);
        Context context = builder.context;
        DisplayModeListAdapter adapter = new DisplayModeListAdapter(items,
                displayMode, initializer, context);
        builder.adapter = adapter;
        adapter.setHasStableIds(false);
        return adapter;
    }

    public final RecyclerView createRecyclerView() {
        // The inflated layout root itself must be the RecyclerView.
        View view = View.inflate(context, R.layout.view_recycler_view, null);
        view.getClass();
        RecyclerView recyclerView = (RecyclerView)view;
        configureRecyclerView(recyclerView);
        return recyclerView;
    }

    public final RecyclerView findRecyclerView(
            int id, View root) {
        root.getClass();
        RecyclerView recyclerView = (RecyclerView) root.findViewById(id);
        if (recyclerView == null) {
            // Fails at once when root has no view with this id.
            throw new InvalidParameterException(
                    "Unable to obtain ListView from view: " + root);
        }
        configureRecyclerView(recyclerView);
        return recyclerView;
    }

    public final Pair createRecyclerViewWithShadow() {
        View layout = View.inflate(
                context,
                R.layout.view_recycler_view_shadow,
                null
        );
        layout.getClass();
        View listView = layout.findViewById(R.id.recycler_view);
        RecyclerView recyclerView = (RecyclerView)listView;
        recyclerView.getClass();
        configureRecyclerView(recyclerView);
        // first is the whole inflated layout to add to a parent; second is the list inside it,
        // already configured.
        return new Pair(layout, recyclerView);
    }

    public final void setFullWidthDivider() {
        Integer resId = R.drawable.var_divider_hor_full_width;
        if (resId == null) resId = R.drawable.var_empty;
        IconBuilder builder = new IconBuilder();
        builder.iconRes = -1;
        builder.iconRes = resId.intValue();
        // Replaces the divider; only views configured afterwards pick it up.
        divider = builder.build();
    }

    public final void setListIconDivider() {
        Integer resId = R.drawable.var_divider_hor_list_icon;
        if (resId == null) resId = R.drawable.var_empty;
        IconBuilder builder = new IconBuilder();
        builder.iconRes = -1;
        builder.iconRes = resId.intValue();
        divider = builder.build();
    }

    public final void setStyle(ListStyle style) {
        this.style = style;
        // The cards padding is added once, and switching back to STANDARD keeps the padding
        // already set.
        if (!cardsInitialized && style == ListStyle.CARDS) {
            applyCardsStyle();
        }
    }

    public final void applyCardsStyle() {
        // Sets half component padding at top and bottom, which configureRecyclerView applies.
        paddingTop = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_half);
        cardsInitialized = true;
        paddingBottom = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_half);
        cardsInitialized = true;
    }

    public final void configureRecyclerView(RecyclerView recyclerView) {
        // Removing every existing decoration first keeps repeated calls on the same view from
        // stacking dividers or FAB space.
        while (recyclerView.getItemDecorationCount() > 0) {
            int decorationCount = recyclerView.getItemDecorationCount();
            if (decorationCount <= 0) {
                Errors.invalidIndex("0 is an invalid index for size " + decorationCount);
                return;
            }
            recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        }
        Drawable divider = this.divider;
        // The emptyDrawable sentinel, like null, means no divider.
        if (divider != null && !divider.equals(emptyDrawable)) {
            DividerDecoration decoration = new DividerDecoration(
                    (Drawable)Objects.requireNonNull(this.divider));
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setPadding(0, paddingTop, 0, paddingBottom);
        // With clipToPadding false, rows scroll through the top and bottom padding instead of
        // being cut off at it.
        recyclerView.setClipToPadding(false);
        recyclerView.setVerticalScrollbarPosition(0);
        if (interceptTouch) {
            TouchDispatcher touchListener = new TouchDispatcher(recyclerView, 0);
            recyclerView.setOnTouchListener(touchListener);
        }
        ItemListAdapter adapter = this.adapter;
        if (adapter != null) {
            // Builder state overwrites whatever the adapter held, so null builder fields clear the
            // adapter's listeners.
            adapter.selectListener = selectListener;
            adapter.longClickListener = longClickListener;
            adapter.clickListener = dialogListener;
            adapter.menuCallback = menuCallback;
            ListStyle listStyle = style;
            listStyle.getClass();
            adapter.style = listStyle;
            recyclerView.setAdapter(adapter);
        }
        if (floatingButtonEnabled) {
            // Extra decoration sized by the floating_action_button_layout_size dimension, added
            // after the divider.
            FabSpaceDecoration decoration = new FabSpaceDecoration(
                    ResourceStrings.getDimensionPixelSize(R.dimen.floating_action_button_layout_size),
                    0
            );
            recyclerView.addItemDecoration(decoration);
        }
        LinearLayoutManager layoutManager = new
                LinearLayoutManager(context);
        // 1 is LinearLayoutManager.VERTICAL; each call replaces any earlier manager with a new
        // one.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Shared sentinel drawable built from var_empty; divider is compared with it to detect that no
     * divider is wanted.
     */
    public static final Drawable emptyDrawable;
    static {
        IconBuilder builder = new IconBuilder();
        builder.iconRes = -1;
        Integer resId = R.drawable.var_empty;
        if (resId == null) resId = R.drawable.var_empty;
        builder.iconRes = resId.intValue();
        emptyDrawable = builder.build();
    }
}
