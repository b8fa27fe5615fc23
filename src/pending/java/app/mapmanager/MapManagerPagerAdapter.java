/*
 * Supplies the tabs of two screens from one adapter. The constructor used fixes id to 0 for the
 * map manager or to 1 for the GPS and compass screen, and every method switches on that id.
 * getItemList gives the ordered tab ids, getItem builds a fresh fragment for a tab id, and
 * getPageTitleForId gives its title. The three methods must agree on the ids: 1, 5 and 4 in the
 * first mode, 0 and 1 in the second.
 */
package app.mapmanager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.mapManager.old.MapManagerActivity;
import com.dradenia.locus.features.skyplotScreen.GpsCompassActivity;
import com.dradenia.locus.maps.services.Type;
import com.google.android.gms.internal.firebase_auth_api.y8_2;

import java.util.ArrayList;
import java.util.List;

import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;

import app.ui10.BaseActivity;
import app.common.ResourceStrings;
import app.compass.CompassFragment;
import app.compass.SatellitesFragment;
import app.fragments.ScreenFragmentManager;
import app.pager.TabFragmentAdapter;
import app.classmap.CommonUtils;

/**
 * Pager adapter for the map manager and GPS/compass screens.
 */
public final class MapManagerPagerAdapter extends TabFragmentAdapter {

	// GLOBALS
	public final int id;
	public final BaseActivity activity;

	public MapManagerPagerAdapter(MapManagerActivity mActivity, ScreenFragmentManager mFragmentManager) {
		super(mFragmentManager);

		this.activity = mActivity;
		this.id = 0;
	}

	public MapManagerPagerAdapter(GpsCompassActivity mActivity) {
		super(mActivity.getScreenFragmentManager());
		this.activity = mActivity;
		this.id = 1;

	}


	@Override
	public final Fragment getItem(long position) {
		Fragment cFragment = null;
		switch (this.id) {
		case 0:

			if (position == 1) {
				cFragment = new OnlineMapsFragment();
			} else if (position == 5) {
				cFragment = new OfflineMapsModule();
			} else if (position == 4) {
				cFragment = new MapManagerTabFactory();
			}
			break;


			default:
				// return selected fragment type
				if (position == 0) {
					cFragment = new SatellitesFragment();
				} else if (position == 1) {
					// The activity is cast to GpsCompassActivity here, which holds because only
					// that constructor sets id to 1, and the default branch is reached only for
					// ids other than 0.
					Point mPoint = ((GpsCompassActivity) activity).targetPoint;
					Bundle mArguments = new Bundle();

					// With no target point, the compass fragment still gets an empty Bundle as its
					// arguments.
					if (mPoint != null) {
						// store point and id of its parent object
						mArguments.putByteArray("point", mPoint.getAsBytes());
						// The object c returns for "default" decides the extra key. For a Point,
						// its field a is stored under "point_pointParentId"; for a Track, under
						// "point_trackParentId". Neither key is written otherwise.
						if (mPoint.c("default") instanceof Point) {
							String key = "point".concat("_pointParentId");
							Object parent = mPoint.c("default");
							mArguments.putLong(key, ((Point) parent).a);
						}
						if (mPoint.c("default") instanceof Track) {
							String key = "point".concat("_trackParentId");
							Object parent = mPoint.c("default");
							mArguments.putLong(key, ((Track) parent).a);
						}
					}
					cFragment = new CompassFragment();
					cFragment.setArguments(mArguments);
				}
		}

		// Ids not handled in the current mode come back as null.
		return cFragment;
	}


	@Override
	public final List getItemList() {
		switch (this.id) {
		case 0:
			ArrayList<Long> mTabList = new ArrayList<Long>();

			// Tab order is online, then offline, then web services, and offline (5) is always
			// present. Example: with online maps disabled and the web-service tab preference
			// false, the list is just [5].
			if (ResourceStrings.getBoolean(R.bool.param_maps_support_online_maps, true)) {
					mTabList.add(1L);
			}

			mTabList.add(5L);

			// The web-service tab needs support for at least one of WMS, WMTS or WFS, and also the
			// visibility preference, which defaults to true.
			if (ResourceStrings.getBoolean(R.bool.param_map_ws_support_wms, true) ||
					ResourceStrings.getBoolean(R.bool.param_map_ws_support_wmts, true) ||
					ResourceStrings.getBoolean(R.bool.param_map_ws_support_wfs, true)) {
				boolean wmsVisible = (boolean) y8_2.prim.M0(
						true, "KEY_B_MAP_MANAGER_TAB_WMS_VISIBLE");
				if (wmsVisible) {
					mTabList.add(4L);
				}
			}

			return mTabList;
			
		 default:
	            ArrayList<Long> mList = new ArrayList<>();
	            
	            long tab = ((GpsCompassActivity)activity).initialTab;
	            // A non-negative initialTab restricts the screen to that single tab. A negative
	            // one shows both GPS (0) and compass (1).
	            if (tab >= 0) {
	            	mList.add(tab);
	            } else {
	            	mList.add(0L);
	                mList.add(1L);
	            }
	            return mList;
		}
	}



	@Override
	public final CharSequence getPageTitleForId(long tabId) {
		switch (this.id) {
		case 0:
			CharSequence cTitle = null;
			if (tabId == 1) {
				cTitle = ((MapManagerActivity) activity).getString(R.string.online);
			} else if (tabId == 5) {
				cTitle = ResourceStrings.getString(R.string.offline);
			} else if (tabId == 4) {
				// The web-service title appends the short name of each supported type in WMS,
				// WMTS, WFS order, so it follows the same flags that make the tab appear.
				StringBuilder providerShortNames = new StringBuilder();
				if (ResourceStrings.getBoolean(R.bool.param_map_ws_support_wms, true)) {
					CommonUtils.appendTypeName(providerShortNames, Type.WMS);
				}
				if (ResourceStrings.getBoolean(R.bool.param_map_ws_support_wmts, true)) {
					CommonUtils.appendTypeName(providerShortNames, Type.WMTS);
				}
				if (ResourceStrings.getBoolean(R.bool.param_map_ws_support_wfs, true)) {
					CommonUtils.appendTypeName(providerShortNames, Type.WFS);
				}
				cTitle = providerShortNames.toString();
			}
			return cTitle;
			
				
			default:
				String cTabName = null;
				if (tabId == 0) {
					cTabName = ResourceStrings.getString(R.string.gps);

				} else if (tabId == 1) {
					cTabName = ResourceStrings.getString(R.string.compass);
				}

				return cTabName;
		}
	}



}
