/*
 * Immutable snapshot of connectivity (online, mobile and Wi-Fi flags) with value equality, so two
 * reports of the same state compare equal.
 */
package app.network2;

import app.text.HtmlFormatter;

import badge.util.CommonUtils;

public final class NetworkStatus {
    public final boolean isOnline;
    public final boolean isMobile;
    public final boolean isWifiConnected;
    /** Same as isOnline (the name task callbacks read). */
    public final boolean online;
    /** Same as isWifiConnected (the name task callbacks read). */
    public final boolean wifiConnected;

    public NetworkStatus(boolean online, boolean mobile, boolean wifi) {
        this.isOnline = online;
        this.isMobile = mobile;
        this.isWifiConnected = wifi;
        this.online = online;
        this.wifiConnected = wifi;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof NetworkStatus)) {
            return false;
        } else {
            NetworkStatus that = (NetworkStatus) obj;
            if (this.isOnline != that.isOnline) {
                return false;
            } else if (this.isMobile != that.isMobile) {
                return false;
            } else {
                return this.isWifiConnected == that.isWifiConnected;
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the same three flags as equals, so equal statuses hash alike; the isOnline hash is
        // multiplied by 31 before the others are combined.
        int hash = CommonUtils.combineBooleanHash(Boolean.hashCode(this.isOnline) * 31, 31, this.isMobile);
        return hash + Boolean.hashCode(this.isWifiConnected);
    }

    @Override
    public String toString() {
        // The builder ends at the last field name; appendAndClose receives the closing parenthesis
        // and isWifiConnected.
        return HtmlFormatter.appendAndClose(")",
                new StringBuilder("NetworkStatus(isOnline=").append(this.isOnline).append(", isMobile=").append(this.isMobile).append(", isWifiConnected="),
                this.isWifiConnected);
    }
}
