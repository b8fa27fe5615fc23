/*
 * Composes the settings top bar and its action icons, with the behaviour picked by the variant
 * number. Any variant other than 0 builds a fullscreen SearchActions bar with the settings title
 * and a cross icon whose remembered callback is a SettingsNavigationAction of variant 1, and it
 * fills the bar's actions slot with a nested instance of variant 0. Variant 0 draws the search
 * icon, wired to SettingsNavigationAction variant 0, and draws an overflow menu only when the
 * navigator has a current category. Both variants share the captured activity and read the
 * navigator through categoryHolder.
 */
package app.settings.ui2;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.gui.SettingsActivity;
import com.dradenia.locus.settings.gui.SettingsCategoryId;

import app.core.AppFactory;

import app.fragment.FragmentUtils;

import app.gis.GisUtils;

import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.FlaggedSource;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import app.lambda.e1_2;

import g0.c2_2;


import kotlin.Unit;

import app.collections2.u_2;

import java.util.ArrayList;
import java.util.Collection;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class SettingsActionsLambda implements kotlin.jvm.functions.Function3 {
	public final int variant;
	public final SettingsActivity activity;
	public final g1.d_2 categoryHolder;

	/**
	 * The default branch passes the navigator and activity unchanged to the nested variant-0
	 * instance it builds.
	 */
	public SettingsActionsLambda(SettingsActivity settingsActivity, g1.d_2 navigator, int i) {
		this.variant = i;
		activity = settingsActivity;
		categoryHolder = navigator;
	}

	@Override
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		Object empty = Composer.Companion.getEmpty();
		Collection collection;
		switch (this.variant) {
			case 0:
				c2_2 rowScope = (c2_2) obj;
				Composer composer = (Composer) obj2;
				int intValue = ((Integer) obj3).intValue();
				int defaultValue = SettingsActivity.DEFAULT_VALUE;
				// Calling getClass on the scope throws NullPointerException when the scope is
				// null, so a null scope fails here before any composition.
				rowScope.getClass();
				ComposerImpl composerImpl = (ComposerImpl) composer;
				// The body is skipped only when the changed-flag mask test reports no change and
				// the composer is currently skipping; otherwise the icons are composed again.
				if (!((intValue & 17) != 16 || !composerImpl.getSkipping())) {
					composerImpl.skipToGroupEnd();
				} else {
					ResourceImage symbol = new ResourceImage(R.drawable.ic_search, null, 6);
					// The click callback is cached in the composer slot and rebuilt only when the
					// activity instance differs or the slot is still empty, so recompositions
					// reuse one SettingsNavigationAction.
					boolean changed = composerImpl.changedInstance(activity);
					Object onClick = composerImpl.rememberedValue();
					if (changed || onClick == empty) {
						onClick = new SettingsNavigationAction(activity, 0);
						composerImpl.updateRememberedValue(onClick);
					}
					ComposablesKt.showDropdownMenu(symbol, null, false, null, (kotlin.jvm.functions.Function0) onClick, composerImpl, 0, 62);
					ArrayList arrayList = new ArrayList();
					e1_2 destination = categoryHolder.c();
					// Overflow entries are gathered only when categoryHolder.c() returns a value
					// whose b field holds a category id; with no current category the list stays
					// empty and the overflow menu is not drawn.
					if (!(destination == null || (SettingsCategoryId) destination.b == null)) {
						AppFactory.getInstance().getSettings().getClass();
						FlaggedSource menuItem = AppFactory.getInstance().getMenus().findItem(60);
						if (menuItem != null) {
							collection = GisUtils.toList(menuItem);
						} else {
							collection = u_2.a;
						}
						arrayList.addAll(collection);
					}
					if (!arrayList.isEmpty()) {
						ComposablesKt.OverflowMenu(FragmentUtils.resourceIcon(composerImpl, 478909827, R.drawable.ic_more_ver, null, 6), arrayList, false, null, composerImpl, 0, 246);
						composerImpl.endReplaceGroup();
					} else {
						composerImpl.startReplaceGroup(479145272);
						composerImpl.endReplaceGroup();
					}
				}
				Unit voidValue = Unit.INSTANCE;
				return voidValue;
			default:
				g0.u_2 boxScope = (g0.u_2) obj;
				Composer composer2 = (Composer) obj2;
				int intValue2 = ((Integer) obj3).intValue();
				int defaultValue2 = SettingsActivity.DEFAULT_VALUE;
				boxScope.getClass();
				ComposerImpl composerImpl2 = (ComposerImpl) composer2;
				if (!((intValue2 & 17) != 16 || !composerImpl2.getSkipping())) {
					composerImpl2.skipToGroupEnd();
				} else {
					StyledText styledText = new StyledText(R.string.settings, new StyledText[0], 0L, 252);
					DialogVariant dialogVariant = DialogVariant.FULLSCREEN;
					ResourceImage symbol2 = new ResourceImage(R.drawable.ic_cross_2, null, 6);
					boolean changed2 = composerImpl2.changedInstance(activity);
					Object onClose = composerImpl2.rememberedValue();
					if (changed2 || onClose == empty) {
						onClose = new SettingsNavigationAction(activity, 1);
						composerImpl2.updateRememberedValue(onClose);
					}
					// The nested variant 0 is wrapped as a composable lambda so that SearchActions
					// can place the search and overflow icons inside its bar.
					ComposablesKt.SearchActions(dialogVariant, styledText, symbol2, (kotlin.jvm.functions.Function0) onClose, ComposableLambdaKt.composableLambda(composerImpl2, 749699850, true, new SettingsActionsLambda(activity, categoryHolder, 0)), 0L, 0L, null, composerImpl2, 24646, 224);
				}
				Unit voidValue2 = Unit.INSTANCE;
				return voidValue2;
		}
	}
}
