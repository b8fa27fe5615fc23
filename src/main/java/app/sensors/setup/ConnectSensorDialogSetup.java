/*
 * Value holder for the sensor-connection dialog: a styled app-bar title plus the list of top-level
 * picker items, compared and hashed by both fields.
 */
package app.sensors.setup;

import java.util.List;

import app.ui7.StyledText;

public final class ConnectSensorDialogSetup {
    public final StyledText appBarTitle;
    /**
     * Raw list of picker items, which the view model walks as Sensor2, Category and AdapterDevice
     * entries; equality compares it element by element through List.equals.
     */
    public final List items;

    public ConnectSensorDialogSetup(StyledText appBarTitle, List items) {
        this.appBarTitle = appBarTitle;
        this.items = items;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectSensorDialogSetup)) {
            return false;
        }
        ConnectSensorDialogSetup that = (ConnectSensorDialogSetup) other;
        if (!this.appBarTitle.equals(that.appBarTitle)) {
            return false;
        }
        return this.items.equals(that.items);
    }

    @Override
    public final int hashCode() {
        // the trailing content is always null and contributes zero
        int h1 = this.appBarTitle.hashCode() * 961;
        // 961 is 31*31, so the title counts as the first of three fields: title*961 + 0*31 + items
        // hash.
        return h1 + this.items.hashCode();
    }

    @Override
    public final String toString() {
        return "ConnectSensorDialogSetup(appBarTitle=" + this.appBarTitle + ", appBarTrailingContent=null, items=" + this.items + ")";
    }
}
