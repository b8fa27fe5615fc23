/*
 * Composes the two panes of the settings two-pane layout, with the pane chosen by variant. The
 * four-argument constructor sets variant 2, which wraps a nested variant 0 in the pane container.
 * Any variant other than 0, 1 or 2 logs the current and last category and wraps a nested variant
 * 1. Variant 0 draws the category list and variant 1 the category detail; both read the current
 * destination from categoryHolder.c() and the expanded flag from expandedState. The outer variants
 * pass their activity, navigator, insets and state on unchanged, so all four variants draw from
 * the same shared state.
 */
package app.settings.ui2;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.SettingsSection;
import com.dradenia.locus.settings.gui.SettingsActivity;
import com.dradenia.locus.settings.gui.SettingsCategoryId;

import app.lambda.e1_2;
import app.lambda.k1_2;
import app.lambda.l1_2;
import app.lambda.m0_2;
import app.lambda.m1_2;
import app.lambda.x0_2;

import g0.v1_2;


import locus.ui.helpers.TrackUiHelpers;

import kotlin.Unit;

import x.p0_2;
import x.q0_2;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

public final class SettingsContentLambda implements kotlin.jvm.functions.Function3 {
	public final int variant;
	public final SettingsActivity activity;
	public final State expandedState;
	public final g1.d_2 categoryHolder;
	public final PaddingValues insets;

	/**
	 * SettingsScaffoldContent uses this constructor for the list pane; it fixes variant 2 instead
	 * of taking a number.
	 */
	public SettingsContentLambda(SettingsActivity settingsActivity, State composeState, androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator navigator, PaddingValues layoutScope) {
		this.variant = 2;
		this.activity = settingsActivity;
		this.expandedState = composeState;
		this.categoryHolder = navigator;
		this.insets = layoutScope;
	}

	@Override
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		v1_2 paddingValues;
		boolean booleanValue;
		SettingsCategoryId categoryId = null;
		Unit voidValue = Unit.INSTANCE;
		switch (this.variant) {
			case 0:
				e1.g_2 paneScope = (e1.g_2) obj;
				Composer composer = (Composer) obj2;
				((Integer) obj3).intValue();
				int defaultValue = SettingsActivity.DEFAULT_VALUE;
				paneScope.getClass();
				SettingsSection[] settingsSectionArr = activity.getViewModel().sections;
				e1_2 destination = categoryHolder.c();
				// With no current destination, categoryId stays null and CategoryList receives
				// null.
				if (destination != null) {
					categoryId = (SettingsCategoryId) destination.b;
				}
				booleanValue = ((Boolean) expandedState.getValue()).booleanValue();
				ComposerImpl composerImpl = (ComposerImpl) composer;
				// The padding is computed in one of two replace groups with distinct keys, so
				// toggling the expanded flag swaps composition slots instead of reusing the other
				// branch's state. The list passes mask 13 to adjustPadding when collapsed and mask
				// 9 when expanded.
				if (!((Boolean) expandedState.getValue()).booleanValue()) {
					composerImpl.startReplaceGroup(685531897);
					paddingValues = TrackUiHelpers.adjustPadding(insets, 0.0f, 0.0f, composerImpl, 13);
					composerImpl.endReplaceGroup();
				} else {
					composerImpl.startReplaceGroup(685398349);
					paddingValues = TrackUiHelpers.adjustPadding(insets, 0.0f, 0.0f, composerImpl, 9);
					composerImpl.endReplaceGroup();
				}
				boolean h = composerImpl.changedInstance(activity);
				Object onSelect = composerImpl.rememberedValue();
				// The selector is remembered in a slot and rebuilt only when the activity instance
				// changes or the slot is empty; the list uses selector variant 1.
				if (h || onSelect == Composer.Companion.getEmpty()) {
					onSelect = new SettingsCategorySelector(activity, 1);
					composerImpl.updateRememberedValue(onSelect);
				}
				activity.CategoryList(settingsSectionArr, categoryId, booleanValue, (kotlin.jvm.functions.Function1) onSelect, paddingValues, null, composerImpl, 0);
				return voidValue;
			case 1:
				e1.g_2 paneScope2 = (e1.g_2) obj;
				Composer composer2 = (Composer) obj2;
				((Integer) obj3).intValue();
				int defaultValue2 = SettingsActivity.DEFAULT_VALUE;
				paneScope2.getClass();
				e1_2 destination2 = categoryHolder.c();
				SettingsCategoryId selectedId;
				// If there is no destination, or its id is null, the detail falls back to the view
				// model's searchResults value, so the detail is given whatever searchResults
				// currently holds.
				if (destination2 == null || (selectedId = (SettingsCategoryId) destination2.b) == null) {
					selectedId = (SettingsCategoryId) activity.getViewModel().searchResults.getValue();
				}
				booleanValue = ((Boolean) expandedState.getValue()).booleanValue();
				ComposerImpl composerImpl2 = (ComposerImpl) composer2;
				boolean h2 = composerImpl2.changedInstance(activity);
				Object onSelect2 = composerImpl2.rememberedValue();
				if (h2 || onSelect2 == Composer.Companion.getEmpty()) {
					onSelect2 = new SettingsCategorySelector(activity, 0);
					composerImpl2.updateRememberedValue(onSelect2);
				}
				kotlin.jvm.functions.Function1 function15 = (kotlin.jvm.functions.Function1) onSelect2;
				// As in the list pane, two keyed replace groups hold the padding; the detail uses
				// mask 13 when collapsed and mask 12 when expanded.
				if (!((Boolean) expandedState.getValue()).booleanValue()) {
					composerImpl2.startReplaceGroup(-545582086);
					paddingValues = TrackUiHelpers.adjustPadding(insets, 0.0f, 0.0f, composerImpl2, 13);
					composerImpl2.endReplaceGroup();
				} else {
					composerImpl2.startReplaceGroup(-545717556);
					paddingValues = TrackUiHelpers.adjustPadding(insets, 0.0f, 0.0f, composerImpl2, 12);
					composerImpl2.endReplaceGroup();
				}
				activity.CategoryDetail(selectedId, booleanValue, function15, paddingValues, composerImpl2, 0);
				return voidValue;
			case 2:
				Modifier modifier = Modifier.Companion;
				l1_2 scaffoldScope = (l1_2) obj;
				Composer composer3 = (Composer) obj2;
				int intValue = ((Integer) obj3).intValue();
				int defaultValue3 = SettingsActivity.DEFAULT_VALUE;
				scaffoldScope.getClass();
				x0_2 pane = scaffoldScope.a;
				k1_2 paneRole = pane.d();
				m1_2 motion = scaffoldScope.b;
				// The enter and exit transitions are derived from the pane's role and the
				// scaffold's motion value through the activity's static helpers.
				p0_2 enterTransition = SettingsActivity.resolveBoolState(paneRole, motion);
				q0_2 exitTransition = SettingsActivity.resolveOptionalState(pane.d(), motion);
				// When expanded, the pane gets a 4.0 shadow on top of the plain modifier. The low
				// bits of the incoming changed flags are kept and ORed with a fixed 0x30000 before
				// being passed on.
				m0_2.a(scaffoldScope, ((Boolean) expandedState.getValue()).booleanValue() ? app.tasks.ModifierHelpers.shadow(modifier, 4.0f) : modifier, enterTransition, exitTransition, null, ComposableLambdaKt.composableLambda(composer3, -736397164, true, new SettingsContentLambda(activity, categoryHolder, insets, expandedState, 0)), composer3, intValue & 14 | 0x30000, 8);
				return voidValue;
			default:
				l1_2 scaffoldScope2 = (l1_2) obj;
				Composer composer4 = (Composer) obj2;
				int intValue2 = ((Integer) obj3).intValue();
				int defaultValue4 = SettingsActivity.DEFAULT_VALUE;
				scaffoldScope2.getClass();
				LogCategory logCategory = LogCategory.DEFAULT;
				// Logging runs only when the DEFAULT category's minimum priority value is at most
				// 3, and it falls back to LoggerDefault.INSTANCE when no logger is installed. The
				// message pairs the navigator's current id with the view model's searchResults
				// value.
				if (logCategory.minPriority.value <= 3) {
					ILogger iLogger2 = Logger.logger;
					if (iLogger2 == null) {
						iLogger2 = LoggerDefault.INSTANCE;
					}
					String buildTag = Logger.buildTag(logCategory, null);
					e1_2 destination3 = categoryHolder.c();
					SettingsCategoryId currentId;
					if (destination3 != null) {
						currentId = (SettingsCategoryId) destination3.b;
					} else {
						currentId = null;
					}
					iLogger2.logInfo(buildTag, "current: " + currentId + ", last: " + activity.getViewModel().searchResults.getValue(), null);
				}
				// This is the same wrapping as in variant 2, but with no modifier and no shadow,
				// and it nests variant 1 for the detail.
				m0_2.a(scaffoldScope2, null, SettingsActivity.resolveBoolState(scaffoldScope2.a.d(), scaffoldScope2.b), SettingsActivity.resolveOptionalState(scaffoldScope2.a.d(), scaffoldScope2.b), null, ComposableLambdaKt.composableLambda(composer4, -78014285, true, new SettingsContentLambda(activity, categoryHolder, insets, expandedState, 1)), composer4, intValue2 & 14 | 0x30000, 9);
				return voidValue;
		}
	}

	/**
	 * This five-argument form is used for nested instances: the caller chooses the variant, and
	 * the argument order differs from the four-argument constructor.
	 */
	public SettingsContentLambda(SettingsActivity settingsActivity, androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator navigator, PaddingValues layoutScope, State composeState, int i) {
		this.variant = i;
		this.activity = settingsActivity;
		this.categoryHolder = navigator;
		this.insets = layoutScope;
		this.expandedState = composeState;
	}
}
