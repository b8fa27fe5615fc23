/*
 * ViewPager adapter that shows one fragment per long item id, taking the ordered ids from a lazily
 * computed list. Between startUpdate and finishUpdate, instantiateItem and destroyItem queue
 * operations on one shared FragmentTransaction, which is created on first use and committed and
 * cleared by finishUpdate. Fragments are looked up and added under a tag built from the pager's
 * view id and the item id, so an existing fragment is reused rather than recreated. setPrimaryItem
 * tracks the one fragment whose menu and user-visible hint are on; the others are kept off.
 */
package app.pager;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.callback.LambdaAction;
import app.errors.ErrorReporter;
import app.fragment.FragmentOp;
import app.fragment.FragmentTransaction;
import app.request.SynchronizedLazy;
import app.util.android.GenericCallbackHandler;
import app.pager.BasePagerAdapter;

import java.util.HashMap;
import java.util.List;

public abstract class TabFragmentAdapter extends BasePagerAdapter {
    public final FragmentManager fragmentManager;
    /**
     * Pending transaction shared by instantiateItem and destroyItem; it is created on demand and
     * set back to null by finishUpdate.
     */
    public FragmentTransaction currentTransaction = null;
    /**
     * Fragment whose menu and user-visible hint are on; it is cleared when that fragment is
     * destroyed.
     */
    public Fragment currentPrimary = null;
    /**
     * Holds the ordered item ids read through getItemIds; page positions index into this list.
     */
    public final SynchronizedLazy itemIds;
    /**
     * Last fragment instantiated at each position. Only instantiateItem writes it, and
     * findFragmentByItemId reads it.
     */
    public final HashMap fragmentsByPosition;
    /**
     * True while finishUpdate is committing. A nested finishUpdate call then clears the
     * transaction without committing it again.
     */
    public boolean committing;
    public final FragmentManager manager;

    public TabFragmentAdapter(FragmentManager fragmentManager) {
        super();
        fragmentManager.getClass();
        this.fragmentManager = fragmentManager;
        this.manager = fragmentManager;
        this.fragmentsByPosition = new HashMap();
        this.itemIds = new SynchronizedLazy(new LambdaAction(this, 9));
    }

    @Override
    public final void destroyItem(ViewPager viewPager, int position, Object obj) {
        Fragment fragment = (Fragment) obj;
        // The transaction is created on demand, so the destroys and instantiations of one update
        // share it.
        if (this.currentTransaction == null) {
            FragmentManager fragmentManager = this.fragmentManager;
            fragmentManager.getClass();
            this.currentTransaction = new FragmentTransaction(fragmentManager);
        }
        FragmentTransaction fragmentTransaction = this.currentTransaction;
        fragmentTransaction.getClass();
        FragmentManager attachedManager = fragment.Q;
        // A fragment whose Q is set and differs from the transaction's manager is reported and
        // skipped: no op is queued and currentPrimary is left unchanged.
        if (attachedManager != null && attachedManager != fragmentTransaction.manager) {
            ErrorReporter.report(fragment, "Cannot detach Fragment attached to a different FragmentManager. Fragment ");
            return;
        }
        fragmentTransaction.addOp(new FragmentOp(6, fragment));
        // Clearing currentPrimary keeps setPrimaryItem from touching a removed fragment.
        if (fragment == this.currentPrimary) {
            this.currentPrimary = null;
        }
    }

    @Override
    public final void finishUpdate() {
        FragmentTransaction fragmentTransaction = this.currentTransaction;
        if (fragmentTransaction != null) {
            if (!this.committing) {
                try {
                    this.committing = true;
                    // A transaction marked for the back stack is refused with
                    // IllegalStateException, and the finally block still resets committing.
                    if (fragmentTransaction.addToBackStack) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    fragmentTransaction.allowAddToBackStack = false;
                    // The transaction is passed to the manager's B with true; currentTransaction
                    // is then cleared so the next update starts a fresh one.
                    fragmentTransaction.manager.B(fragmentTransaction, true);
                } finally {
                    this.committing = false;
                }
            }
            this.currentTransaction = null;
        }
    }

    @Override
    public final int getCount() {
        return this.getItemIds().size();
    }

    /** Number of tabs: same as {@link #getCount()}. */
    public final int getTabCount() {
        return getCount();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Out-of-range positions get an empty title instead of an exception.
        if (position >= 0 && position < this.getItemIds().size()) {
            return this.getPageTitleForId(((Number) this.getItemIds().get(position)).longValue());
        }
        return "";
    }

    @Override
    public final Object instantiateItem(ViewPager viewPager, int position) {
        Fragment fragment;
        FragmentTransaction fragmentTransaction = this.currentTransaction;
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentTransaction == null) {
            fragmentManager.getClass();
            this.currentTransaction = new FragmentTransaction(fragmentManager);
        }
        long itemId = this.getItemId(position);
        // The tag format is android:switcher:<pager id>:<item id>; for example, pager id 5 and
        // item id 42 give android:switcher:5:42. A later call with the same ids finds the fragment
        // already in the manager.
        fragment = fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + itemId);
        if (fragment != null) {
            FragmentTransaction fragmentTransaction2 = this.currentTransaction;
            fragmentTransaction2.getClass();
            fragmentTransaction2.addOp(new FragmentOp(7, fragment));
        } else {
            fragment = this.getItem(((Number) this.getItemIds().get(position)).longValue());
            // getItem may return null; a plain Fragment is then added, so the pager always
            // receives an object.
            if (fragment == null) {
                fragment = new Fragment();
            }
            this.currentTransaction.doAddOp(viewPager.getId(), fragment, "android:switcher:" + viewPager.getId() + ":" + itemId, 1);
        }
        // New or reused fragments start with their menu and hint off unless they are already
        // primary; setPrimaryItem later turns on the chosen one.
        if (fragment != this.currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        this.fragmentsByPosition.put(position, fragment);
        return fragment;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return ((Fragment) obj).getView() == view;
    }

    @Override
    public final void setPrimaryItem(Object obj) {
        Fragment fragment = (Fragment) obj;
        Fragment previousPrimary = this.currentPrimary;
        // Calling again with the current primary changes nothing.
        if (fragment != previousPrimary) {
            if (previousPrimary != null) {
                previousPrimary.setMenuVisibility(false);
                this.currentPrimary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.currentPrimary = fragment;
        }
    }

    @Override
    public final void startUpdate(ViewPager viewPager) {
        // The pager needs a real view id, since -1 means none, because both the fragment tags and
        // the container id come from it.
        if (viewPager.getId() == -1) {
            GenericCallbackHandler.throwIllegalState(this, " requires a view id", "ViewPager with adapter ");
        }
    }

    public final long getItemId(int position) {
        // Out-of-range positions map to 0 instead of throwing.
        if (position < 0 || position >= this.getItemIds().size()) {
            return 0L;
        }
        return ((Number) this.getItemIds().get(position)).longValue();
    }

    public final Fragment findFragmentByItemId(long id) {
        // Returns null when the id is not in the list or nothing was instantiated at its position.
        int index = indexOfItemId(id);
        if (index >= 0) {
            return (Fragment) this.fragmentsByPosition.get(index);
        }
        return null;
    }

    public final int indexOfItemId(long id) {
        // Linear scan: with duplicate ids the first position wins, and -1 is returned when the id
        // is absent.
        int size = this.getItemIds().size();
        for (int position = 0; position < size; position++) {
            if (((Number) this.getItemIds().get(position)).longValue() == id) {
                return position;
            }
        }
        return -1;
    }

    public final List getItemIds() {
        return (List) this.itemIds.getValue();
    }

    /**
     * Supplies the fragment for an item id; null is allowed, and instantiateItem substitutes a
     * plain Fragment.
     */
    public abstract Fragment getItem(long id);

    public abstract List getItemList();

    public abstract CharSequence getPageTitleForId(long id);
}
