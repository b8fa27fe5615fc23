package app.zendevo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dradenia.locus.features.mapManager.old.MapManagerActivity;

import app.dialog.BaseFragment;
import app.pager.TabFragmentAdapter;

/**
 * Base class for {@link ZendeVoFragment} tabs.
 */
public abstract class MapTabFragment extends BaseFragment {

    /**
     * Cached reference to owner activity.
     */
    public MapManagerActivity activity;

    public final MapManagerActivity getManagerActivity() {
        return activity;
    }

    /** Same as {@link #getManagerActivity()}. */
    public final MapManagerActivity getMapActivity() {
        return activity;
    }

    /**
     * ID of global database record for this tab.
     */
    public long tabId;

    public ZendeVoFragment cachedScreen;

    /**
     * Handler for UI manipulation.
     */
    public Handler uiHandler;

    /**
     * Final, so subclasses cannot change this step. The context is cast to MapManagerActivity, so
     * attaching to any other activity throws ClassCastException.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // get access to parent activity
        activity = (MapManagerActivity) context;
    }

    /**
     * Final, so subclasses supply their views only through createView2.
     */
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return createView2(inflater, container);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // store tab ID
        tabId = C.getLong("tabId");

        K0(false);

        // prepare handler for UI tasks
        uiHandler = new Handler(Looper.getMainLooper());

        I0();
    }

    @Override
    public void onResume() {
        super.onResume();

        // update toolbar title only if this fragment is the current page shown
        ViewPager pager = activity.viewPager;
        TabFragmentAdapter adapter = activity.pagerAdapter;
        // Falls back to -1 while the pager or its adapter is not yet set, and that id is then
        // passed to the lookup below.
        long tabDbId = pager != null && adapter != null ? adapter.getItemId(pager.getCurrentItem()) : -1L;
        TabFragmentAdapter offPageAdapter = activity.pagerAdapter;
        ZendeVoFragment currentTab =
                offPageAdapter == null ? null : (ZendeVoFragment) offPageAdapter.findFragmentByItemId(tabDbId);
        // Compared by reference. When both sides are null the title is also updated.
        if (currentTab == getScreen()) {
            activity.updateToolbarTitle();
        }
    }

    /**
     * Get owner {@link ZendeVoFragment} linked with this fragment.
     */
    @Nullable
    public final ZendeVoFragment getScreen() {
        // Only a non-null result is cached. A null lookup is repeated on the next call.
        if (cachedScreen == null) {
            if (T != null) {
                cachedScreen = (ZendeVoFragment) T;
            } else {
                MapManagerActivity activity = this.activity;
                long tabId = this.tabId;

                // Needs the activity set by onAttach. With no pager adapter the result stays null.
                TabFragmentAdapter pagerAdapter = activity.pagerAdapter;
                cachedScreen = pagerAdapter == null ? null : (ZendeVoFragment) pagerAdapter.findFragmentByItemId(tabId);
            }
        }

        return cachedScreen;
    }

    /**
     * Called from {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     *
     * @param inflater  the {@link LayoutInflater} object
     * @param container the optional {@link ViewGroup} object
     * @return valid view for this class
     */
    public abstract View createView2(LayoutInflater inflater, ViewGroup container);
}
