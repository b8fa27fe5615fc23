/*
 * Composes the settings scaffold body: a full-size column, padded at the top by the second padding
 * argument, that holds an optional breadcrumb row followed by the two-pane layout. The breadcrumb
 * row appears only when expandedState is false. Unless compact is set, the row starts with a root
 * crumb; it then shows one crumb per section, with arrow separators between them, and ends with a
 * spacer. The two panes are SettingsContentLambda instances of variants 2 and 3, sharing the
 * navigator, expanded state, second padding and activity captured here. The coroutine scope and
 * mutex only feed the remembered root-crumb callback.
 */
package app.settings.ui2;

import app.tasks.ModifierHelpers;
import app.ui.content.ObservableState;

import androidx.lifecycle.l1_2;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.SettingsSection;
import com.dradenia.locus.settings.gui.SettingsActivity;

import app.altitude.ui.LambdaDispatcher;
import app.compass2.BitUtils;
import app.fragment.FragmentUtils;
import app.support3.AppUtils;
import app.ui7.ComposablesKt;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;



import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;


import kotlin.Unit;

import theme.AppTheme;
import theme.Colors;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Alignment.Vertical;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsScaffoldContent implements kotlin.jvm.functions.Function4 {
	public final ThreePaneScaffoldNavigator categoryHolder;
	public final State expandedState;
	public final boolean compact;
	public final CoroutineScope scope;
	public final Mutex onBack;
	public final SettingsSection[] pages;
	public final SettingsActivity activity;

	/**
	 * compact suppresses the root crumb; the sections array sets both the crumbs and whether an
	 * arrow follows the root crumb.
	 */
	public SettingsScaffoldContent(ThreePaneScaffoldNavigator navigator, State composeState, boolean z, CoroutineScope coroutineScope, Mutex backCallback, SettingsSection[] settingsSectionArr, SettingsActivity settingsActivity) {
		this.categoryHolder = navigator;
		this.expandedState = composeState;
		this.compact = z;
		this.scope = coroutineScope;
		this.onBack = backCallback;
		this.pages = settingsSectionArr;
		this.activity = settingsActivity;
	}

	@Override
	public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
		PaddingValues layoutScope = (PaddingValues) obj;
		PaddingValues layoutScope2 = (PaddingValues) obj2;
		Composer composer = (Composer) obj3;
		int intValue = ((Integer) obj4).intValue();
		int defaultValue = SettingsActivity.DEFAULT_VALUE;
		// Both padding arguments are null-checked through getClass, which throws
		// NullPointerException on null.
		layoutScope.getClass();
		layoutScope2.getClass();
		// When the caller left both bits of 48 clear, the change flag for the second padding is
		// computed here: 32 if composerImpl.changed reports a change, and 16 if it does not.
		if ((intValue & 48) == 0) {
			if (((ComposerImpl) composer).changed(layoutScope2)) {
				intValue |= 32;
			} else {
				intValue |= 16;
			}
		}
		ComposerImpl composerImpl = (ComposerImpl) composer;
		// The whole body is skipped only when the mask test against 145 gives 144 and the composer
		// is skipping; any other outcome recomposes the column.
		if ((intValue & 145) != 144 || !composerImpl.getSkipping()) {
			Modifier columnModifier = ObservableState.padding(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), 0.0f, ModifierHelpers.topPadding(layoutScope2), 0.0f, 0.0f, 13);
			MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
			int keyHash = composerImpl.getCompoundKeyHash();
			CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
			Modifier materializedModifier = ComposedModifierKt.materializeModifier(composerImpl, columnModifier);
			Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
			// Node setup follows the inline layout pattern: a new node is created while inserting,
			// otherwise the existing node is reused. Each of the measure policy, locals, key hash
			// and modifier is applied only when it differs from the remembered value, so unchanged
			// properties are not re-applied on every recomposition.
			composerImpl.startReusableNode();
			if (composerImpl.getInserting()) {
				composerImpl.createNode(nodeFactory);
			} else {
				composerImpl.useNode();
			}
			Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
			if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), columnPolicy)) { composerImpl.updateRememberedValue(columnPolicy); composerImpl.apply(columnPolicy, setPolicy); }
			Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
			if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, setLocals); }
			Integer keyHashValue = keyHash;
			Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
			if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHashValue)) { composerImpl.updateRememberedValue(keyHashValue); composerImpl.apply(keyHashValue, setKeyHash); }
			// (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
			Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
			if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materializedModifier)) { composerImpl.updateRememberedValue(materializedModifier); composerImpl.apply(materializedModifier, setModifier); }
			boolean expanded = ((Boolean) expandedState.getValue()).booleanValue();
			Modifier.Companion modifier = Modifier.Companion;
			// The breadcrumb row is built only in the collapsed state; the else branch opens and
			// closes an empty replace group so that each state keeps its own group key.
			if (!expanded) {
				composerImpl.startReplaceGroup(1894040838);
				Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
				Modifier rowModifier = ObservableState.padding(ModifierHelpers.height(modifier, 48.0f), 4.0f, 0.0f, 0.0f, 0.0f, 14);
				MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composerImpl, 48);
				int keyHash2 = composerImpl.getCompoundKeyHash();
				CompositionLocalMap localMap2 = composerImpl.getCurrentCompositionLocalMap();
				Modifier materializedModifier2 = ComposedModifierKt.materializeModifier(composerImpl, rowModifier);
				composerImpl.startReusableNode();
				if (composerImpl.getInserting()) {
					composerImpl.createNode(nodeFactory);
				} else {
					composerImpl.useNode();
				}
				if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowPolicy)) { composerImpl.updateRememberedValue(rowPolicy); composerImpl.apply(rowPolicy, setPolicy); }
				if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap2)) { composerImpl.updateRememberedValue(localMap2); composerImpl.apply(localMap2, setLocals); }
				if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(keyHash2))) { composerImpl.updateRememberedValue(Integer.valueOf(keyHash2)); composerImpl.apply(Integer.valueOf(keyHash2), setKeyHash); }
				if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materializedModifier2)) { composerImpl.updateRememberedValue(materializedModifier2); composerImpl.apply(materializedModifier2, setModifier); }
				Object empty = Composer.Companion.getEmpty();
				// Without compact, the row begins with a root crumb whose click callback is
				// remembered until the navigator, scope or mutex instance changes.
				if (!compact) {
					composerImpl.startReplaceGroup(-163059517);
					boolean f = composerImpl.changed(categoryHolder) | composerImpl.changedInstance(scope) | composerImpl.changedInstance(onBack);
					Object onRootClick = composerImpl.rememberedValue();
					if (f || onRootClick == empty) {
						onRootClick = new l1_2(categoryHolder, scope, onBack, 4);
						composerImpl.updateRememberedValue(onRootClick);
					}
					AppUtils.RootCrumb(false, (kotlin.jvm.functions.Function1) onRootClick, composerImpl, 6);
					// An arrow follows the root crumb only when there is at least one section; an
					// empty array leaves the root crumb standing alone, inside an empty keyed
					// group.
					if (pages.length == 0) {
						composerImpl.startReplaceGroup(-162565532);
						composerImpl.endReplaceGroup();
					} else {
						StatusIconKt.drawAvatarImage(FragmentUtils.createIndexed(composerImpl, -162690462, R.drawable.ic_arrow_simple_right, null, 6), null, null, null, null, composerImpl, 0, 30);
						composerImpl.endReplaceGroup();
					}
					composerImpl.endReplaceGroup();
				} else {
					composerImpl.startReplaceGroup(-162535772);
					composerImpl.endReplaceGroup();
				}
				composerImpl.startReplaceGroup(-559430505);
				SettingsSection[] settingsSectionArr = this.pages;
				int length = settingsSectionArr.length;
				int i3 = 0;
				int i4 = 0;
				// i3 walks the array while i4 serves as the position for the separator test; both
				// start at 0 and advance together, so they hold the same value on each pass.
				while (i3 < length) {
					SettingsSection settingsSection = settingsSectionArr[i3];
					int i5 = i4 + 1;
					StyledText styledText = new StyledText(settingsSection.titleRes, new StyledText[0], 0L, 252);
					// Each section's click callback is remembered and rebuilt when either the
					// activity or that section object changes, so a changed section gets a fresh
					// LambdaDispatcher.
					boolean h = composerImpl.changedInstance(activity) | composerImpl.changedInstance(settingsSection);
					Object onSectionClick = composerImpl.rememberedValue();
					if (h || onSectionClick == empty) {
						onSectionClick = new LambdaDispatcher(12, activity, settingsSection);
						composerImpl.updateRememberedValue(onSectionClick);
					}
					AppUtils.SectionCrumb(settingsSection, styledText, false, null, (kotlin.jvm.functions.Function1) onSectionClick, composerImpl, 64);
					// An arrow is drawn after every crumb except the last: with three sections,
					// indices 0 and 1 get arrows and index 2 does not.
					if (i4 < this.pages.length - 1) {
						StatusIconKt.drawAvatarImage(FragmentUtils.createIndexed(composerImpl, 1358263593, R.drawable.ic_arrow_simple_right, null, 6), null, null, null, null, composerImpl, 0, 30);
						composerImpl.endReplaceGroup();
					} else {
						composerImpl.startReplaceGroup(1358388523);
						composerImpl.endReplaceGroup();
					}
					i3++;
					i4 = i5;
				}
				composerImpl.endReplaceGroup();
				// endNode closes the row, so the spacer that follows sits in the column after the
				// row.
				composerImpl.endNode();
				ComposablesKt.drawSpacer(null, composerImpl, 0, 1);
				composerImpl.endReplaceGroup();
			} else {
				composerImpl.startReplaceGroup(1895821571);
				composerImpl.endReplaceGroup();
			}
			// The list pane uses the four-argument SettingsContentLambda, which sets variant 2,
			// and the detail pane uses variant 3; both are drawn over the theme's
			// backgroundVariant colour with a rectangle shape.
			BitUtils.TwoPaneLayout(this.categoryHolder, ComposableLambdaKt.composableLambda(composerImpl, 386964541, true, new SettingsContentLambda(activity, expandedState, categoryHolder, layoutScope2)), ComposableLambdaKt.composableLambda(composerImpl, 1045347420, true, new SettingsContentLambda(activity, categoryHolder, layoutScope2, expandedState, 3)), ModifierHelpers.background(modifier, ((Colors) composerImpl.consume(AppTheme.colorsLocal)).backgroundVariant, androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape()), null, composerImpl, 432);
			// This closes the column node that was opened before the breadcrumb row.
			composerImpl.endNode();
		} else {
			composerImpl.skipToGroupEnd();
		}
		return Unit.INSTANCE;
	}
}
