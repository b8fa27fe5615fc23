/*
 * Watches a view group's children in one of two modes chosen by the constructor. Mode 0 is
 * installed on the decor view by SplashScreenController; the first time a SplashScreenView is
 * added, it records whether the root view applies system window insets, then detaches itself. Mode
 * 1 keeps a ChipGroup's ChipCheckTracker in step with chips as they are added and removed, then
 * forwards each event to delegate if one is set.
 */
package app.ui3;

import app.tasks.WindowInsetsHelper;
import app.wire.ChipCheckTracker;
import app.locus.delegates.DelegateHolder;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.window.SplashScreenView;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.HashMap;
import java.util.HashSet;

public final class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {

    /**
     * 0 selects the splash screen path; any other value takes the chip group path.
     */
    public final int mode;

    public final KeyEvent.Callback target;
    /**
     * In mode 0 this is the SplashScreenController; in mode 1 it is an optional listener that
     * receives each child event after the tracker is updated.
     */
    public Object delegate;

    public HierarchyChangeListener(SplashScreenController controller, StartScreen startScreen) {
        mode = 0;
        delegate = controller;
        target = startScreen;
    }

    public HierarchyChangeListener(ChipGroup chipGroup) {
        mode = 1;
        target = chipGroup;
    }

    private void onSplashChildViewRemoved(View view, View view2) {
    }

    @Override
    public final void onChildViewAdded(View view, View view2) {
        switch (mode) {
            case 0: {
                if (view2 instanceof SplashScreenView) {
                    SplashScreenController controller = (SplashScreenController) this.delegate;
                    SplashScreenView splashScreenView = (SplashScreenView) view2;
                    WindowInsets windowInsets = WindowInsetsHelper.newBuilder().build();
                    // A rect spanning the whole int range is not empty (MIN_VALUE < MAX_VALUE), so
                    // if the call leaves it untouched the flag below becomes true.
                    Rect rect = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
                    // True when the returned insets are a different object from the empty ones
                    // passed in, or the local inset rect is non-empty. Below API 33,
                    // SplashExitListener restores this value with setDecorFitsSystemWindows.
                    controller.decorFitsSystemWindows = windowInsets != splashScreenView.getRootView().computeSystemWindowInsets(windowInsets, rect) || !rect.isEmpty();
                    Window window = ((StartScreen) this.target).getWindow();
                    View decorView = window.getDecorView();
                    ViewGroup viewGroup = (ViewGroup) decorView;
                    // Detaching makes the capture one-shot, so later children of the decor view
                    // are not examined.
                    viewGroup.setOnHierarchyChangeListener(null);
                }
                break;
            }
            default: {
                ChipGroup chipGroup = (ChipGroup) this.target;
                if (view == chipGroup && view2 instanceof Chip) {
                    Chip chip = (Chip) view2;
                    // Chips without an id get a generated one so they can be keyed in chipsById.
                    if (chip.getId() == -1) {
                        view2.setId(View.generateViewId());
                    }
                    ChipCheckTracker chipCheckTracker = chipGroup.D;
                    ((HashMap) chipCheckTracker.chipsById).put(chip.getId(), chip);
                    // A chip that is already checked when added is passed to the tracker's check,
                    // not just stored.
                    if (chip.isChecked()) {
                        chipCheckTracker.check(chip);
                    }
                    chip.setInternalOnCheckedChangeListener(new DelegateHolder(chipCheckTracker, 16));
                }
                if (this.delegate == null) break;
                ((ViewGroup.OnHierarchyChangeListener) this.delegate).onChildViewAdded(view, view2);
                break;
            }
        }
    }

    @Override
    public final void onChildViewRemoved(View view, View view2) {
        switch (mode) {
            case 0: {
                break;
            }
            default: {
                ChipGroup chipGroup = (ChipGroup) this.target;
                if (view == chipGroup && view2 instanceof Chip) {
                    Chip chip = (Chip) view2;
                    ChipCheckTracker chipCheckTracker = chipGroup.D;
                    // The internal listener is removed first, so the chip stops reporting to the
                    // tracker before its entries are dropped.
                    chip.setInternalOnCheckedChangeListener(null);
                    ((HashMap) chipCheckTracker.chipsById).remove(Integer.valueOf(chip.getId()));
                    ((HashSet) chipCheckTracker.checkedIds).remove(chip.getId());
                }
                if (this.delegate == null) break;
                ((ViewGroup.OnHierarchyChangeListener) this.delegate).onChildViewRemoved(view, view2);
            }
        }
    }
}
