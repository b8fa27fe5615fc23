/*
 * Event that carries the changed preference. toString reads the preference's key and its current
 * value through getValue2 on every call.
 */
package app.event;

import app.notify.BasePreference;

public final class OnPrefChanged {
    public final BasePreference pref;

    public OnPrefChanged(BasePreference pref) {
        this.pref = pref;
    }

    @Override
    public final String toString() {
        Object value = this.pref.getValue2();
        return "OnPrefChanged [key: " + this.pref.key + ", value: " + value + ']';
    }
}
