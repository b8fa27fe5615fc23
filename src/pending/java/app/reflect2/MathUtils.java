package app.reflect2;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkTypeConverters;

import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import app.dialog.DialogBuilder;
import app.dialog.DialogSize;
import app.dialog.SidePanelDialog;
import app.listitem.ListItemParams;
import app.listitem.RecyclerViewBuilder;
import app.paths.PathUtils;
import app.locus.tiles.TileScale;
import app.tags.TagItem;
import app.ui.IconPathLambda;
import com.dradenia.gis.t4gis.R;
import search2.ServiceTag;

/**
 * Static helpers: view animations and the choice of map tiles for the screen density.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /**
     * Floor modulo: the remainder of value / modulus taken with the sign of the modulus, so with
     * modulus 1 the result lies in [0, 1). For example -0.25 gives 0.75.
     */
    public static float floorMod(float value, float modulus) {
        return value - (float) Math.floor(value / modulus) * modulus;
    }

    /**
     * Starts the animation resource on the view.
     */
    public static void startAnimation(int animationRes, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animationRes));
    }

    /**
     * Stops what animates the view: its property animator and its view animation.
     */
    public static void stopAnimation(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.clearAnimation();
    }

    /**
     * The tile scale for this screen: of the scales whose dpi the screen reaches, the one made for
     * the highest dpi; the first scale when the screen reaches none.
     */
    public static TileScale pickScale(List<TileScale> scales) {
        TileScale best = null;
        for (TileScale scale : scales) {
            if (scale.dpi <= ScreenMetrics.densityDpi && (best == null || scale.dpi > best.dpi)) {
                best = scale;
            }
        }
        return best != null ? best : scales.get(0);
    }

    // --- maps: createBounds ---

    /**
     * Bounds spanned by two corner locations, e.g. the first and the last pixel of a tile range;
     * the corners may come in any order.
     */
    public static geo.GeoBounds createBounds(locus.api.objects.extra.Location first,
            locus.api.objects.extra.Location second) {
        return new geo.GeoBounds(
                Math.min(first.getLongitude(), second.getLongitude()),
                Math.min(first.getLatitude(), second.getLatitude()),
                Math.max(first.getLongitude(), second.getLongitude()),
                Math.max(first.getLatitude(), second.getLatitude()));
    }

    /**
     * Bounds spanned by the two corners of a tile range; see {@link #createBounds}.
     */
    public static geo.GeoBounds boundsOf(locus.api.objects.extra.Location first,
            locus.api.objects.extra.Location second) {
        return createBounds(first, second);
    }

    // --- ui: measuring a view before its height is read (ToolbarController's expanded container) ---
    /**
     * Measures the view so that getMeasuredHeight() gives the height its content needs: the width is
     * the view's current one (unbounded while it has none yet), the height is unbounded.
     */
    public static void ensureLayout(View view) {
        int width = view.getWidth();
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    // --- callback: the tags chooser (the tag buttons of WslSearchDialog and ShareServiceDialog) ---
    /**
     * Lists the tags to pick from in a dialog, without those already in selected (null for none).
     * A tap on a row closes the dialog and posts the row's tag (IconPathLambda kind 16) to the
     * view model of the dialog that opened it.
     */
    public static void showTagsDialog(Context context, ServiceTag[] tags, ServiceTag[] selected) {
        List<ServiceTag> chosen = selected != null ? Arrays.asList(selected) : Collections.<ServiceTag>emptyList();
        ArrayList<ListItemParams> items = new ArrayList<>(tags.length);
        for (ServiceTag tag : tags) {
            if (chosen.contains(tag)) {
                continue;
            }
            // Rows as in a service's tags list (ClickDispatcher): the tag's hash code as the id and
            // the title under "wsl_tag_" plus the label, falling back to the raw label.
            ListItemParams item = new ListItemParams(tag.hashCode());
            item.title = ResourceStrings.byKey("wsl_tag_" + tag.getLabel(), tag.getLabel());
            item.tag = new TagItem(tag);
            items.add(item);
        }
        RecyclerViewBuilder list = new RecyclerViewBuilder(context);
        RecyclerViewBuilder.createAdapter(list, items, 1, null, 4);
        DialogBuilder builder = new DialogBuilder(context, true);
        builder.setTitle(R.string.tags, null);
        builder.customView = list.createRecyclerView();
        SidePanelDialog dialog = builder.build(DialogSize.MIDDLE);
        IconPathLambda onTag = new IconPathLambda(16);
        list.adapter.selectListener = (adapter, item, position) -> {
            dialog.dismiss();
            onTag.invoke(item);
        };
        dialog.show();
    }

    // --- attachments: the file path of a stored attachment url ---
    /**
     * File system path of an attachment url (a "file:" url or a path); see {@link PathUtils#toFilePath}.
     */
    public static String toAbsolutePath(String url) {
        return PathUtils.toFilePath(url);
    }

    /** As {@link #toAbsolutePath}. */
    public static String toPath(String url) {
        return PathUtils.toFilePath(url);
    }

    /** As {@link #toAbsolutePath}. */
    public static String normalizePath(String url) {
        return PathUtils.toFilePath(url);
    }

    // --- checks and view-tree owners ---
    /**
     * The value itself; a null value throws a NullPointerException with the message.
     */
    public static <T> T requireNonNull(T value, String message) {
        return Objects.requireNonNull(value, message);
    }

    /**
     * The saved-state registry owner set on the view or the nearest of its parents, null when none is.
     */
    public static SavedStateRegistryOwner findSavedStateOwner(View view) {
        return ViewTreeSavedStateRegistryOwner.get(view);
    }

    // --- WorkManager: column values of the work spec table (WorkManager's own type converters) ---
    public static WorkInfo.State toState(int value) {
        return WorkTypeConverters.intToState(value);
    }

    public static BackoffPolicy toBackoffPolicy(int value) {
        return WorkTypeConverters.intToBackoffPolicy(value);
    }

    public static NetworkType toNetworkType(int value) {
        return WorkTypeConverters.intToNetworkType(value);
    }

    public static OutOfQuotaPolicy toQuotaPolicy(int value) {
        return WorkTypeConverters.intToOutOfQuotaPolicy(value);
    }

    public static OutOfQuotaPolicy toOutOfQuotaPolicy(int value) {
        return WorkTypeConverters.intToOutOfQuotaPolicy(value);
    }

    /**
     * The content URI triggers stored in the blob, in their stored order.
     */
    public static LinkedHashSet<Constraints.ContentUriTrigger> toTriggerSet(byte[] bytes) {
        return new LinkedHashSet<>(WorkTypeConverters.byteArrayToSetOfTriggers(bytes));
    }

    /** As {@link #toTriggerSet}. */
    public static Set<Constraints.ContentUriTrigger> toTagSet(byte[] bytes) {
        return WorkTypeConverters.byteArrayToSetOfTriggers(bytes);
    }
}
