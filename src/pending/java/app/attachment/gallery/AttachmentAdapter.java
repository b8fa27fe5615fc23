/*
 * Shows attachment media items in a RecyclerView as fixed-size image buttons, each with an
 * optional edit symbol. Items are held in the differ field. submitList hands a new list to it, and
 * both getItemCount and onBindViewHolder read its current list f, so the count and the positions
 * come from one source. Binding asks the callbacks for the access mode and for file URIs, and
 * routes clicks to the listeners passed in.
 */
package app.attachment.gallery;

import app.drawing.DrawingKt;
import kotlin.jvm.functions.Function2;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gui.custom.attachments.AttachmentMediaItem;


import app.ui.delegate.MultiRoleDelegate;

import i7.b_2;
import i7.d_2;
import i7.i0_2;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util4.AppUtils;

import app.colors.Badge;
import app.colors.ButtonStyle;
import app.colors.ColorPalette;
import app.colors.IconBuilder;

import app.cache3.ImageLoader;
import app.cache3.ImageLoaderHolder;

import app.contentprovider.CacheFileHelper;

import app.store3.ActionClickListener;

import app.actions5.ActionLongClickListener;

import app.ui.holder.MultiTypeHolder;

import lf.MapUtils;

import app.views.ViewUtils;

import app.attachments.AttachmentType;
import kotlin.text.StringsKt;

public final class AttachmentAdapter extends RecyclerView.Adapter {
    public final AttachmentCallbacks callbacks;
    public final Function2 clickListener;
    public final d_2 differ;
    /**
     * Used only in HYBRID_MODE, for clicks on the edit symbol; when null, the symbol still shows
     * but binding gives it no click listener.
     */
    public final Function2 editListener;
    public final int itemHeight;
    public final int itemPadding;
    public final int itemWidth;
    public final Function2 longClickListener;

    public AttachmentAdapter(AttachmentCallbacks callbacks, int itemWidth, int itemHeight, int itemPadding, Function2 clickListener, Function2 longClickListener, Function2 editListener) {
        MapUtils itemCallback = new MapUtils(25);
        i0_2 listListener = new i0_2(this);
        Object mainExecutor = d_2.h;
        MultiRoleDelegate updateCallback = new MultiRoleDelegate(this, 7);
        // Shared background executor for list diffing, created once.
        synchronized (b_2.a) {
            if (b_2.b == null) {
                b_2.b = Executors.newFixedThreadPool(2);
            }
        }
        ExecutorService backgroundExecutor = b_2.b;
        MultiTypeHolder config = new MultiTypeHolder(13, backgroundExecutor, itemCallback);
        this.differ = new d_2(updateCallback, config);
        this.differ.d.add(listListener);
        this.callbacks = callbacks;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.itemPadding = itemPadding;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.editListener = editListener;
    }

    /**
     * Replaces the shown items; the differences to the current list are computed in the
     * background and then applied to the list.
     */
    public final void submitList(java.util.List list) {
        this.differ.submitList(list);
    }

    /** The items shown now. */
    public final java.util.List getCurrentList() {
        return this.differ.getCurrentList();
    }

    /** A click on the item's button: reported to the click listener with the button and item. */
    public final void onItemAction(ImageButton button, AttachmentMediaItem item) {
        this.clickListener.invoke(button, item);
    }

    @Override
    public final int getItemCount() {
        return this.differ.f.size();
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_panel_attachments_item, parent, false);
        // The fixed itemWidth by itemHeight replaces the layout params inflated from XML, so every
        // cell has the same size.
        view.setLayoutParams(new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight));
        return new AttachmentViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        // Every submitted item must be an AttachmentMediaItem; any other type throws
        // ClassCastException here.
        Object obj = this.differ.f.get(position);
        AttachmentMediaItem mediaItem = (AttachmentMediaItem) obj;
        AttachmentViewHolder viewHolder = (AttachmentViewHolder) holder;
        // This icon has three roles below: placeholder while a photo loads, the image itself for
        // other existing types, and the base of the warning badge for missing files.
        Bitmap mediaIcon = CacheFileHelper.loadBitmap(mediaItem.attachment.getUrl(), ButtonStyle.DEFAULT);
        AttachmentAdapter adapter = viewHolder.adapter;
        AttachmentCallbacks callbacks = adapter.callbacks;
        String fileUri = mediaItem.attachment.getUrlPreview();
        if (StringsKt.isBlank(fileUri)) {
            if (mediaItem.isRemote() || StringsKt.startsWith(mediaItem.attachment.getUrl(), "file://", false)) {
                fileUri = mediaItem.attachment.getUrl();
            } else {
                fileUri = callbacks.getFileUri(mediaItem.attachment.getUrl());
            }
        }
        Integer num;
        // Ordinals 2 and 3 are EDIT_MODE and HYBRID_MODE by declaration order, so reordering
        // AccessMode changes which modes show the edit symbol; null hides it.
        int ordinal = callbacks.getAccessMode().ordinal();
        if (ordinal != 2 && ordinal != 3) {
            num = null;
        } else {
            num = R.drawable.ic_edit;
        }
        ImageButton imageButton = viewHolder.imageButton;
        // An existing photo is loaded from fileUri and centre-cropped, with the icon as
        // placeholder; other existing types show the icon centred and do not load fileUri.
        if (mediaItem.exists) {
            if (mediaItem.attachment.getType() == AttachmentType.PHOTO) {
                imageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader loader = ImageLoaderHolder.get();
                ImageLoader.loadIntoButton(loader, fileUri, imageButton, DrawingKt.bitmapToDrawable(mediaIcon, null));
            } else {
                imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageButton.setImageBitmap(mediaIcon);
            }
        } else {
            // A missing file of any type still loads fileUri, but its placeholder is the icon with
            // a "!" badge drawn on it.
            ImageLoader loader = ImageLoaderHolder.get();
            Badge badge = new Badge();
            badge.text = "!";
            ImageLoader.loadIntoButton(loader, fileUri, imageButton, DrawingKt.bitmapToDrawable(Badge.renderBitmap(badge, mediaIcon), null));
        }
        ImageView symbolView = viewHolder.symbolView;
        if (num != null) {
            ViewUtils.show(symbolView, null);
            IconBuilder iconBuilder = new IconBuilder();
            int intValue = num.intValue();
            iconBuilder.iconRes = -1;
            iconBuilder.iconRes = intValue != 0 ? intValue : R.drawable.var_empty;
            iconBuilder.tint = ColorPalette.EDIT_COLOR;
            symbolView.setImageDrawable(iconBuilder.build());
            // Only HYBRID_MODE makes the symbol clickable; in EDIT_MODE the symbol shows but no
            // listener is set on it here.
            if (callbacks.getAccessMode() == AccessMode.HYBRID_MODE) {
                Function2 editAction = adapter.editListener;
                if (editAction != null) {
                    symbolView.setOnClickListener(new ActionClickListener(editAction, imageButton, mediaItem, 6));
                }
            }
        } else {
            ViewUtils.hide(symbolView, null);
        }
        // The button carries its item as a tag and gets new listeners on every bind, so a recycled
        // holder acts on the item it now shows.
        imageButton.setTag(mediaItem);
        imageButton.setOnClickListener(new ActionClickListener(adapter, imageButton, mediaItem, 7));
        imageButton.setOnLongClickListener(new ActionLongClickListener(adapter, imageButton, mediaItem));
    }
}
