/*
 * Captures the arguments of one activity.CategoryList call and replays them when invoked with a
 * composer, so the category list can be composed again with identical inputs.
 */
package app.settings.ui2;

import com.dradenia.locus.settings.SettingsSection;
import com.dradenia.locus.settings.gui.SettingsActivity;
import com.dradenia.locus.settings.gui.SettingsCategoryId;

import g0.v1_2;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class SettingsScreenLambda implements kotlin.jvm.functions.Function2 {
	public final SettingsActivity activity;
	public final SettingsSection[] pages;
	public final SettingsCategoryId category;
	public final boolean compact;
	public final kotlin.jvm.functions.Function1 onCategorySelected;
	public final v1_2 padding;
	public final Modifier modifier;

	public SettingsScreenLambda(SettingsActivity settingsActivity, SettingsSection[] settingsSectionArr, SettingsCategoryId settingsCategoryId, boolean z, kotlin.jvm.functions.Function1 function1, androidx.compose.foundation.layout.PaddingValues paddingValues, Modifier layoutModifier, int i) {
		this.activity = settingsActivity;
		this.pages = settingsSectionArr;
		this.category = settingsCategoryId;
		this.compact = z;
		this.onCategorySelected = function1;
		this.padding = paddingValues;
		this.modifier = layoutModifier;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		((Integer) obj2).intValue();
		int defaultValue = SettingsActivity.DEFAULT_VALUE;
		// Instead of the passed flags, the call receives updateChangedFlags(1), a flag value that
		// the Compose runtime derives from the constant 1.
		int y = RecomposeScopeImplKt.updateChangedFlags(1);
		// Every captured field is passed through unchanged, so the replayed list gets the same
		// sections, category, compact flag, callback, padding and modifier as the original call.
		activity.CategoryList(pages, category, compact, onCategorySelected, padding, modifier, composer, y);
		return Unit.INSTANCE;
	}
}
