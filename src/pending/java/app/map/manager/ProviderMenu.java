/*
 * Shows a popup for one map provider, built for the given view in the manager's activity, with a
 * single details entry of id 0. Its item listener is an AttachmentActionsLambda built with this
 * menu and the provider, so a selection can act on that provider.
 */
package app.map.manager;

import android.view.View;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.mapManager.MapManagerActivity;
import com.dradenia.locus.maps.services.ProviderSimple;

import app.ui.support.MapAppHelper;

import app.sheet.AttachmentsPanelBuilder;

import app.attachment.gallery.AttachmentActionsLambda;

public final class ProviderMenu extends MapManagerBase {
    public ProviderMenu(MapManagerActivity mapManagerActivity) {
        super(mapManagerActivity);
    }

    public final void showProviderMenu(View view, ProviderSimple provider, MapAppHelper item) {
        view.getClass();
        AttachmentsPanelBuilder builder = new AttachmentsPanelBuilder(getActivity(), view, 0, 0);
        AttachmentsPanelBuilder.addItem(builder, 0L, Integer.valueOf(R.string.details), Integer.valueOf(R.drawable.ic_info), null, 8);
        builder.itemListener = new AttachmentActionsLambda(20, this, provider);
        builder.show(false);
    }
}
