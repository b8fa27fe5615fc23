/*
 * Popup for a map Point. It shows a title, an optional attachment thumbnail, either geocaching
 * details or distance and altitude lines, and a bottom section. createView inflates the layout,
 * keeps the icon, menu and title views, and binds content while inflating the view stubs; later
 * refreshes rebind using the containers already inflated. updatePosition calls resolveLocation to
 * decide whether the point still belongs on the map; it runs when a PointHolder event arrives with
 * the same id. GPS fixes arrive through updateLocation and refresh the distance line.
 */
package app.map.popup;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenia.android.library.attachments.data.BaseAttachment;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.Prefs;

import app.attachments.AttachmentType;
import app.colors.ButtonStyle;
import app.colors.ColorPalette;
import app.colors.IconBuilder;
import app.common.AppFormatter;
import app.common.ScreenCategory;
import app.common.ScreenMetrics;
import app.geo2.GeoDataUtils;
import geo.LocationUtils;
import geo.geocode.AddressLookup;
import gps.ProviderUtils;
import graphics.RatingImages;
import app.holder.PointHolder;
import app.serial.ModelHelper;
import images.ImageRequest;
import app.dialogs.ActionClickListener;
import mapitem.MapItemUtils;
import app.geo4.PointHelper;
import app.location2.GnssManager;
import location.LocationState;
import app.coordinate.ServiceHelpers;
import spans.SpanUtils;
import app.util5.AppHelper;
import app.net.HtmlTextUtils;
import textutils.ResourceUtils;
import touch.TouchFeedbackListener;
import app.kml2.ViewHelper;
import app.units.UnitAltitude;
import app.units.UnitDistance;
import app.units.UnitFormatter;
import app.util4.AppUtils;
import views.ViewUtils;

import java.util.ArrayList;

import bus.EventHandler;

import locus.api.objects.extra.GeoDataExtra;
import locus.api.objects.extra.Location;
import locus.api.objects.geoData.GeoData;
import locus.api.objects.geoData.Point;
import locus.api.objects.geocaching.GeocachingData;

import org.greenrobot.eventbus.ThreadMode;

public final class PointLabelPopup extends LabelPopup {
    /**
     * Set in createView; resolveLocation and bindContent use these without null checks, so
     * createView must run first.
     */
    public ImageButton iconButton;
    public ImageButton menuButton;
    public TextView titleView;

    @Override
    public final View createView(Context context) {
        View inflate = View.inflate(context, R.layout.map_popup_item_point, null);
        this.iconButton = (ImageButton) inflate.findViewById(R.id.image_button_big_icon);
        ((LinearLayout) inflate.findViewById(R.id.linear_layout_main_view)).setOnClickListener(new PointClickListener(this, 1));
        this.menuButton = (ImageButton) inflate.findViewById(R.id.image_button_menu);
        this.titleView = (TextView) inflate.findViewById(R.id.text_view_title);
        // true inflates the ViewStubs now. An inflated stub is gone from the layout, so later
        // calls pass false and find the inflated containers instead.
        bindContent(inflate, true);
        return inflate;
    }

    /**
     * Delivered on the main thread. Only events for this point's id trigger a repositioning, and z
     * true makes it a reload.
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    public void onEvent(PointHolder pointHolder) {
        if (((Point) this.geoData).getId() == pointHolder.point.getId()) {
            updatePosition(true);
        }
    }

    @Override
    public final void updateLocation(Location location) {
        if (LocationUtils.isValid(location)) {
            if (ProviderUtils.isGpsProvider(location) && this.view != null && this.mapView != null && this.mapView.getMapLabels().getLabel() == this) {
                setParamViews(this.view, location);
            }
        }
    }

    @Override
    public final Location resolveLocation(boolean z, boolean z2) {
        if (PointHelper.isPointInDefaultTrack((Point) this.geoData) || (this.geoData != null && (((Point) this.geoData).getId() == AppUtils.lastReceivedTime || this.geoData == AppUtils.currentPoint))) {
            if (z) {
                this.geoData = MapItemUtils.resolvePoint((Point) this.geoData);
                bindContent(this.view, false);
            }
            // The menu button gets an arrow and a kind 0 listener but is then hidden (8 is
            // View.GONE).
            this.menuButton.setImageResource(R.drawable.ic_arrow_simple_right);
            this.menuButton.setOnClickListener(new PointClickListener(this, 0));
            ServiceHelpers.getPrefs().getMapLayerLauncher();
            ViewHelper.setVisibility(8, this.menuButton);
            return ((Point) this.geoData).getLocation();
        }
        return null;
    }

    /**
     * Fills the two parameter lines inside view; a null view does nothing. The passed location
     * only decides whether distance is shown, while the distance itself is measured from
     * LocationState.lastLocation to the point.
     */
    public final void setParamViews(View view, Location location) {
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.text_view_param_01);
            TextView textView2 = (TextView) view.findViewById(R.id.text_view_param_02);
            double distanceBetweenLatLong;
            if (LocationUtils.isValid(location) && ProviderUtils.isGpsProvider(location)) {
                distanceBetweenLatLong = LocationUtils.distance(LocationState.lastLocation, ((Point) this.geoData).getLocation());
                UnitDistance distanceFormat = AppFormatter.getDistanceFormat();
                distanceFormat.getClass();
                setTextIfChanged(textView, UnitFormatter.formatSpannable(distanceFormat, distanceBetweenLatLong));
                setTextIcon(textView, R.drawable.ic_symbol_distance);
                textView.setCompoundDrawablePadding((int) ScreenMetrics.dpToPixels(8.0f));
            } else {
                ViewHelper.setVisibility(8, textView);
            }
            View findViewById = view.findViewById(R.id.linear_layout_gc_logs);
            // Altitude is hidden when the geocaching logs block is visible, when the altitude
            // preference is off, or when b((byte) 10) returns null.
            if ((findViewById != null && findViewById.getVisibility() == 0) || !Prefs.mapPointPopup.getShowAltitude() || ((Point) this.geoData).getLocation().b((byte) 10) == null) {
                ViewHelper.setVisibility(8, textView2);
                return;
            }
            UnitAltitude altitudeFormat = AppFormatter.getAltitudeFormat();
            distanceBetweenLatLong = ((Point) this.geoData).getLocation().b((byte) 10);
            altitudeFormat.getClass();
            setTextIfChanged(textView2, UnitFormatter.formatSpannable(altitudeFormat, distanceBetweenLatLong));
            setTextIcon(textView2, R.drawable.ic_symbol_altitude_max);
            textView2.setCompoundDrawablePadding((int) ScreenMetrics.dpToPixels(8.0f));
        }
    }

    /**
     * Rebuilds the popup from geoData. z true means first binding, so the geocaching, basic and
     * bottom stubs are inflated; false reuses their containers. The title builds up in
     * spannableStringBuilder and is set only at the end.
     */
    public final void bindContent(View view, boolean z) {
        boolean isGnssSource = GnssManager.isGnssSource();
        boolean isGeocaching = PointHelper.isGeocaching((Point) this.geoData);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Uses the same test as resolveLocation. Such points get a multi-line title holding the
        // formatted address, falling back to the name when the address has no text.
        boolean z2 = this.geoData != null && (((Point) this.geoData).getId() == AppUtils.lastReceivedTime || this.geoData == AppUtils.currentPoint);
        if (z2) {
            this.titleView.setSingleLine(false);
            String text = AddressLookup.formatAddress((Point) this.geoData, 0, 8);
            if (!AppHelper.hasText(text)) {
                text = ((Point) this.geoData).getName();
            }
            spannableStringBuilder.append(HtmlTextUtils.toSpanned(text));
        } else {
            // Other points get a single-line title of the name, added through
            // SpanUtils.appendStyled.
            this.titleView.setSingleLine(true);
            CharSequence text = HtmlTextUtils.toSpanned(((Point) this.geoData).getName());
            SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
            SpanUtils.appendStyled(titleBuilder, text, 0.0f, null, 1, 0, false, false, 230);
            spannableStringBuilder.append(titleBuilder);
        }
        GeoData geoData = this.geoData;
        geoData.getClass();
        ArrayList arrayList = new ArrayList();
        // Photos are collected first, then audio, video and other attachments, so the thumbnail
        // comes from a photo whenever one exists.
        GeoDataExtra geoDataExtra = geoData.e;
        if (geoDataExtra != null) {
            GeoDataUtils.addAttachments(geoDataExtra, AttachmentType.PHOTO, arrayList);
            GeoDataUtils.addAttachments(geoDataExtra, AttachmentType.AUDIO, arrayList);
            GeoDataUtils.addAttachments(geoDataExtra, AttachmentType.VIDEO, arrayList);
            GeoDataUtils.addAttachments(geoDataExtra, AttachmentType.OTHER, arrayList);
        }
        // The thumbnail is hidden for geocaches or when nothing is attached, and its click
        // listener is cleared too.
        if (arrayList.isEmpty() || isGeocaching) {
            ViewHelper.setVisibility(8, this.iconButton);
            this.iconButton.setOnClickListener(null);
        } else {
            ViewHelper.setVisibility(0, this.iconButton);
            BaseAttachment baseAttachment = (BaseAttachment) arrayList.get(0);
            String urlPreview = baseAttachment.getUrlPreview();
            // Falls back to the full URL when the preview URL is null or blank.
            if (ResourceUtils.isNullOrBlank(urlPreview)) {
                urlPreview = baseAttachment.getUrl();
            }
            // The thumbnail loads at 64 dp. A click hands the whole attachment list to
            // ActionClickListener with code 14.
            ImageRequest createImageRequest = ModelHelper.createImageRequest(urlPreview, this.iconButton);
            createImageRequest.size = (int) ScreenMetrics.dpToPixels(64.0f);
            createImageRequest.mode = 3;
            ModelHelper.getInstance().applyImage(createImageRequest);
            this.iconButton.setOnTouchListener(new TouchFeedbackListener(1));
            this.iconButton.setOnClickListener(new ActionClickListener(arrayList, 14));
        }
        View linearLayout;
        IconBuilder g;
        if (isGeocaching) {
            if (z) {
                linearLayout = (LinearLayout) ((ViewStub) view.findViewById(R.id.view_stub_gc)).inflate();
            } else {
                linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout_gc_container);
            }
            GeocachingData geocachingData = ((Point) this.geoData).I;
            int textColor = ColorPalette.textPrimary;
            // Each view in the geocaching container is optional and is filled only when the layout
            // has it.
            ImageView imageView = (ImageView) linearLayout.findViewById(R.id.image_view_gc_diff);
            if (imageView != null) {
                imageView.setImageBitmap(app.util.AppUtilKt.getRatingStars(geocachingData.J));
            }
            imageView = (ImageView) linearLayout.findViewById(R.id.image_view_gc_terrain);
            if (imageView != null) {
                imageView.setImageBitmap(app.util.AppUtilKt.getRatingStars(geocachingData.K));
            }
            TextView textView = (TextView) linearLayout.findViewById(R.id.text_view_gc_waypoints);
            if (textView != null) {
                textView.setTextColor(textColor);
                setTextIfChanged(textView, Integer.toString(geocachingData.T.size()));
            }
            textView = (TextView) linearLayout.findViewById(R.id.text_view_gc_trackables);
            if (textView != null) {
                textView.setTextColor(textColor);
                setTextIfChanged(textView, Integer.toString(geocachingData.trackables.size()));
            }
            imageView = (ImageView) linearLayout.findViewById(R.id.image_view_gc_size);
            if (imageView != null) {
                // container size to icon, 0 and 5 keep the default icon
                int container = geocachingData.I;
                int sizeImage = R.drawable.var_gc_size_00;
                if (container == 1) {
                    sizeImage = R.drawable.var_gc_size_01;
                } else if (container == 2) {
                    sizeImage = R.drawable.var_gc_size_02;
                } else if (container == 3) {
                    sizeImage = R.drawable.var_gc_size_03;
                } else if (container == 4) {
                    sizeImage = R.drawable.var_gc_size_04;
                } else if (container != 0 && container != 5) {
                    sizeImage = R.drawable.var_gc_size_06;
                }
                g = new IconBuilder();
                g.iconRes = -1;
                Integer iconRes = sizeImage;
                g.iconRes = iconRes != null ? iconRes.intValue() : R.drawable.var_empty;
                g.style = ButtonStyle.PLAIN;
                imageView.setImageBitmap(g.buildBitmap());
            }
            // For geocaches the altitude goes into the title in parentheses, because their
            // parameter lines are not filled here.
            if (Prefs.mapPointPopup.getShowAltitude()) {
                if (((Point) this.geoData).getLocation().b((byte) 10) != null) {
                    spannableStringBuilder.append(" (");
                    UnitAltitude altitudeFormat = AppFormatter.getAltitudeFormat();
                    double b = ((Point) this.geoData).getLocation().b((byte) 10);
                    altitudeFormat.getClass();
                    spannableStringBuilder.append(UnitFormatter.formatSpannable(altitudeFormat, b));
                    spannableStringBuilder.append(")");
                }
            }
        } else {
            if (z) {
                linearLayout = (LinearLayout) ((ViewStub) view.findViewById(R.id.view_stub_basic)).inflate();
            } else {
                linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout_cont_basic);
            }
            // Basic points fill their distance and altitude lines, and the layout is requested
            // again because those lines may change size.
            setParamViews(linearLayout, LocationState.getLastLocation(true));
            view.requestLayout();
        }
        // The bottom section is wanted when GNSS is the source or when a geocache has entries in
        // its R list.
        boolean z3 = (!isGeocaching || ((Point) this.geoData).I.R.size() <= 0) ? false : true;
        z = (isGnssSource || z3) ? true : false;
        linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout_cont_bottom);
        // Its stub is inflated only the first time it is needed; otherwise the section can stay
        // null, and the branch below then skips it.
        if (linearLayout == null && z) {
            linearLayout = (LinearLayout) ((ViewStub) view.findViewById(R.id.view_stub_bottom)).inflate();
        }
        // The section is shown only for geocaches; for other points it is hidden (GONE) even when
        // GNSS is the source.
        if (isGeocaching && (isGnssSource || z3)) {
            ViewHelper.setVisibility(0, linearLayout);
            LinearLayout linearLayout2 = (LinearLayout) linearLayout.findViewById(R.id.linear_layout_gc_logs);
            GeocachingData geocachingData2 = ((Point) this.geoData).I;
            GnssManager.isGnssSource();
            ScreenMetrics.getScreenCategory().compareTo(ScreenCategory.XLARGE);
            setParamViews(linearLayout, LocationState.getLastLocation(true));
        } else if (linearLayout != null) {
            ViewUtils.setVisibility(linearLayout, 8, null);
        }
        // Setting the title last keeps any altitude suffix added for geocaches.
        setTextIfChanged(this.titleView, spannableStringBuilder);
    }

    public PointLabelPopup(GeoData geoData) {
        super(geoData);
    }
}
