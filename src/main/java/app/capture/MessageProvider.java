/*
 * Supplies either a fresh date formatter or a fixed message string, chosen by the integer given at
 * construction. Formatter cases build a new SimpleDateFormat on every call, which suits
 * SupplierThreadLocal: each thread calls get once and keeps its own instance, because
 * SimpleDateFormat must not be shared between threads.
 */
package app.capture;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.Supplier;

public final class MessageProvider implements Supplier {
    public final int $category;

    @Override // java.util.function.Supplier
    public final Object get() {
        switch ($category) {
            case 0:
                return new SimpleDateFormat("HH:mm:ss.SSS", Locale.UK);
            case 1:
                return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.UK);
            case 2:
                return "Could not register driver";
            case 3:
                return "Failed to delete old native lib";
            case 4:
                return "Could not connect";
            case 5:
                return "Failed to load native library through System.loadLibrary";
            case 6:
                return "Failed to open directory";
            case 7:
                return "Unexpected IOException";
            case 8:
                return "Could not close ResultSet";
            case 9:
                return "Could not close statement";
            case 10:
                return "readelf not found. Cannot check if running on an armhf system, armel architecture will be presumed";
            // Any id other than 0 through 10, including negative ones, lands here.
            default:
                return "Error while running uname -m";
        }
    }

    public /* synthetic */ MessageProvider(int id) {
        $category = id;
    }
}
