/*
 * Wraps one preference as a settings list entry. Equality, hash and text form all come from the
 * wrapped preference, so two items that hold equal preferences compare as equal.
 */
package com.dradenia.locus.settings;

import app.notify.BasePreference;

public final class SettingItem extends SettingsEntry {
    public final BasePreference setting;

    public SettingItem(BasePreference setting) {
        this.setting = setting;
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof SettingItem) && this.setting.equals(((SettingItem) obj).setting));
    }

    public final int hashCode() {
        return this.setting.hashCode();
    }

    public final String toString() {
        return "Item(setting=" + this.setting + ")";
    }
}
