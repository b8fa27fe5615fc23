/*
 * Base fragment that records its most recent lifecycle callback in lifecycleState and routes
 * activity results to nested child fragments. A child whose parent is also a BaseFragment starts
 * its activity through that parent. The parent stores requestCode → child hashCode in
 * childRequestMap, and its onActivityResult later looks the code up, deletes the entry and
 * forwards the result to the matching child. When the fragment is being removed, onDetach posts
 * OnFragmentRemoved on the default EventBus.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.common.FeatureFlags;
import app.common.Registry;
import app.event.OnFragmentRemoved;
import app.ui4.Cancelable;
import app.ui4.LifecycleEvent;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends SidePanelBaseSupportFragment implements Cancelable {
    /**
     * Set after each lifecycle super call returns, except onActivityCreated. It stays ON_EMPTY
     * until onAttach runs.
     */
    public LifecycleEvent lifecycleState = LifecycleEvent.ON_EMPTY;
    // Request code -> hash code of the child fragment that started the request.
    public final SparseIntArray childRequestMap = new SparseIntArray();

    @Override
    public boolean isCancelable() {
        // Always reports the fragment as not cancelable. The method is not final, so a subclass
        // can change this.
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        kotlin.Lazy flag = FeatureFlags.firstFlag;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SparseIntArray childRequestMap = this.childRequestMap;
        // SparseIntArray.get returns 0 for an absent key, so 0 means no child started this
        // request. Example: a child whose hash code is 12345 starts request 7, which stores
        // 7→12345. The result for 7 is then delivered to that child only.
        int fragmentHashCode = childRequestMap.get(requestCode);
        if (fragmentHashCode != 0) {
            // The entry is deleted before the search. A second result for the same code, or one
            // whose child is no longer attached, therefore falls through to super.
            childRequestMap.delete(requestCode);
            Iterator<Fragment> it = getChildFragmentManager().getFragments().iterator();
            while (it.hasNext()) {
                Fragment next = it.next();
                if (next != null && next.hashCode() == fragmentHashCode) {
                    next.onActivityResult(requestCode, resultCode, data);
                    return;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        kotlin.Lazy flag = FeatureFlags.firstFlag;
        super.onAttach(context);
        this.lifecycleState = LifecycleEvent.ON_ATTACH;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        kotlin.Lazy flag = FeatureFlags.firstFlag;
        super.onCreate(savedInstanceState);
        this.lifecycleState = LifecycleEvent.ON_CREATE;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        kotlin.Lazy flag = FeatureFlags.firstFlag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.Lazy flag = FeatureFlags.firstFlag;
        // Returns no view, so this base class supplies no layout of its own.
        return null;
    }

    @Override
    public void onDestroy() {
        kotlin.Lazy flag = FeatureFlags.firstFlag;
        super.onDestroy();
        this.lifecycleState = LifecycleEvent.ON_DESTROY;
    }

    @Override
    public void onDestroyView() {
        kotlin.Lazy flag = FeatureFlags.firstFlag;
        super.onDestroyView();
        this.lifecycleState = LifecycleEvent.ON_DESTROY_VIEW;
    }

    @Override
    public void onDetach() {
        kotlin.Lazy flag = FeatureFlags.firstFlag;
        super.onDetach();
        // The event is posted only when isRemoving() is true, after super.onDetach has run. It
        // carries this fragment's runtime class.
        if (isRemoving()) {
            EventBus.getDefault().post(new OnFragmentRemoved(getClass()));
        }
        this.lifecycleState = LifecycleEvent.ON_DETACH;
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // Any exception from starting the activity, here or further up the parent chain, goes to
        // Registry.dispatcher instead of propagating.
        try {
            Fragment parent = getParentFragment();
            // When the parent is a BaseFragment, the request is recorded in its map under this
            // fragment's hash code and started through it, so its onActivityResult can route the result back
            // here.
            if (parent instanceof BaseFragment) {
                BaseFragment parentFragment = (BaseFragment) parent;
                parentFragment.childRequestMap.put(requestCode, hashCode());
                // The parent's override is this same final method. A chain of nested BaseFragments
                // therefore records one map entry per level, and each level forwards the result
                // one step down.
                parent.startActivityForResult(intent, requestCode);
            } else {
                super.startActivityForResult(intent, requestCode);
            }
        } catch (Exception exception) {
            Registry.dispatcher.onFragmentStartActivityForResultError(this, intent, requestCode, exception);
        }
    }

    @Override
    public void onPause() {
        kotlin.Lazy flag = FeatureFlags.firstFlag;
        super.onPause();
        this.lifecycleState = LifecycleEvent.ON_PAUSE;
    }

    @Override
    public void onResume() {
        kotlin.Lazy flag = FeatureFlags.firstFlag;
        super.onResume();
        this.lifecycleState = LifecycleEvent.ON_RESUME;
    }

    @Override
    public void onStart() {
        kotlin.Lazy flag = FeatureFlags.firstFlag;
        super.onStart();
        this.lifecycleState = LifecycleEvent.ON_START;
    }

    @Override
    public void onStop() {
        kotlin.Lazy flag = FeatureFlags.firstFlag;
        super.onStop();
        this.lifecycleState = LifecycleEvent.ON_STOP;
    }
}
