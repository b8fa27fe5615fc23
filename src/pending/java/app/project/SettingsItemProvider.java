/*
 * Builds the top-level settings sections in a fixed order and returns them as an array. An expert
 * section is appended only when the maps feature is enabled. categories and getRootSettings return
 * the same result.
 */
package app.project;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.SettingsSection;

import java.util.ArrayList;

import app.converters.DatabaseQueryFunction;
import app.gis.GisUtils;
import app.premium.Restrictions;

public final class SettingsItemProvider {
    public final SettingsSection[] getItems() {
        // Six sections always appear, in this order. Each has a numeric first argument, a title
        // string, an icon and a function object chosen by number.
        ArrayList sectionProviders = GisUtils.newArrayList(new SettingsSection[] {
                new SettingsSection(80L, R.string.pref_gps_sensors, R.drawable.ic_settings_gps, new DatabaseQueryFunction(26), 4),
                new SettingsSection(1001L, R.string.pref_coo_system, R.drawable.ic_settings_sensors, new DatabaseQueryFunction(27), 4),
                new SettingsSection(1002L, R.string.pref_maps_and_display, R.drawable.ic_settings_map, new DatabaseQueryFunction(28), 4),
                new SettingsSection(40L, R.string.track_record, R.drawable.ic_settings_track_rec, new DatabaseQueryFunction(29), 4),
                new SettingsSection(90L, R.string.pref_units, R.drawable.ic_settings_localization, new DispatchFunction(0), 4),
                new SettingsSection(100L, R.string.pref_misc, R.drawable.ic_settings_misc, new DispatchFunction(1), 4)
        });
        // The optional seventh section uses the constructor that takes a literal description
        // string and no trailing 4. It is added last, so it always ends the array.
        if (Restrictions.getFeatureMaps().isEnabled()) {
            sectionProviders.add(new SettingsSection(110L, R.string.pref_expert, "Tools usable for app testing & debugging", R.drawable.ic_settings, new DispatchFunction(2)));
        }
        return (SettingsSection[]) sectionProviders.toArray(new SettingsSection[0]);
    }

    /** Same as {@link #getItems()}, under the name the settings page filler reads. */
    public final SettingsSection[] categories() {
        return getItems();
    }

    /** Same as {@link #getItems()}: the sections the settings screen lists. */
    public final SettingsSection[] getRootSettings() {
        return getItems();
    }
}
