/*
 * Base for a sensor reading that holds a current value, the time it was last set, and a
 * timestamped history. Subclasses choose the label resource, default value, timeout and flag bits
 * through the constructor, and they supply format. isRecent, which subclasses may override,
 * decides freshness and also whether setValue adds a history entry. history is only touched under
 * its own monitor, in both reset and setValue.
 */
package app.gps;

import app.common.ResourceStrings;
import app.logging4.LogCategories;
import app.text.HtmlFormatter;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.ArrayList;

import kotlin.Pair;

public abstract class SensorValue {

    /**
     * Effective timeout after the constructor's flag bits are applied; a reading counts as recent
     * only while it is younger than this many milliseconds.
     */
    public final long timeoutMs;
    public final boolean keepsValue;

    /**
     * Zero until the first setValue, and zero again after reset.
     */
    public long lastUpdateTime;

    public final int sensorId;

    public final Object defaultValue;

    public final ArrayList history;

    public Object value;

    public SensorValue(int sensorId, Number defaultValue, long timeoutMs, boolean persistent, int defaults) {
        this.sensorId = sensorId;
        this.defaultValue = defaultValue;
        // Bit 4 replaces the timeout with 5 s, bit 8 forces the value to persist
        this.timeoutMs = (defaults & 4) != 0 ? 5000L : timeoutMs;
        this.keepsValue = (defaults & 8) != 0 ? true : persistent;
        this.value = defaultValue;
        this.history = new ArrayList();
    }

    public boolean isRecent() {
        // The comparison is strict, so a timeout of 0 never counts as recent.
        if (System.currentTimeMillis() - lastUpdateTime < timeoutMs) {
            return true;
        }
        return false;
    }

    /** Back to the state of a new reading: the default value, no update time and no history. */
    public final void reset() {
        value = defaultValue;
        lastUpdateTime = 0L;
        // Other threads may read history, so it is cleared under its monitor.
        synchronized (history) {
            history.clear();
        }
    }

    public final void setValue(Object newValue) {
        lastUpdateTime = System.currentTimeMillis();
        this.value = newValue;
        LogCategory category = LogCategories.SENSORS_V2;
        if (category.minPriority.value <= 3) {
            String $msg = "SensorValue '" + ResourceStrings.getString(sensorId) + ", new value: " + newValue;
            ILogger logger = Logger.logger;
            (logger != null ? logger : LoggerDefault.INSTANCE).logDebug(Logger.buildTag(category, null), $msg);
        }
        // By this point this.value already holds newValue, so the history pair stores the new
        // reading together with the time just set.
        Object oldValue = this.value;
        if (oldValue != null) {
            Object oldValue2 = (isRecent() && lastUpdateTime > 0) ? oldValue : null;
            if (oldValue2 != null) {
                long t = lastUpdateTime;
                synchronized (history) {
                    history.add(new Pair(Long.valueOf(t), oldValue2));
                }
            }
        }
    }

    @Override
    public final String toString() {
        String sensorLabel = ResourceStrings.getString(sensorId);
        Object value = this.value;
        boolean hasData = isRecent();
        return HtmlFormatter.appendBoolean(
                "]", new StringBuilder("SensorValue [label: ").append(sensorLabel).append(", value: ").append(value).append(", hasData: "), hasData);
    }

    public abstract CharSequence format(Object obj);

}
