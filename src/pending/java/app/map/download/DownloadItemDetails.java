/*
 * Fills the confirmation panel for a map download. The description shows either a shortfall
 * warning or a prompt to continue, and the first section is a details table listing the owned
 * amount, the tile limit and the item price. The owned amount and the price are fixed at
 * construction, but the tile limit is read from the view model each time the section is bound. The
 * header and second section are hidden.
 */
package app.map.download;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.dradenia.android.library.androidCore.ui.views.SubHeader;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.api.v2.server.data.StoreDataItem;
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail;

import app.ui4.ViewUtils;

import app.ui.helpers.UiHelpers;
import app.mapdetail.MapDetailTable;

import app.common.ResourceStrings;

import app.colors.BitmapUtils;

import app.store.StoreItemUtils;

import app.net.HtmlTextUtils;

import app.dialog.SidePanelActivity;

import app.handler.AppTaskHandler;

import app.locus.tiles.OnlineMapProvider;

import locus.ui.helpers.TrackUiHelpers;

public final class DownloadItemDetails extends MapDetailTable {
    public final SidePanelActivity context;
    public final int owned;
    public final MapDownloadViewModel viewModel;
    public final OnlineMapProvider style;
    public final float price;
    public final StoreDataItemDetail item;

    public DownloadItemDetails(SidePanelActivity context, int owned, MapDownloadViewModel viewModel, StoreDataItemDetail item, float price, OnlineMapProvider style) {
        this.context = context;
        this.owned = owned;
        this.viewModel = viewModel;
        this.item = item;
        this.price = price;
        this.style = style;
    }

    @Override
    public final View createDescriptionView(SubHeader subHeader) {
        boolean z;
        subHeader.setVisibility(8);
        // The owned int is widened to float so it can be compared with the price and subtracted
        // from it.
        float owned = this.owned;
        float price = this.price;
        SidePanelActivity mContext = context;
        // Only a price strictly above the owned amount warns. For owned 30 and price 45.5 the
        // shortfall is 15.5, while owned 50 or a price equal to owned shows the continue message
        // instead.
        if (price > owned) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            subHeader.setText(R.string.warning);
            // The shortfall is formatted together with the style's variant.
            return ViewUtils.createMessageView(mContext, TrackUiHelpers.formatLocoinsRequirement(style.variant, price - owned));
        } else {
            subHeader.setVisibility(8);
            String variant = ResourceStrings.getString(R.string.continue_with_download);
            return ViewUtils.createMessageView(mContext, variant);
        }
    }

    @Override
    public final void bindHeader(SubHeader subHeader, app.mapdetail.DetailHeaderHolder appTaskHandler) {
        subHeader.setVisibility(8);
        ((RelativeLayout) appTaskHandler.primary).setVisibility(8);
    }

    @Override
    public final void bindFirstSection(SubHeader subHeader, TableLayout tableLayout) {
        subHeader.setText(R.string.details);
        String string = ResourceStrings.getString(R.string.owned);
        // The owned amount is formatted by the simple price text builder, not by buildPriceText.
        CharSequence string2 = StoreItemUtils.buildPriceTextSimple(4, owned, false, true);
        SidePanelActivity mContext = context;
        MapDetailTable.addLabeledRow(mContext, tableLayout, string, string2, false);
        long paidLimit = viewModel.paidLimit;
        BitmapUtils bitmapUtils = BitmapUtils.instance;
        // The tile row is built as HTML: the paid limit, a space, then an inline image tag for the
        // icon. For example, a limit of 250 gives "250 " followed by the tag.
        String string4 = paidLimit + " " + BitmapUtils.toHtmlImage(R.drawable.ic_addons);
        String string5 = ResourceStrings.getString(R.string.tiles);
        kotlin.Lazy lazy = HtmlTextUtils.segmenter;
        // toSpanned turns the markup into styled text so the icon shows instead of the raw tag.
        MapDetailTable.addLabeledRow(mContext, tableLayout, string5, HtmlTextUtils.toSpanned(string4), false);
        String string6 = ResourceStrings.getString(R.string.price);
        StoreDataItem item = this.item;
        // The price row combines the item's type, its start price and the display price from
        // StoreItemUtils.
        MapDetailTable.addLabeledRow(mContext, tableLayout, string6, StoreItemUtils.buildPriceText(item.getItemType(), item.getItemPrice().startValue, StoreItemUtils.INSTANCE.getDisplayPrice(item, true), true, true), false);
    }

    @Override
    public final void bindSecondSection(SubHeader subHeader, TableLayout tableLayout) {
        // The second section is not used: its header is hidden and the table is left empty.
        subHeader.setVisibility(8);
    }
}
