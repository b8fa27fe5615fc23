/*
 * A coroutine lambda that turns three inputs, namely default mount points, custom mount points and
 * a search query, into the list that MountPointListViewModel shows. invoke builds a fresh instance
 * for each call, stores the three arguments in its fields and runs invokeSuspend directly.
 * invokeSuspend first checks the current selection against the names of all points, then filters
 * each list by the query, wraps the matches in item types, and publishes headers and items to the
 * view model's mountPoints flow. When the selected name is missing, mountPointName is cleared and
 * a placeholder selection event is posted.
 */
package app.ntrip.ui;

import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr;
import com.dradenia.gis.t4gis.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui7.StyledText;
import kotlin.collections.CollectionsKt;

public final class MountPointListLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
    public List<? extends MountPointStr> allMountPoints;
    public List<? extends MountPointStr> customMountPoints;
    public String searchQuery;
    public final MountPointListViewModel viewModel;

    public MountPointListLoader(MountPointListViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        super(4, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MountPointListViewModel viewModel = this.viewModel;
        kotlinx.coroutines.flow.MutableStateFlow mountPointName = viewModel.mountPointName;
        List<? extends MountPointStr> defaultPoints = this.allMountPoints;
        List<? extends MountPointStr> customPoints = this.customMountPoints;
        String query = this.searchQuery;
        // Rethrows if obj carries a failure result before any work starts; invoke always passes
        // Unit.
        kotlin.ResultKt.throwOnFailure(obj);
        ArrayList allPoints = t40.n_2.u1(defaultPoints, customPoints);
        // Collects the name of every entry in allPoints, so the selection test below compares
        // names only.
        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(allPoints, 10));
        Iterator nameIterator = allPoints.iterator();
        while (nameIterator.hasNext()) {
            names.add(((MountPointStr) nameIterator.next()).getName());
        }
        // reset the selection when the selected mount point is no longer available
        if (!t40.n_2.V0(names, mountPointName.getValue())) {
            mountPointName.setValue("");
            // Posts the DUMMY mount point on the default EventBus, together with the view model's
            // parentUuid, after the stored name is set to empty.
            org.greenrobot.eventbus.EventBus.getDefault().post(new NtripMountPointSelected(MountPointStr.Companion.getDUMMY(), viewModel.parentUuid));
        }
        ArrayList filteredDefaults = new ArrayList();
        for (Object item : defaultPoints) {
            MountPointStr point = (MountPointStr) item;
            // A null query keeps every default point; otherwise a point is kept when the P check
            // passes for either its name or its country.
            if (query == null || q50.c_2.P(point.getName(), query) || q50.c_2.P(point.getCountry(), query)) {
                filteredDefaults.add(item);
            }
        }
        ArrayList defaultItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(filteredDefaults, 10));
        Iterator defaultIterator = filteredDefaults.iterator();
        while (defaultIterator.hasNext()) {
            defaultItems.add(new MountPointItem((MountPointStr) defaultIterator.next()));
        }
        ArrayList filteredCustoms = new ArrayList();
        Iterator customIterator = customPoints.iterator();
        while (true) {
            // Custom points are tested on name only, unlike default points, which also match on
            // country.
            boolean matches = true;
            if (!customIterator.hasNext()) {
                break;
            }
            Object next = customIterator.next();
            MountPointStr point = (MountPointStr) next;
            if (query != null && !q50.c_2.P(point.getName(), query)) {
                matches = false;
            }
            if (matches) {
                filteredCustoms.add(next);
            }
        }
        ArrayList customItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(filteredCustoms, 10));
        Iterator customItemIterator = filteredCustoms.iterator();
        while (customItemIterator.hasNext()) {
            customItems.add(new CustomMountPoint((MountPointStr) customItemIterator.next()));
        }
        kotlinx.coroutines.flow.MutableStateFlow mountPointsFlow = viewModel.mountPoints;
        u40.c_2 items = iy.a_2.q();
        // The custom section header appears only when at least one custom item matched.
        if (!customItems.isEmpty()) {
            items.add(new HeaderItem(new StyledText(R.string.ntr_custom, new StyledText[0], 0L, 252)));
        }
        items.addAll(customItems);
        // The default header is added only when both sections are non-empty, so a list of only
        // default items has no header; the resulting order is custom header, custom items, default
        // header, default items.
        if (!customItems.isEmpty() && !defaultItems.isEmpty()) {
            items.add(new HeaderItem(new StyledText(R.string.defaul, new StyledText[0], 0L, 252)));
        }
        items.addAll(defaultItems);
        mountPointsFlow.setValue(iy.a_2.i(items));
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object defaults, Object customs, Object query, Object continuation) {
        // Each call builds a new loader, so separate invocations never share the three input
        // fields.
        MountPointListLoader mountPointListLoader = new MountPointListLoader(this.viewModel, (kotlin.coroutines.Continuation) continuation);
        mountPointListLoader.allMountPoints = (List<? extends MountPointStr>) defaults;
        mountPointListLoader.customMountPoints = (List<? extends MountPointStr>) customs;
        mountPointListLoader.searchQuery = (String) query;
        kotlin.Unit result = kotlin.Unit.INSTANCE;
        // invokeSuspend runs synchronously here, so the flow is already updated when invoke
        // returns Unit.
        mountPointListLoader.invokeSuspend(result);
        return result;
    }
}
