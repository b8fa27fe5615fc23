/*
 * Pager adapter shared by three screens, chosen by mode. Mode 0 shows the dashboard chooser's two
 * pages, mode 1 shows one full-size image per path in a list, and any other mode shows three color
 * picker tabs. The source object is cast according to the mode (chooser dialog, path list or
 * ColorPickerHost), so mode and source must match. Pages are created and added in instantiateItem
 * and matched by identity. Mode 1 pages are removed in destroyItem, while modes 0 and 2 remove
 * them in finishUpdate.
 */
package app.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.callback2.AdvancedColorTab;
import app.callback2.BasicColorTab;
import app.callback2.ManualColorTab;
import app.colors.ColorUtils;
import app.common.ResourceStrings;
import app.coordinate.CoordinateSettings;
import app.dashboard3.DashboardMetrics;
import app.dashboard3.DashboardTab;
import app.dispatch.MultiTypeCallback;
import app.dispatch.StateHolder;
import app.image.ImageRequest;
import app.listitem.ListItemParams;
import app.listitem.RecyclerViewBuilder;
import app.lists.ListHeaders;
import app.pager.BasePagerAdapter;
import app.premium.Restrictions;
import app.serial.ModelHelper;
import app.text.StringFormatter;
import app.ui.ActionRunner;
import app.ui.helpers.UiHelpers;
import app.ui4.ViewUtils;
import app.callback2.ColorPickerHost;

import com.dradenia.android.library.androidCore.ui.pages.ViewPagerEx;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.ConfigLoader;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DashboardPagerAdapter extends BasePagerAdapter {
    /**
     * Selects the screen: 0 for the chooser, 1 for images, anything else for the color tabs.
     */
    public final int mode;
    /**
     * Chooser dialog, list of image path strings or ColorPickerHost, depending on mode.
     */
    public final Object source;

    /**
     * Image-mode constructor; getClass() throws NullPointerException for a null list here rather
     * than later in getCount.
     */
    public DashboardPagerAdapter(List imagePaths) {
        this.mode = 1;
        imagePaths.getClass();
        this.source = imagePaths;
    }

    /**
     * No check ties source to mode, so a mismatch surfaces as ClassCastException the first time
     * the source is cast.
     */
    public DashboardPagerAdapter(Object source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final int getCount() {
        // Page counts: two chooser tabs, one page per image path, three color tabs.
        switch (this.mode) {
            case 0:
                return 2;
            case 1:
                return ((List) this.source).size();
            default:
                return 3;
        }
    }

    @Override
    public final Object instantiateItem(ViewPager container, int position) {
        int i = this.mode;
        int index = 0;
        View view = null;
        Object obj = this.source;
        switch (i) {
            // Chooser pages: position 0 lists features and position 1 lists controls. Each list
            // mixes section headers with entries, and some entries appear only for the DASHBOARD
            // category or when a setting or resource flag allows.
            case 0:
                final DashboardChooserDialog chooserDialog = (DashboardChooserDialog) obj;
                List arr = null;
                DashboardTab dashboardTab = DashboardTab.DASHBOARD;
                if (position != 0) {
                    if (position == 1) {
                        // For the DASHBOARD category, the controls page gets four track entries,
                        // altitude and speed entries, and a navigation section. For any other
                        // category it gets only altitude and speed, as chart items under the track
                        // record header.
                        final DashboardTab dashboardTab1 = chooserDialog.category;
                        arr = new ArrayList();
                        arr.add(ListHeaders.create(R.string.track_record));
                        if (dashboardTab1 == dashboardTab) {
                            UiHelpers.addFromEntry(arr, DashboardMetrics.CONTROL_TRACK_1);
                            UiHelpers.addFromEntry(arr, DashboardMetrics.CONTROL_TRACK_2);
                            UiHelpers.addFromEntry(arr, DashboardMetrics.CONTROL_TRACK_3);
                            UiHelpers.addFromEntry(arr, DashboardMetrics.CONTROL_TRACK_4);
                            UiHelpers.addFromEntry(arr, DashboardMetrics.CONTROL_ALTITUDE);
                            UiHelpers.addFromEntry(arr, DashboardMetrics.CONTROL_SPEED);
                        } else {
                            arr.add(
                                    UiHelpers.createChartItem(
                                            DashboardMetrics.CONTROL_ALTITUDE, R.string.altitude));
                            arr.add(UiHelpers.createChartItem(
                                    DashboardMetrics.CONTROL_SPEED,
                                    R.string.speed));
                        }
                        if (dashboardTab1 == dashboardTab) {
                            arr.add(ListHeaders.create(R.string.navigation));
                            UiHelpers.addFromEntry(arr, DashboardMetrics.CONTROL_NAVIGATION_1);
                            UiHelpers.addFromEntry(arr, DashboardMetrics.CONTROL_NAVIGATION_2);
                        }
                    }
                } else {
                    // Features page; the category is null-checked first, so a chooser without a
                    // category fails here.
                    final DashboardTab category = chooserDialog.category;
                    category.getClass();
                    List<ListItemParams> list = new ArrayList();
                    // Entries gated on DASHBOARD are left out for other categories while their
                    // section headers stay, so the GPS, various, track record and sensor headers
                    // appear for every category.
                    if (category == dashboardTab) {
                        UiHelpers.addFromEntry(list, DashboardMetrics.GENERAL_1);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GENERAL_2);
                    }
                    list.add(ListHeaders.create(R.string.gps));
                    if (category == dashboardTab) {
                        UiHelpers.addFromEntry(list, DashboardMetrics.GPS_1);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GPS_2);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GPS_3);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GPS_4);
                    }
                    UiHelpers.addFromEntry(list, DashboardMetrics.GPS_5);
                    // The depth entry is shown only when the variable depth preference is on.
                    if ((Boolean) ConfigLoader.supportVariableDepthPref.get()) {
                        UiHelpers.addFromEntry(list, DashboardMetrics.GPS_6);
                    }
                    UiHelpers.addFromEntry(list, DashboardMetrics.GPS_7);
                    // Vertical accuracy and the three DOP entries each depend on their own
                    // resource flag.
                    if (ResourceStrings.getBoolean(R.bool.param_dashboard_var_vacc_available, true)) {
                        UiHelpers.addFromEntry(list, DashboardMetrics.GPS_VERTICAL_ACCURACY);
                    }
                    if (ResourceStrings.getBoolean(R.bool.param_dashboard_var_xdop_available, true)) {
                        UiHelpers.addFromEntry(list, DashboardMetrics.GPS_DOP_1);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GPS_DOP_2);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GPS_DOP_3);
                    }
                    UiHelpers.addFromEntry(list, DashboardMetrics.GPS_8);
                    UiHelpers.addFromEntry(list, DashboardMetrics.GPS_9);
                    UiHelpers.addFromEntry(list, DashboardMetrics.GPS_10);
                    // This entry depends on the export feature being enabled.
                    if (Restrictions.getFeatureExport().isEnabled()) {
                        UiHelpers.addFromEntry(list, DashboardMetrics.GPS_11);
                    }
                    UiHelpers.addFromEntry(list, DashboardMetrics.GPS_12);
                    if (category == dashboardTab) {
                        UiHelpers.addFromEntry(list, DashboardMetrics.GPS_13);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GPS_14);
                    }
                    UiHelpers.addFromEntry(list, DashboardMetrics.GPS_15);
                    list.add(ListHeaders.create(R.string.various));
                    if (category == dashboardTab) {
                        UiHelpers.addFromEntry(list, DashboardMetrics.VARIOUS_1);
                        UiHelpers.addFromEntry(list, DashboardMetrics.VARIOUS_2);
                        UiHelpers.addFromEntry(list, DashboardMetrics.VARIOUS_3);
                        UiHelpers.addFromEntry(list, DashboardMetrics.VARIOUS_4);
                        UiHelpers.addFromEntry(list, DashboardMetrics.VARIOUS_5);
                    }
                    UiHelpers.addFromEntry(list, DashboardMetrics.VARIOUS_6);
                    UiHelpers.addFromEntry(list, DashboardMetrics.VARIOUS_7);
                    UiHelpers.addFromEntry(list, DashboardMetrics.VARIOUS_8);
                    list.add(ListHeaders.create(R.string.track_record));
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_1);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_2);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_3);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_4);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_5);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_6);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_7);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_8);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_9);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_10);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_11);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_12);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_13);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_14);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_15);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_16);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_17);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_18);
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_19);
                    // Four track entries depend on the coordinate settings toggle.
                    if ((Boolean) CoordinateSettings.enabled.getValue()) {
                        UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_20);
                        UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_21);
                        UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_22);
                        UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_23);
                    }
                    UiHelpers.addFromEntry(list, DashboardMetrics.TRACK_24);
                    // The map and guidance sections, headers included, exist only for the
                    // DASHBOARD category.
                    if (category == dashboardTab) {
                        list.add(ListHeaders.create(R.string.map));
                        UiHelpers.addFromEntry(list, DashboardMetrics.MAP_1);
                        UiHelpers.addFromEntry(list, DashboardMetrics.MAP_2);
                        UiHelpers.addFromEntry(list, DashboardMetrics.MAP_3);
                        UiHelpers.addFromEntry(list, DashboardMetrics.MAP_4);
                        UiHelpers.addFromEntry(list, DashboardMetrics.MAP_5);
                    }
                    if (category == dashboardTab) {
                        list.add(ListHeaders.create(R.string.guidance));
                        UiHelpers.addFromEntry(list, DashboardMetrics.GUIDANCE_1);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GUIDANCE_2);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GUIDANCE_3);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GUIDANCE_4);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GUIDANCE_5);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GUIDANCE_6);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GUIDANCE_7);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GUIDANCE_8);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GUIDANCE_9);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GUIDANCE_10);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GUIDANCE_11);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GUIDANCE_12);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GUIDANCE_13);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GUIDANCE_14);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GUIDANCE_15);
                        UiHelpers.addFromEntry(list, DashboardMetrics.GUIDANCE_16);
                    }
                    list.add(ListHeaders.create(R.string.sensor));
                    UiHelpers.addFromEntry(list, DashboardMetrics.SENSOR_1);
                    UiHelpers.addFromEntry(list, DashboardMetrics.SENSOR_2);
                    UiHelpers.addFromEntry(list, DashboardMetrics.SENSOR_3);
                    UiHelpers.addFromEntry(list, DashboardMetrics.SENSOR_4);
                    UiHelpers.addFromEntry(list, DashboardMetrics.SENSOR_5);
                    // Humidity and power meter entries depend on their resource flags.
                    if (ResourceStrings.getBoolean(R.bool.param_support_humidity, true)) {
                        UiHelpers.addFromEntry(list, DashboardMetrics.SENSOR_HUMIDITY);
                    }
                    UiHelpers.addFromEntry(list, DashboardMetrics.SENSOR_6);
                    UiHelpers.addFromEntry(list, DashboardMetrics.SENSOR_7);
                    UiHelpers.addFromEntry(list, DashboardMetrics.SENSOR_8);
                    UiHelpers.addFromEntry(list, DashboardMetrics.SENSOR_9);
                    if (ResourceStrings.getBoolean(R.bool.param_support_power_meter_data, true)) {
                        UiHelpers.addFromEntry(list, DashboardMetrics.SENSOR_POWER_1);
                        UiHelpers.addFromEntry(list, DashboardMetrics.SENSOR_POWER_2);
                    }
                    arr = list;
                }
                // Any position other than 0 or 1 leaves arr null and goes to throwIllegalState
                // instead of building a page.
                if (arr != null) {
                    final int selectedItem = chooserDialog.itemType;
                    int size = arr.size();
                    // Decorates each entry in place before the list is rendered.
                    while (index < size) {
                        ListItemParams itemParams = (ListItemParams) arr.get(index);
                        // Only ids above 1000 are checked against the selected items. The id is
                        // cast to int and boxed to Integer for contains, so the holder's owner
                        // list must hold Integer values for a match.
                        if (itemParams.itemId > 1000L) {
                            StateHolder holder = chooserDialog.selectedItems;
                            if (((ArrayList) holder.owner).contains((int) itemParams.itemId)) {
                                itemParams.resolveSummary();
                            }
                        }
                        // The entry whose id equals the chooser's itemType gets a colored title;
                        // the long id is compared with the int, so itemType 5 matches id 5L.
                        if (itemParams.itemId == selectedItem) {
                            ColorUtils colorUtils = ColorUtils.INSTANCE;
                            CharSequence coloredTitle =
                                    ColorUtils.toColoredText(
                                            ViewUtils.toCharSequenceDefault(
                                                    itemParams.title));
                            itemParams.title = coloredTitle;
                        }
                        index++;
                    }
                    // The recycler view is built with an ActionRunner that receives this adapter
                    // and the finished list.
                    view = new RecyclerViewBuilder(
                            chooserDialog.mHost,
                            new ActionRunner(23, this, arr)).createRecyclerView();
                    // Both -1 arguments are MATCH_PARENT, so the page fills the pager in width and
                    // height.
                    container.addView(view, -1, -1);
                } else {
                    Intrinsics.throwIllegalState(StringFormatter.concat(position, "instantiateItem(), unknown item position: "));
                }
                // The returned view is the key object that isViewFromObject later compares by
                // reference.
                return view;
            case 1:
                // Image mode: the path at this position is null-checked, and the inflated root,
                // which must be an ImageView, is added before the image request is issued.
                String imagePath = (String) ((List) obj).get(position);
                imagePath.getClass();
                View inflatedView = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.fragment_image_view, container, false);
                inflatedView.getClass();
                ImageView imageView = (ImageView) inflatedView;
                container.addView(imageView);
                // The request uses CENTER_CROP, so the image is scaled to cover the whole view and
                // the overflow is cropped.
                ImageRequest request = ModelHelper.createImageRequest(imagePath, imageView);
                request.scaleType = ImageView.ScaleType.CENTER_CROP;
                ModelHelper.getInstance().applyImage(request);
                return imageView;
            default:
                // Color tabs: positions 0, 1 and 2 give the basic, advanced and manual tabs, each
                // built around the ColorPickerHost source. Any other position goes to
                // throwIllegalArgument and returns null without adding a view.
                if (position == 0) {
                    view = new BasicColorTab((ColorPickerHost) obj).root;
                } else if (position == 1) {
                    view = new AdvancedColorTab((ColorPickerHost) obj).root;
                } else if (position == 2) {
                    view = new ManualColorTab((ColorPickerHost) obj).root;
                } else {
                    Intrinsics.throwIllegalArgument(StringFormatter.concat(position, "Unsupported option "));
                    return view;
                }
                container.addView(view, -1, -1);
                return view;
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        int i = this.mode;
        // Every mode matches by reference; only mode 1 null-checks both arguments through
        // getClass(), so a null view or object throws there.
        switch (i) {
            case 0:
                if (view == object) {
                    return true;
                } else {
                    return false;
                }
            case 1:
                view.getClass();
                object.getClass();
                if (view == object) {
                    return true;
                } else {
                    return false;
                }
            default:
                if (view == object) {
                    return true;
                } else {
                    return false;
                }
        }
    }

    @Override
    public void destroyItem(ViewPager container, int position, Object object) {
        // Image pages are removed here; chooser and color pages go to the base class and are taken
        // out in finishUpdate.
        switch (this.mode) {
            case 1:
                object.getClass();
                container.removeView((View) object);
                break;

            default:
                super.destroyItem(container, position, object);
                break;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int i = this.mode;
        // Starts as the empty string, so positions outside the known tabs in modes 0 and 2 get an
        // empty title.
        String title = "";
        switch (i) {
            case 0:
                switch (position) {
                    case 0:
                        title = ResourceStrings.getString(R.string.dashboard_tab_features);
                        break;
                    case 1:
                        title = ResourceStrings.getString(R.string.dashboard_tab_controls);
                        break;
                }
                return title;
            // Titles are keyed on mode 2 exactly, while instantiateItem and getCount treat any
            // mode other than 0 and 1 as color tabs; modes above 2 get the base class title.
            case 2:
                switch (position) {
                    case 0:
                        title = ResourceStrings.getString(R.string.color_picker_tab_basic);
                        break;
                    case 1:
                        title = ResourceStrings.getString(R.string.color_picker_tab_advanced);
                        break;
                    case 2:
                        title = ResourceStrings.getString(R.string.color_picker_tab_code);
                        break;
                }
                return title;
            default:
                return super.getPageTitle(position);
        }
    }

    @Override
    public void finishUpdate(ViewPager container, Object object) {
        int i = this.mode;
        switch (i) {
            // Removes the given object from the pager when an update finishes; the container must
            // be a ViewPagerEx and the object a View, or the casts throw.
            case 0:
                ((ViewPagerEx) container).removeView((View) object);
                break;
            case 2:
                ((ViewPagerEx) container).removeView((View) object);
                break;
            default:
                super.finishUpdate(container, object);
                break;
        }
    }

}
