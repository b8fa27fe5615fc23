/*
 * Lists the stored WMS and WMTS services as an expandable list with one group per host, and marks
 * each entry enabled when its manager reports it active. buildItems rebuilds the whole list from
 * the WMS and WMTS provider managers. refreshItems(true, ...) is called from refreshList and from
 * the two EventBus handlers, one for a returned text value and one for a ProviderHolder event.
 * Tapping an entry opens it as a map layer, and adding a service runs LoadTask behind a progress
 * dialog. The EventBus subscription exists only between onStart and onStop, so events posted while
 * stopped do not reach this fragment.
 */
package app.mapmanager;


import kotlin.text.StringsKt;
import android.graphics.Bitmap;

import app.actions.ListActionListener;
import app.ui4.AnalyticsParams;
import app.common.ResourceStrings;
import app.core.Services;
import app.helper.FragmentHelper;
import app.zendevo.DualAdapterChild;
import app.zendevo.DualAdapterGroup;
import app.zendevo.ExpandableListFragment;
import app.zendevo.OnActionClickListener;
import app.errors.ErrorReporter;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import app.getstring.OnGetStringResult;
import app.colors.IconBuilder;
import app.holder.ProviderHolder;
import app.ui8.LoadingSwitcher;
import app.maps.AbstractServiceProvider;
import app.maps.ProviderManager;
import app.maputils.AppUtils;
import app.task4.TaskProgressDialog;
import app.project.MapLayerLauncher;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import app.text.StringUtils;
import app.wfs.WfsManager;
import wms.WmsProviderFactory;
import app.maps.wmts.WmtsMapSource;

import com.dradenia.locus.maps.services.ProviderSimple;
import com.dradenia.locus.maps.services.Type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows stored WMS and WMTS services grouped by their host.
 */
public class WebServiceMapsFragment extends ExpandableListFragment {

    /**
     * Group title used for every provider whose host name is empty, so all such providers share
     * one group.
     */
    public final String defaultGroupName = ResourceStrings.getString(com.dradenia.gis.t4gis.R.string.various);

    /**
     * Orders the groups after both passes; the children of each group are ordered separately by
     * providerComparator.
     */
    public final SortComparator2 groupComparator = new SortComparator2(this, 0);
    public final SortComparator providerComparator = new SortComparator(3);

    /**
     * Provider waiting for a text result from the get-string screen.
     */
    public ProviderSimple pendingProvider = null;

    @Override
    public final void prepareBottomLayout() {
        activity.registerListFragment(this);
    }

    /**
     * Builds a new list of groups on every call; nothing from the previous list is reused.
     */
    @Override
    public final ArrayList buildItems() {
        // prepare placeholder image
        Integer placeholderImage = com.dradenia.gis.t4gis.R.drawable.ic_folder;
        // create final list
        ArrayList<DualAdapterGroup> mFinalList = new ArrayList<>();

        // Set up custom WMS servers
        ArrayList<ProviderSimple> wmsPs = WmsProviderFactory.getInstance().providers;
        // First pass: each WMS provider becomes a child, placed in the existing group for its host
        // or in a new group when none matches.
        for (int i = 0, size = wmsPs.size(); i < size; i++) {
            ProviderSimple provider = wmsPs.get(i);

            // prepare short URL
            int mIndex = StringsKt.indexOf(provider.url, provider.url, 0, false);
            String shortUrl = provider.url.substring(provider.url.length() + mIndex);

            // view for hostname
            String mHostName = provider.getHostName();
            if (mHostName.isEmpty()) {
                mHostName = defaultGroupName;
            }

            // view group
            DualAdapterGroup mGroup = null;
            // Host names are matched ignoring case, so "Example.org" and "example.org" share one
            // group, titled with the spelling seen first. The search is linear over the groups
            // built so far.
            for (DualAdapterGroup item : mFinalList) {
                if (item.name.toString().equalsIgnoreCase(mHostName)) {
                    mGroup = item;
                    break;
                }
            }

            // if group is still null, create new
            if (mGroup == null) {
                // A new group shows a folder icon rendered to a bitmap by IconBuilder and carries
                // the host name.
                IconBuilder iconBuilder = new IconBuilder();
                iconBuilder.iconRes = -1;
                iconBuilder.iconRes = placeholderImage != null
                        ? placeholderImage.intValue() : com.dradenia.gis.t4gis.R.drawable.var_empty;
                Bitmap bitmap = iconBuilder.buildBitmap();
                mGroup = new DualAdapterGroup(mHostName, i, mHostName, bitmap);

                // add new group with place holder
                mFinalList.add(mGroup);
            }

            // add child
            DualAdapterChild mChild = new DualAdapterChild(
                    provider.url,
                    0,
                    provider.name,
                    null);
            mChild.image = null;
            mChild.tag = null;
            mChild.imageRes = com.dradenia.gis.t4gis.R.drawable.ic_wms;
            mChild.description = shortUrl;
            // The provider is kept in extraData; updateItem, onItemClicked, findItemByMapId and
            // MapManagerTabFactory all read it back from there.
            mChild.extraData = provider;

            // childs stuff
            updateItem(mChild);

            // add finally item
            mGroup.children.add(mChild);
        }

        // load also WMTS providers
        if (ResourceStrings.getBoolean(com.dradenia.gis.t4gis.R.bool.param_map_ws_support_wmts, true)) {
            // Set up custom WMTS servers
            ArrayList<ProviderSimple> wmtsPs = WmtsMapSource.getInstance().providers;
            // Second pass, run only when WMTS support is on: WMTS providers join the same host
            // groups, so a host offering both kinds gets one group holding both WMS and WMTS
            // entries.
            for (int i = 0, size = wmtsPs.size(); i < size; i++) {
                ProviderSimple provider = wmtsPs.get(i);

                // prepare short URL
                int mIndex = StringsKt.indexOf(provider.url, provider.url, 0, false);
                String mShortUrl = provider.url.substring(provider.url.length() + mIndex);

                // view for hostname
                String mHostName = provider.getHostName();
                if (mHostName.isEmpty()) {
                    mHostName = defaultGroupName;
                }

                // view group (try to find some equal)
                DualAdapterGroup mGroup = null;
                for (DualAdapterGroup group : mFinalList) {
                    if (group.name.toString().equalsIgnoreCase(mHostName)) {
                        mGroup = group;
                        break;
                    }
                }

                // if group is still null, create new
                if (mGroup == null) {
                    IconBuilder iconBuilder = new IconBuilder();
                    iconBuilder.iconRes = -1;
                    iconBuilder.iconRes = placeholderImage != null
                            ? placeholderImage.intValue() : com.dradenia.gis.t4gis.R.drawable.var_empty;
                    Bitmap mBitmap = iconBuilder.buildBitmap();
                    mGroup = new DualAdapterGroup(mHostName, i, mHostName, mBitmap);

                    // add new group with place holder
                    mFinalList.add(mGroup);
                }

                // add child
                DualAdapterChild mChild = new DualAdapterChild(
                        provider.url,
                        0,
                        provider.name,
                        null);
                mChild.image = null;
                mChild.tag = null;
                mChild.imageRes = com.dradenia.gis.t4gis.R.drawable.ic_wmts;
                mChild.description = mShortUrl;
                mChild.extraData = provider;

                // childs stuff
                updateItem(mChild);

                // add finally item
                mGroup.children.add(mChild);
            }
        }


        // sort all lists one more time before return
        Collections.sort(mFinalList, groupComparator);
        // Each group's children are sorted on their own after the groups have been ordered, so
        // children never move between groups.
        for (int i = 0, size = mFinalList.size(); i < size; i++) {
            // sort list
            DualAdapterGroup ci = mFinalList.get(i);
            Collections.sort(ci.children, providerComparator);
        }

        return mFinalList;
    }

    @Override
    public final OnActionClickListener createFilter() {
        // Action clicks on list rows go to ListActionListener in mode 2.
        return new ListActionListener(this, 2);
    }

    @Override
    public final void onItemClicked(DualAdapterChild child) {
        // get child
        ProviderSimple provider = (ProviderSimple) child.extraData;

        Services.getCore().getMapContent();

        // open map layer
        MapLayerLauncher.openMapLayer(provider);
    }

    /**
     * Refreshes the list (see refreshItems): reloads all content when forced; callback runs after.
     */
    public final void refreshList(boolean forceFullRefresh, Runnable callback) {
        refreshItems(forceFullRefresh, callback);
    }

    @Override
    public final void updateItem(DualAdapterChild child) {
        // get child
        ProviderSimple provider = (ProviderSimple) child.extraData;

        // set item type for current child
        child.rightItemType = 2;

        // get active status
        ProviderManager pm = null;
        // The manager is chosen by provider type: WMS, WMTS or WFS. Any other type is reported and
        // returns before enabled is touched, leaving the child's previous state.
        switch (provider.type) {
            case WMS: pm = WmsProviderFactory.getInstance(); break;
            case WMTS: pm = WmtsMapSource.getInstance(); break;
            case WFS: pm = WfsManager.getInstance(); break;

            default:
                ErrorReporter.report();
                return;
        }
        // The child is shown enabled exactly when its manager lists the URL as an active provider.
        child.enabled = pm.isActiveProvider(provider.url);
    }

    @Override
    public final void showEmptyState(LoadingSwitcher ctl) {
        StyledText title = new StyledText(com.dradenia.gis.t4gis.R.string.nothing_here_yet,
                new StyledText[0], 0L, 252);
        StyledText description = new StyledText(com.dradenia.gis.t4gis.R.string.tab_ws_add_maps_desc_X,
                new StyledText[]{new StyledText(new ResourceImage())}, 0L, 252);
        // The empty view shows an illustration, a title, and a description built with one embedded
        // image as its argument.
        LoadingSwitcher.setEmpty(ctl, com.dradenia.gis.t4gis.R.drawable.ill_empty,
                title, description, null, null, 120);

        // button that opens the add-maps menu
        ctl.addActionButton(com.dradenia.gis.t4gis.R.drawable.ic_add,
                new AddMapsClickListener(activity, 0));
    }

    @Override
    public final boolean canShowDetail() {
        return false;
    }

    // run task that adds a web service
    public final void showAddWmsDialog(Type providerType, String url, String userName, String userPass) {
        Objects.toString(providerType);

        // create task
        TaskProgressDialog task = new TaskProgressDialog();
        // LoadTask receives this fragment, the service type, the URL, the user name and the
        // password. The progress dialog hosting it is shown under a fixed tag.
        task.setTask(new LoadTask(
                this,
                providerType,
                url,
                userName,
                userPass));

        // execute task
        FragmentHelper.showDialog(activity,
                task,
                "DIALOG_TAG_HANDLE_ADD_WMS");
    }

    // finds item by ID
    public final DualAdapterChild findItemByMapId(String mapUniqueId) {
        // at first check if we have content
        List<DualAdapterGroup> groups = this.groups;
        // With no groups loaded yet, or an empty list, nothing can match and null is returned.
        if (groups == null || groups.isEmpty()) {
            return null;
        }

        for (int i = 0, size = groups.size(); i < size; i++) {
            // get group
            DualAdapterGroup group = groups.get(i);

            // process children
            for (int j = 0, sizeJ = group.children.size(); j < sizeJ; j++) {
                // get child
                DualAdapterChild child = (DualAdapterChild) group.children.get(j);
                // Matching is an exact, case-sensitive comparison with the provider URL, and the
                // first match in group order is returned.
                if (((ProviderSimple)child.extraData).url.equals(mapUniqueId)) {
                    return child;
                }
            }
        }

        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnGetStringResult event) {
        // filter only our requestCode
        if (event.requestCode != 12040) {
            return;
        }

        // check if cancelled
        if (event.result == null) {
            // A null result means the text screen was cancelled. This return happens before the
            // clear below, so pendingProvider stays set.
            return;
        }
        String result = event.result.value;

        // Without a pending provider, the text is dropped. Otherwise the provider is looked up or
        // loaded by URL in the store for its type, and the text is written as its capabilities
        // file. The list is rebuilt even if no provider was found.
        if (pendingProvider != null) {
            ProviderManager mapStore = AppUtils.getMapStore(pendingProvider.type);

            final AbstractServiceProvider mapSource = mapStore.getMapOrLoad(pendingProvider.url, null);
            if (mapSource != null) {
                // store received value
                AppUtils.updateCapabilitiesFile(mapSource, result);
            }

            refreshItems(true, null);
        }
        // Clearing here means one text result is applied to at most one provider.
        pendingProvider = null;
    }

    @Override
    public final AnalyticsParams getAnalyticsParams() {
        return null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop bound when the two @Subscribe handlers run;
        // both are delivered on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProviderHolder event) {
        // Any ProviderHolder event rebuilds the whole list, whatever its content.
        refreshItems(true, null);
    }

}
