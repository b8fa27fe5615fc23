/*
 * An immutable UiState that carries one target settings category; two instances are equal exactly
 * when their pages are equal, and hashCode and toString are derived from that page alone.
 */
package app.settings.ui2;

import app.ui4.UiState;

import com.dradenia.locus.settings.gui.SettingsCategoryId;

public final class NavigateToEvent implements UiState {
	public final SettingsCategoryId page;

	public NavigateToEvent(SettingsCategoryId page) {
		this.page = page;
	}

	public final boolean equals(Object other) {
		if (this != other) {
			if (other instanceof NavigateToEvent) {
				NavigateToEvent that = (NavigateToEvent) other;
				if (this.page.equals(that.page)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	public final int hashCode() {
		return this.page.hashCode();
	}

	public final String toString() {
		return "NavigateToEvent(page=" + this.page + ")";
	}
}
