/*
 * Dialog fragment that lets the user pick a dashboard item from a two-tab pager. The pager adapter
 * runs in mode 0 with this fragment as its source and reads category, itemType, selectedItems and
 * mHost back from it. Those fields must therefore be set before the dialog is created; mHost is
 * filled in onAttach.
 */
package app.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.dashboard3.DashboardTab;
import app.dialog.BaseDialogFragment;
import app.dialog.DialogBuilder;
import app.dialog.SidePanelActivity;
import app.dispatch.StateHolder;
import app.ui4.AnalyticsParams;

import com.dradenia.android.library.androidCore.ui.pages.ViewPagerEx;
import com.dradenia.gis.t4gis.R;
import com.google.android.material.tabs.TabLayout;

public class DashboardChooserDialog extends BaseDialogFragment {
    public DashboardTab category;
    public int itemType;
    public SidePanelActivity mHost;
    public StateHolder selectedItems;

    @Override // app.dialog.BaseDialogFragment
    public final Dialog createDialog2(Bundle bundle) {
        View inflate = View.inflate(this.mHost, R.layout.view_viewpager_with_tabs_dialog, null);
        ViewPager viewPager = (ViewPagerEx) inflate.findViewById(R.id.view_pager);
        // Mode 0 makes the adapter build the features and controls pages from this fragment's
        // state.
        viewPager.setAdapter(new DashboardPagerAdapter(this, 0));
        ((TabLayout) inflate.findViewById(R.id.tab_layout_view_pager)).setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        DialogBuilder dialogBuilder = new DialogBuilder(this.mHost, true);
        dialogBuilder.setTitle(R.string.choose_source, null);
        dialogBuilder.customView = inflate;
        dialogBuilder.wrapContent = true;
        // The custom view and wrapContent must be set before build, which is passed the builder's
        // own size.
        return dialogBuilder.build(dialogBuilder.size);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to SidePanelActivity, so attaching to any other kind of context
        // throws ClassCastException.
        this.mHost = (SidePanelActivity) context;
    }

    @Override // app.dialog.BaseDialogFragment
    public final AnalyticsParams getContent() {
        return new AnalyticsParams("Dashboard, choose item", "DashboardChooseItemFragment", null, null);
    }
}
