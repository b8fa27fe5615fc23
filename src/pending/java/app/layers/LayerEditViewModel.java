/*
 * Holds the attributes of the layer being edited as observable state and gates editing on project
 * and layer permissions. The attribute list is built from the scheme's visible attributes at
 * construction and rebuilt whenever a DefaultCallback event arrives on the main thread. The
 * primary attribute id is captured only once. canEdit checks restrictions in a fixed order and
 * shows a warning toast for the first one that applies.
 */
package app.layers;


import kotlin.collections.CollectionsKt;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.DataScheme;

import app.attr.editor.LayerAttributeEditor;
import app.collections2.CollectionUtils;
import kotlin.collections.EmptyList;
import app.common.ResourceStrings;
import app.dialog.EventViewModel;
import org.greenrobot.eventbus.Subscribe;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.flow.StateFlows;
import app.gis.GisUtils;
import layermodel.LayerStatus;
import app.project2.AccessLevel;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public final class LayerEditViewModel extends EventViewModel {

    /**
     * Supplies the layer, its scheme and the owning project for every operation here.
     */
    public final LayerAttributeEditor state;
    public final MutableStateFlow attributesFlow;
    public final MutableStateFlow primaryIdFlow;

    public LayerEditViewModel(LayerAttributeEditor layerAttributeEditor) {
        state = layerAttributeEditor;
        // A missing scheme, or a null visible list, yields an empty list rather than an error.
        DataScheme scheme =  state.layer.getScheme();
        List attrs;
        if (scheme != null) {
            Iterable visibleAttributes = scheme.getVisibleAttributes(false);
            if (visibleAttributes != null) {
                // Capacity is the source's size when it is a collection, otherwise 10.
                ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(visibleAttributes, 10));
                Iterator it = visibleAttributes.iterator();
                while (it.hasNext()) {
                    Attribute attribute = (Attribute) it.next();
                    // Each flow entry is the result of getCopy(), not the scheme's own Attribute
                    // object.
                    Attribute createCopy = (Attribute) attribute.getCopy();
                    list.add(createCopy);
                }
                attrs = list;
            } else {
                attrs = CollectionsKt.emptyList();
            }
        } else {
            attrs = CollectionsKt.emptyList();
        }
        attributesFlow = StateFlows.create(attrs);
        // Set only here; onEvent does not refresh it.
        primaryIdFlow = StateFlows.create(state.layer.getPrimaryAttributeId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(DefaultCallback event) {
        DataScheme scheme = state.layer.getScheme();
        List attrs;
        if (scheme != null) {
            Iterable visibleAttributes = scheme.getVisibleAttributes(false);
            if (visibleAttributes != null) {
                ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(visibleAttributes, 10));
                Iterator it = visibleAttributes.iterator();
                while (it.hasNext()) {
                    Attribute attribute = (Attribute) it.next();
                    Attribute createCopy = (Attribute) attribute.getCopy();
                    list.add(createCopy);
                }
                attrs = list;
            } else {
                attrs = CollectionsKt.emptyList();
            }
        } else {
            attrs = CollectionsKt.emptyList();
        }
        attributesFlow.setValue(attrs);
    }

    /**
     * The project access check comes first. A READ project whose layer is LOCKED therefore shows
     * only the read-only-project toast, and every failing path returns false after its toast.
     */
    public final boolean canEdit() {
        // Both READ and READ_EXPORT access count as read-only.
        if (GisUtils.asList(new AccessLevel[]{AccessLevel.READ, AccessLevel.READ_EXPORT}).contains(state.project.getAccess())) {
            String l = ResourceStrings.getString(R.string.project_is_read_only);
            // Dereferences the resource string so a null result fails immediately.
            l.getClass();

            ToastPresenter presenter = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null);
            presenter.text = l;
            presenter.show(0L);
            return false;
        } else if (state.layer.getStatus() == LayerStatus.READ_ONLY) {
            String l2 = ResourceStrings.getString(R.string.layer_is_readonly);
            l2.getClass();

            ToastPresenter dispatchDialog2 = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null);
            dispatchDialog2.text = l2;
            dispatchDialog2.show(0L);
            return false;
        } else if (state.layer.getStatus() != LayerStatus.LOCKED) {
            return true;
        } else {
            String l3 = ResourceStrings.getString(R.string.layer_is_locked);
            l3.getClass();

            ToastPresenter dispatchDialog3 = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null);
            dispatchDialog3.text = l3;
            dispatchDialog3.show(0L);
            return false;
        }
    }
}
