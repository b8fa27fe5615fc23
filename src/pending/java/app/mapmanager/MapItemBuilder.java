/*
 * Sorts online map providers into expandable list groups. Each call takes one provider and adds it
 * into items, which keeps its groups between calls. With type 0, the provider is filed under one
 * group per map type it supports; with any other type, it goes under one group per subdomain code.
 * A missing group is created with a name and an icon and then appended, and the provider is added
 * as a child of every group it matches, so a provider with several types or codes appears several
 * times.
 */
package app.mapmanager;

import android.graphics.Bitmap;

import com.dradenia.gis.t4gis.R;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

import app.locus.tiles.OnlineMapProvider;

import app.misc.MapTypes;

import app.request.VoidValue;

import app.colors.IconBuilder;

import app.coroutine3.CountryFlags;

import app.lang.AppLanguage;

import app.zendevo.DualAdapterGroup;

public final class MapItemBuilder implements Function1 {
    public final MapListScreen screen;
    public final ArrayList items;
    /**
     * 0 selects grouping by map type; every other value selects grouping by subdomain code.
     */
    public final int type;

    public MapItemBuilder(MapListScreen screen, ArrayList items, int type) {
        this.type = type;
        this.screen = screen;
        this.items = items;
    }

    @Override
    public Object invoke(Object o) {
        int type = this.type;
        // Both branches return this unit value, so the result carries no data.
        VoidValue unit = VoidValue.INSTANCE;
        ArrayList items = this.items;
        MapListScreen screen = this.screen;
        OnlineMapProvider p = (OnlineMapProvider) o;

        switch(type) {
            case 0:
                // Groups are keyed by the map type as a decimal string; for example, type 5 looks
                // for a group with id "5".
                for (int mapType : p.mapTypes) {
                    String code = String.valueOf(mapType);
                    Iterator iterator = items.iterator();
                    DualAdapterGroup item;
                    // A linear search that leaves item null when the iterator runs out without a
                    // case-sensitive id match.
                    do {
                        if (!iterator.hasNext()) {
                            item = null;
                            break;
                        }
                        item = (DualAdapterGroup) iterator.next();
                    } while (!item.id.equals(code));

                    if (item == null) {
                        String typeName = MapTypes.typeName(mapType);
                        int imgId;
                        // Types 1, 4 and 12 share one icon. An unmatched type gets 0 here and
                        // falls back to the empty drawable below.
                        switch(mapType) {
                            case 1:
                            case 4:
                            case 12:
                                imgId = R.drawable.ic_type_city;
                                break;

                            case 2:
                                imgId = R.drawable.ic_type_tourist;
                                break;

                            case 3:
                                imgId = R.drawable.ic_type_cycle;
                                break;

                            case 5:
                                imgId = R.drawable.ic_type_car;
                                break;

                            case 6:
                                imgId = R.drawable.ic_type_bus;
                                break;

                            case 7:
                                imgId = R.drawable.ic_type_aero;
                                break;

                            case 8:
                                imgId = R.drawable.ic_photo;
                                break;

                            case 9:
                                imgId = R.drawable.ic_type_downhill_skiing;
                                break;

                            case 10:
                                imgId = R.drawable.ic_type_rowing;
                                break;

                            case 11:
                                imgId = R.drawable.ic_map_overlay;
                                break;

                            default:
                                imgId = 0;
                                break;
                        }

                        IconBuilder bld = new IconBuilder();
                        bld.iconRes = -1;
                        // For example, type 13 has no case above, so var_empty is used.
                        bld.iconRes = imgId != 0 ? imgId : R.drawable.var_empty;
                        Bitmap bmp = bld.buildBitmap();
                        // The new group is appended, so groups keep the order in which their type
                        // was first seen.
                        item = new DualAdapterGroup(code, mapType, typeName, bmp);
                        items.add(item);
                    }

                    // Runs for found and new groups alike.
                    item.children.add(screen.buildItem(p, 2004));
                }
                return unit;

            default:
                // Subdomain codes are matched ignoring case, so "eur" and "EUR" share one group,
                // whose id keeps the case of the first code seen.
                for (String code : p.subdomains) {
                    int size = items.size();
                    int index = 0;
                    DualAdapterGroup item;
                    while (true) {
                        if (index >= size) {
                            item = null;
                            break;
                        }
                        item = (DualAdapterGroup) items.get(index);
                        if (item.id.equalsIgnoreCase(code)) {
                            break;
                        }
                        index++;
                    }

                    if (item == null) {
                        // Group ids are -102 for the unknown code, -101 for "WLD", -100 for "EUR"
                        // and 0 for any other code. These checks are case-sensitive, and the later
                        // checks override the earlier one.
                        int id = code.equals(MapTypes.CODE_UNKNOWN) ? -102 : 0;
                        if (code.equals("WLD")) {
                            id = -101;
                        }

                        if (code.equals("EUR")) {
                            id = -100;
                        }

                        // The name and the flag come from blocking calls, so the first provider
                        // with a new code waits for them on the calling thread.
                        String name = CountryFlags.getCountryNameBlocking(code, AppLanguage.getCurrentLanguageCode());
                        Bitmap flag = CountryFlags.getFlagBitmapBlocking(code);
                        item = new DualAdapterGroup(code, id, name, flag);
                        items.add(item);
                    }

                    // Runs for found and new groups alike.
                    item.children.add(screen.buildItem(p, 2003));
                }
                return unit;
        }
    }
}
