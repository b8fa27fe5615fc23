/*
 * Adapts the base list adapter to the map manager screen, where each row is a ListItemParams. Rows
 * that the base adapter reports as type 1 are split three ways by getItemViewType. Items with no
 * id become section headers. Items tagged with an OnlineMapProvider, MapSourceInfo or
 * ProviderSimple become overview rows. Any other item becomes a card. createItemHolder builds the
 * matching holder. bindItem fills it, and an overview row can get a preview image, type and
 * country hint buttons, and an overflow menu action. Clicks reach onClick, which passes the view's
 * ListItemParams tag to the listener.
 */
package app.mapmanager2;

import app.drawing.DrawingKt;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.cache3.FitMode;
import app.cache3.ImageLoader;
import app.cache3.ImageLoaderHolder;
import app.colors.ButtonStyle;
import app.colors.ColorPalette;
import app.colors.IconBuilder;
import app.coroutine3.CountryFlags;
import app.export7.DispatchFunction;
import app.lang.AppLanguage;
import app.listitem.BaseListAdapter;
import app.listitem.ListItemParams;
import app.listitem.ListStyle;
import app.listitem.SectionHeaderHolder;
import app.locus.tiles.OnlineMapProvider;
import app.locus.tiles.OnlineManager;
import app.misc.MapTypes;
import app.remoteconfig.RemoteConfigKeys;
import app.ui4.ViewUtils;
import app.util.android.AndroidUtils;
import app.util4.AppUtils;
import app.util5.AppHelper;
import app.wire.WireException;

import com.dradenia.android.library.androidCore.ui.listTools.ListItemView;
import com.dradenia.android.library.androidCore.ui.views.SubHeader;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.mapManager.MapManagerActivity;
import com.dradenia.locus.maps.services.ProviderSimple;
import com.dradenia.locus.maps.sources.manager.MapSourceInfo;

import format.StringFormatter;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;

import ui.list.ExtendedListItemHolder;
import ui.list.ListItemViewHolder;

public final class MapManagerAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * Receives every row selection that onClick passes on.
     */
    public final MapManagerListener listener;
    public final int viewTypeItem;
    public final int viewTypeSubHeader;
    public final int viewTypeCard;

    public MapManagerAdapter(MapManagerActivity mapManagerActivity, MapManagerListener mapManagerListener, ArrayList arrayList) {
        super(mapManagerActivity, arrayList);
        arrayList.getClass();
        this.listener = mapManagerListener;
        // These fixed codes are returned by getItemViewType only for rows the base adapter reports
        // as type 1. createItemHolder accepts only these three codes.
        this.viewTypeItem = 10;
        this.viewTypeSubHeader = 11;
        this.viewTypeCard = 12;
    }

    /**
     * Fills typeLayout with one hint per known code in zoomOffsets, which this method reads as map
     * type codes. It then fills countryLayout with one flag hint per entry in subdomains, which it
     * reads as country codes. Both layouts share a single visibility.
     */
    public static void fillLayouts(OnlineMapProvider onlineMapProvider, LinearLayout typeLayout, LinearLayout countryLayout) {
        Integer typeIcon;
        int[] types = onlineMapProvider.zoomOffsets;
        int length = types.length;
        for (int i = 0; i < length; i++) {
            int type = types[i];
            switch (type) {
                case 1:
                case 4:
                // Codes 1, 4 and 12 all show the same city icon.
                case 12:
                    typeIcon = Integer.valueOf(R.drawable.ic_type_city);
                    break;
                case 2:
                    typeIcon = Integer.valueOf(R.drawable.ic_type_tourist);
                    break;
                case 3:
                    typeIcon = Integer.valueOf(R.drawable.ic_type_cycle);
                    break;
                case 5:
                    typeIcon = Integer.valueOf(R.drawable.ic_type_car);
                    break;
                case 6:
                    typeIcon = Integer.valueOf(R.drawable.ic_type_bus);
                    break;
                case 7:
                    typeIcon = Integer.valueOf(R.drawable.ic_type_aero);
                    break;
                case 8:
                    typeIcon = Integer.valueOf(R.drawable.ic_photo);
                    break;
                case 9:
                    typeIcon = Integer.valueOf(R.drawable.ic_type_downhill_skiing);
                    break;
                case 10:
                    typeIcon = Integer.valueOf(R.drawable.ic_type_rowing);
                    break;
                case 11:
                    typeIcon = Integer.valueOf(R.drawable.ic_map_overlay);
                    break;
                default:
                    typeIcon = 0;
                    break;
            }
            // A code outside 1 to 12, such as 13, falls to the default 0 and becomes null here, so
            // no hint is added for it.
            if (typeIcon == 0) {
                typeIcon = null;
            }
            if (typeIcon != null) {
                int intValue = ((Number) typeIcon).intValue();
                IconBuilder iconBuilder = new IconBuilder();
                iconBuilder.iconRes = -1;
                Integer validIcon = Integer.valueOf(intValue);
                if (intValue == 0) {
                    validIcon = null;
                }
                iconBuilder.iconRes = validIcon != null ? validIcon.intValue() : R.drawable.var_empty;
                iconBuilder.tint = ColorPalette.icon;
                Drawable icon = iconBuilder.build();
                String strTypeName = MapTypes.typeName(type);
                // Type hints use the secondary text color, while flag hints below pass 0 instead.
                int hintColor = ColorPalette.textSecondary;
                Typeface typeface = ViewUtils.robotoCondensed;
                ButtonStyle buttonStyle = ButtonStyle.HINT;
                buttonStyle.getClass();
                ViewUtils.addButtonHint2(typeLayout, buttonStyle, strTypeName, icon, hintColor);
            }
        }
        String[] subdomains = onlineMapProvider.subdomains;
        String currentLanguageCode = AppLanguage.getCurrentLanguageCode();
        for (String countryCode : subdomains) {
            // The name and the flag are fetched one after the other, on the thread that is binding
            // the row.
            String countryName = CountryFlags.getCountryNameBlocking(countryCode, currentLanguageCode);
            Bitmap flagBitmap = CountryFlags.getFlagBitmapBlocking(countryCode);
            // A country without a flag bitmap is skipped entirely, and its name is not shown
            // either.
            if (flagBitmap != null) {
                Drawable flag = DrawingKt.bitmapToDrawable(flagBitmap, null);
                Typeface typeface = ViewUtils.robotoCondensed;
                countryName.getClass();
                ButtonStyle buttonStyle = ButtonStyle.HINT;
                buttonStyle.getClass();
                ViewUtils.addButtonHint2(countryLayout, buttonStyle, countryName, flag, 0);
            }
        }
        // Both layouts are hidden only when neither one received a hint. If either has a child,
        // both are shown, even when the other one is empty.
        if (typeLayout.getChildCount() == 0 && countryLayout.getChildCount() == 0) {
            views.ViewUtils.hide(typeLayout, null);
            views.ViewUtils.hide(countryLayout, null);
        } else {
            views.ViewUtils.show(typeLayout, null);
            views.ViewUtils.show(countryLayout, null);
        }
    }

    /**
     * Loads a center-cropped preview into imageView through the shared ImageLoader.
     */
    public static void loadImage(OnlineMapProvider onlineMapProvider, ImageView imageView) {
        String imageUrl;
        if (AppHelper.isBlank("")) {
            ImageLoader.loadHP$default(ImageLoaderHolder.getInstance(), "", imageView, null, 0, 0, FitMode.FIT_CROP, 92);
            return;
        }
        // If there is no provider, or buildTokenQuery returns null, the image comes from the
        // remote-config unknown-overview URI.
        if (onlineMapProvider == null || (imageUrl = onlineMapProvider.buildTokenQuery()) == null) {
            imageUrl = RemoteConfigKeys.uriMapsOverviewUnknown.getValue();
        }
        ImageLoader.loadHP$default(ImageLoaderHolder.getInstance(), imageUrl, imageView, null, 0, 0, FitMode.FIT_CROP, 92);
    }

    @Override
    public final ViewHolder createItemHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        layoutInflater.getClass();
        if (i == this.viewTypeSubHeader) {
            View viewInflate = layoutInflater.inflate(R.layout.styled_subheader_primary, viewGroup, false);
            viewInflate.getClass();
            // The cast assumes the root of styled_subheader_primary is a SubHeader; otherwise it
            // throws ClassCastException.
            SubHeader subHeader = (SubHeader) viewInflate;
            SectionHeaderHolder sectionHeaderHolder = new SectionHeaderHolder(subHeader);
            sectionHeaderHolder.sectionHeader = subHeader;
            return sectionHeaderHolder;
        }
        if (i == this.viewTypeCard) {
            ListItemViewHolder cardHolder = AndroidUtils.createCardView(layoutInflater, viewGroup, ListStyle.CARDS);
            // The click listener is attached once, when the holder is created, so binding a
            // recycled card does not attach it again.
            cardHolder.listItemView.setOnClickListener(this);
            return cardHolder;
        }
        if (i != this.viewTypeItem) {
            // Any code other than the three listed fails with a WireException that includes the
            // unsupported value.
            throw new WireException(StringFormatter.concat(i, "Unsupported type: "), 14);
        }
        View itemView = layoutInflater.inflate(R.layout.view_liv_with_overview_01, viewGroup, false);
        itemView.getClass();
        return new ExtendedListItemHolder(itemView);
    }

    @Override
    public final int getItemViewType(int i) {
        // Types other than 1 are passed through unchanged, so the base adapter keeps its own row
        // kinds.
        int itemViewType = super.getItemViewType(i);
        if (itemViewType != 1) {
            return itemViewType;
        }
        // If no params are found for the position, the row falls through to the overview item
        // type.
        ListItemParams listItemParams = (ListItemParams) getItem(i, true);
        if (listItemParams != null) {
            if (listItemParams.hasNoId()) {
                return this.viewTypeSubHeader;
            }
            Object tag = listItemParams.tag;
            // A tag of any other class, or a null tag, gives a card. For example, a row whose tag
            // is a ProviderGroup is laid out as a card.
            if (!(tag instanceof OnlineMapProvider) && !(tag instanceof MapSourceInfo) && !(tag instanceof ProviderSimple)) {
                return this.viewTypeCard;
            }
        }
        return this.viewTypeItem;
    }

    @Override
    public final void onClick(View view) {
        view.getClass();
        Object tag = view.getTag();
        // Clicks on views whose tag is null or not a ListItemParams are ignored.
        if ((tag instanceof ListItemParams ? (ListItemParams) tag : null) != null) {
            this.listener.onItemSelected((ListItemParams) tag);
        }
    }

    @Override
    public final void bindItem(ViewHolder baseViewHolder, Object obj, int i) {
        SubHeader subHeader;
        ListItemParams listItemParams = (ListItemParams) obj;
        if (baseViewHolder instanceof SectionHeaderHolder) {
            subHeader = ((SectionHeaderHolder) baseViewHolder).sectionHeader;
            // Headers are drawn without a divider line, and their text is the item title.
            subHeader.setDrawLine(false);
            subHeader.setText((CharSequence) ViewUtils.toCharSequenceDefault(listItemParams.title));
        } else {
            if (baseViewHolder instanceof ListItemViewHolder) {
                ListItemViewHolder listItemViewHolder = (ListItemViewHolder) baseViewHolder;
                ((ListItemView) listItemViewHolder.listItemView).setupFromItem(listItemParams);
                // Cards need only the standard item setup, so the method returns here.
                return;
            }
            if (baseViewHolder instanceof ExtendedListItemHolder) {
                ExtendedListItemHolder extendedListItemHolder = (ExtendedListItemHolder) baseViewHolder;
                View innerContainer = extendedListItemHolder.innerContainer;
                ImageView imageView = extendedListItemHolder.topImage;
                LinearLayout extraRightLayout = extendedListItemHolder.extraRightLayout;
                LinearLayout extraLeftLayout = extendedListItemHolder.extraLeftLayout;
                ListItemView listItemView = extendedListItemHolder.bottomItemView;
                // Both hint layouts are processed before this row's hints are added, because a
                // reused holder may still hold the previous row's buttons.
                ViewUtils.unbindViews2(extraLeftLayout, false);
                ViewUtils.unbindViews2(extraRightLayout, false);
                listItemView.setupFromItem(listItemParams);
                // onClick reads the row back from this tag, so it must be set on the same view
                // that gets the listener.
                innerContainer.setTag(listItemParams);
                innerContainer.setOnClickListener(this);
                Object providerTag = listItemParams.tag;
                OnlineMapProvider onlineMapProvider = providerTag instanceof OnlineMapProvider ? (OnlineMapProvider) providerTag : null;
                if (onlineMapProvider != null) {
                    loadImage(onlineMapProvider, imageView);
                    // Type hints go into the left layout and country flags into the right one.
                    fillLayouts(onlineMapProvider, extraLeftLayout, extraRightLayout);
                    listItemView.setMenuItem(R.drawable.ic_more_ver, new DispatchFunction(this, onlineMapProvider, listItemParams, 14));
                }
                Object sourceTag = listItemParams.tag;
                MapSourceInfo mapSourceInfo = sourceTag instanceof MapSourceInfo ? (MapSourceInfo) sourceTag : null;
                if (mapSourceInfo != null) {
                    // The MapSourceInfo minZoom value is the key used to look up a provider in
                    // OnlineManager. If no provider is returned, getClass throws
                    // NullPointerException.
                    OnlineMapProvider sourceProvider = OnlineManager.instance.getMap(mapSourceInfo.minZoom);
                    sourceProvider.getClass();
                    loadImage(sourceProvider, imageView);
                    fillLayouts(sourceProvider, extraLeftLayout, extraRightLayout);
                    listItemView.setMenuItem(R.drawable.ic_more_ver, new DispatchFunction(this, mapSourceInfo, listItemParams, 15));
                }
                Object simpleTag = listItemParams.tag;
                ProviderSimple providerSimple = simpleTag instanceof ProviderSimple ? (ProviderSimple) simpleTag : null;
                if (providerSimple != null) {
                    // Passing null makes loadImage use the fallback image. ProviderSimple rows get
                    // no type or country hints.
                    loadImage(null, imageView);
                    listItemView.setMenuItem(R.drawable.ic_more_ver, new DispatchFunction(this, providerSimple, listItemParams, 16));
                }
            }
        }
    }
}
