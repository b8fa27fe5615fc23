/*
 * Wires drag-and-drop into a RecyclerView. It builds a DragDelegate and a TouchHelper around the
 * given adapter and callback, stores the helper in the adapter, and registers the helper with the
 * list. Existing TouchHelper decorations are only warned about, not removed. Registration happens
 * in a fixed order: the helper's list reference is set first, because the touch slop lookup, the
 * listener registrations and the gesture detector all read it.
 */
package app.ui.state;

import app.listitem.ItemListAdapter;
import recycler.ChildAttachListener;
import recycler.GestureListener;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import recycler.RecoverAnimation;
import recycler.TouchHelper;

import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.ArrayList;

public final class ItemTouchAttacher {

    public static void attach(RecyclerView recyclerView, ItemListAdapter adapter, DragCallback callback) {
        // Walks the decorations from last to first and logs a warning for each TouchHelper already
        // present; nothing is removed.
        for (int i = recyclerView.getItemDecorationCount() - 1; -1 < i; i--) {
            final ItemDecoration decoration = recyclerView.getItemDecorationAt(i);
            if (decoration instanceof TouchHelper) {
                final LogCategory category = LogCategory.GENERAL;
                // log only if warnings (level 5) are enabled
                if (category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    // Falls back to the default logger when no global logger has been set.
                    if (logger == null) {
                        logger = LoggerDefault.INSTANCE;
                    }
                    logger.logWarning(Logger.buildTag(category, null),
                            "setupAdapter(), incorrect usage of Drag&Drop system. Only single call 'setupAdapter' should be used",
                            null);
                }
            }
        }
        final DragDelegate delegate = new DragDelegate(adapter, callback);
        final TouchHelper helper = new TouchHelper(delegate);
        adapter.bindCallback = helper;

        final ChildAttachListener childListener;
        childListener = helper.childListener;

        // Attaching to the list the helper already uses needs no further work.
        if (helper.recyclerView == recyclerView) {
            return; // nothing to do
        }

        // Detaches the helper from its previous list: it unregisters the helper and its child
        // listener, removes it from that list's b0 collection, and drops the drag state held for
        // that list.
        if (helper.recyclerView != null) {
            final ArrayList<RecoverAnimation> recoverAnimations = helper.recoverAnimations;
            helper.recyclerView.i0(helper);
            helper.recyclerView.M.remove(childListener);
            if (helper.recyclerView.N == childListener) {
                helper.recyclerView.N = null;
            }

            final ArrayList b0 = helper.recyclerView.b0;
            if (b0 != null) {
                b0.remove(helper);
            }

            // Cancels recover animations taken from the head of the list and passes their holders
            // to the delegate's finishDrag, which restores elevation and translation. The list is
            // emptied afterwards.
            for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
                final RecoverAnimation recoverAnimation = recoverAnimations.get(0);
                recoverAnimation.animator.cancel();
                helper.callback.finishDrag(helper.recyclerView, recoverAnimation.viewHolder);
            }
            recoverAnimations.clear();
            // Clearing the selection, tracker and gesture objects leaves no touch state tied to
            // the old list.
            helper.selected = null;
            if (helper.velocityTracker != null) {
                helper.velocityTracker.recycle();
                helper.velocityTracker = null;
            }

            if (helper.gestureListener != null) {
                helper.gestureListener.enabled = false;
                helper.gestureListener = null;
            }
            if (helper.gestureDetector != null) {
                helper.gestureDetector = null;
            }
        }
        helper.recyclerView = recyclerView;
        final Resources resources = recyclerView.getResources();
        // getDimension returns the swipe escape thresholds in pixels, and getScaledTouchSlop gives
        // the slop for the list's context, so both follow screen density.
        helper.swipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
        helper.swipeEscapeMaxVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
        helper.touchSlop = ViewConfiguration.get(helper.recyclerView.getContext()).getScaledTouchSlop();
        helper.recyclerView.j(helper);

        helper.recyclerView.M.add(childListener);
        // The b0 collection is created on first use, before the helper is added to it.
        if (helper.recyclerView.b0 == null) {
            helper.recyclerView.b0 = new ArrayList();
        }
        helper.recyclerView.b0.add(helper);
        // Each attach creates a new gesture listener and detector, both bound to this helper and
        // the list's context.
        helper.gestureListener = new GestureListener(helper);
        helper.gestureDetector = new GestureDetector(helper.recyclerView.getContext(), helper.gestureListener);
    }
}
