/*
 * A lazy-list content function. When invoked with the list scope, it turns the captured sections
 * array into a list and registers one item per entry. Each item is rendered by
 * SettingsItemRenderer with the selected index, the enabled flag and the selection callback.
 */
package app.settings.ui2;

import com.dradenia.locus.settings.SettingsSection;
import com.dradenia.locus.settings.gui.SettingsActivity;

import app.gis.actions.ListItemAccessor;

import kotlin.Unit;

import java.util.List;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class SettingsCategoryList implements kotlin.jvm.functions.Function1 {
	public final SettingsSection[] pages;
	public final int selectedIndex;
	public final boolean enabled;
	public final kotlin.jvm.functions.Function1 onSelect;

	public SettingsCategoryList(SettingsSection[] settingsSectionArr, int i, boolean z, kotlin.jvm.functions.Function1 function1) {
		this.pages = settingsSectionArr;
		this.selectedIndex = i;
		this.enabled = z;
		this.onSelect = function1;
	}

	@Override
	public final Object invoke(Object obj) {
		i0.h_2 lazyListScope = (i0.h_2) obj;
		int defaultValue = SettingsActivity.DEFAULT_VALUE;
		lazyListScope.getClass();
		List items = t40.l_2.M0(pages);
		// The item count is the converted list's size, so an empty sections array registers no
		// items at all.
		lazyListScope.e(items.size(), null, new ListItemAccessor(20, items), new ComposableLambdaImpl(2039820996, true, new SettingsItemRenderer(items, selectedIndex, enabled, onSelect, items)));
		return Unit.INSTANCE;
	}
}
