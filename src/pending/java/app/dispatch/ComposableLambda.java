/*
 * A restartable composable body in which one class serves many call sites. It stores a kind
 * number, up to three captured objects and an int. When Compose invokes it with a composer, it
 * casts the captured objects back to the types that the chosen call needs. Constructors only fill
 * the five final fields, so one instance replays the same call with the same values every time.
 * invoke ignores its second argument, passes the stored flags on instead, and always returns
 * VoidValue.INSTANCE.
 */
package app.dispatch;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.arrays.ArrayHandler;
import app.attributetable.AttributeTableFragment;
import app.background.DialogsKt;
import app.backup.BackupScreen;
import kotlin.jvm.functions.Function3;
import app.compose.ComposeHelpers;
import app.compose.lambda.LambdaComposer;
import app.compose.lambda.LambdaContent;
import app.compose.lambda.LambdaHelpers;
import app.compose.lazy.PaletteColors;
import app.data.GeometryType;
import app.editpreference.EditPreferenceFragment;
import app.editpreference.PreferenceState;
import app.foundation.LayoutScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.geocache.util.LocusUtils;
import app.gnss4.TiltCompensationController;
import app.veldatix.VeldaTixCalibrationFragment;
import app.request.VoidValue;
import app.layers2.AddEditRuleFragment;
import app.layers2.SectionTokens;
import app.layers2.StyleEditor;
import app.layers4.LayerSelectionFragment;
import androidx.compose.ui.Modifier;
import app.layout.ScopeHolder;
import app.license.ActivationViewModel;
import app.license.ui.LicenseStartScreen;
import app.observe.ObservedValue;
import app.operations.BackupOperationState;
import app.runtime.MutableValue;
import app.scope.ScopeBox;
import app.startscreen.LoadingScreen;
import app.startscreen.ScreenViewModel;
import app.store.items.CheckForUpdatesFragment;
import app.ui7.StyledText;
import app.styled.StyledTextRenderer;
import app.taskrunner.TaskRunner;
import app.taskrunner.TaskSource;
import app.toggle.ToggleState;
import app.ui.ColorScheme;
import app.ui.ExpandableState;
import app.ui.FooterColors;
import app.ui.ScreenFooter;
import app.ui.StateHolder;
import app.ui.UiComposables;
import app.ui.content.ObservableState;
import app.units.ViewStyle;

import com.dradenia.locus.features.backup.BackupManagerActivity;

import drawer.DrawerBase;
import drawer.DrawerConfig;
import drawer.DrawerPanel;
import drawer.FullscreenConfig;

import usb.serial.UsbSerialReader;

import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

// kind selects which composable call this lambda runs again with the captured values.
public final class ComposableLambda implements Function2 {
	/**
	 * Picks the switch case in invoke. Values 0 to 28 have their own case, and anything else, such
	 * as 29 or -1, goes to the styled-text default.
	 */
	public final int kind;
	/**
	 * First captured object. Its runtime type must match the cast in the case for kind, for
	 * example a LicenseStartScreen for kind 28, or invoke throws ClassCastException.
	 */
	public final Object target;
	/**
	 * Second captured object, cast per kind. Case 15 passes it on uncast as a plain Object.
	 */
	public final Object argument;
	/**
	 * Third captured object, usually the modifier, scope, state or lambda body that the target
	 * call takes last.
	 */
	public final Object extra;
	/**
	 * Usually the changed bits recorded when the call was first made, which are later passed
	 * through updateChangedFlags with bit 0 set. For kinds 1, 7, 10, 14 and the default it is an
	 * ordinary argument passed straight through, and a fixed constant stands in for the changed
	 * bits.
	 */
	public final int flags;

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		int flags = this.flags;
		VoidValue voidValue = VoidValue.INSTANCE;
		Composer composer;
		// Each case casts the composer, calls exactly one composable with the captured values and
		// returns at once, so no case falls through to the next.
		switch(this.kind)
		{
			case 28:
				composer = (Composer) composerArg;
				((LicenseStartScreen) this.target).composeLicenseSection((ActivationViewModel) this.argument, (LayoutScope) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 27:
				composer = (Composer) composerArg;
				((LayerSelectionFragment) this.target).layerSelectionContent((PaletteColors) this.argument, (LayoutScope) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 26:
				composer = (Composer) composerArg;
				((ArrayHandler) this.target).render((Object[]) this.argument, (Function1) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 25:
				composer = (Composer) composerArg;
				// Static calls take their first value from target, so here target is the
				// LifecycleOwner itself rather than an object that owns the method.
				LocusUtils.ObserveLifecycle((LifecycleOwner) this.target, (ObservedValue) this.argument, (Function1) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 24:
				composer = (Composer) composerArg;
				SectionTokens.Section((GeometryType) this.target, (List) this.argument, (Modifier) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 23:
				composer = (Composer) composerArg;
				((AddEditRuleFragment) this.target).previewSection((StyleEditor) this.argument, (GeometryType) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 22:
				composer = (Composer) composerArg;
				((CheckForUpdatesFragment) this.target).showConfirmation((List) this.argument, (Function0) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 21:
				composer = (Composer) composerArg;
				((CheckForUpdatesFragment) this.target).renderState((BackupOperationState) this.argument, (LayoutScope) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			// Kinds 16 to 20 all call DialogsKt with a Function0 in target and a Function3 body in
			// extra. They differ only in the type of the middle value and in which DialogsKt
			// function is called.
			case 20:
				composer = (Composer) composerArg;
				DialogsKt.ContentDialog((Function0) this.target, (FullscreenConfig) this.argument, (Function3) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 19:
				composer = (Composer) composerArg;
				DialogsKt.DialogWithDirection((Function0) this.target, (DrawerConfig) this.argument, (Function3) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 18:
				composer = (Composer) composerArg;
				DialogsKt.AlertContent((Function0) this.target, (DrawerPanel) this.argument, (Function3) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 17:
				composer = (Composer) composerArg;
				DialogsKt.DialogByType((Function0) this.target, (UsbSerialReader) this.argument, (Function3) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 16:
				composer = (Composer) composerArg;
				DialogsKt.PlainDialog((Function0) this.target, (DrawerBase) this.argument, (Function3) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 15:
				composer = (Composer) composerArg;
				((LambdaContent) this.target).content(this.argument, (Function3) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 14:
				composer = (Composer) composerArg;
				// Here flags travels as the third argument and the changed bits are the constant
				// 1, so a stored value of 5 reaches composeItem as 5, not as 5 | 1.
				LambdaHelpers.composeItem((LambdaComposer) this.target, this.argument, this.flags, this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(1));
				return voidValue;
			case 13:
				composer = (Composer) composerArg;
				((VeldaTixCalibrationFragment) this.target).sensorTiltContent((TiltCompensationController) this.argument, (LayoutScope) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 12:
				composer = (Composer) composerArg;
				((AttributeTableFragment) this.target).drawBox((LayoutScope) this.argument, (ScopeBox) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 11:
				composer = (Composer) composerArg;
				ComposeHelpers.expandableSection((ExpandableState) this.target, (MutableValue) this.argument, (Function3) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 10:
				composer = (Composer) composerArg;
				((EditPreferenceFragment) this.target).preferenceContent((PreferenceState) this.argument, this.flags, (Modifier) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(1));
				return voidValue;
			case 9:
				composer = (Composer) composerArg;
				UiComposables.stateHolder((StateHolder) this.target, (Modifier) this.argument, (Function3) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 8:
				composer = (Composer) composerArg;
				UiComposables.androidView((View) this.target, (ViewStyle) this.argument, (Function0) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 7:
				composer = (Composer) composerArg;
				// flags is the second argument here, and the changed bits are fixed at 7 instead
				// of being derived from flags.
				ScreenFooter.footer((Modifier) this.target, this.flags, (Function1) this.argument, (FooterColors) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(7));
				return voidValue;
			case 6:
				composer = (Composer) composerArg;
				UiComposables.toggle((ToggleState) this.target, (Function0) this.argument, (ColorScheme) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			// Kinds 4 and 5 both cast target to the same activity. They differ only in which
			// render method receives argument and extra.
			case 5: {
				BackupManagerActivity activity = (BackupManagerActivity) this.target;
				composer = (Composer) composerArg;
				int companionValue = BackupManagerActivity.companionValue;
				activity.renderCloudUploadSwitch((ObservableState) this.argument, (ObservableState) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			}
			case 4: {
				BackupManagerActivity activity = (BackupManagerActivity) this.target;
				composer = (Composer) composerArg;
				int companionValue = BackupManagerActivity.companionValue;
				activity.renderBackupContent((List) this.argument, (BackupScreen) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			}
			case 3:
				composer = (Composer) composerArg;
				((LoadingScreen) this.target).contentInner((ScreenViewModel) this.argument, (Modifier) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 2:
				composer = (Composer) composerArg;
				TaskRunner.taskSourceContent((TaskSource) this.target, (Modifier) this.argument, (Function3) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			case 1:
				composer = (Composer) composerArg;
				// Unlike every other case, flags is passed last, after the fixed changed value 1.
				TaskRunner.taskModifierContent((Modifier) this.target, (TaskSource) this.argument, (Function1) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
				return voidValue;
			case 0:
				composer = (Composer) composerArg;
				ProfileSource.drawContent((ResourceUtils) this.target, (ScopeHolder) this.argument, (Function3) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return voidValue;
			// Reached by any kind outside 0 to 28. flags goes in as the second argument, and the
			// changed bits are the constant 9.
			default:
				composer = (Composer) composerArg;
				StyledTextRenderer.styledText((StyledText) this.target, this.flags, (Modifier) this.argument, (Function0) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(9));
				return voidValue;
		}
	}

	/**
	 * Fixes kind at 6, so invoke calls UiComposables.toggle with these three values in order.
	 */
	public ComposableLambda(ToggleState toggleState, Function0 function, ColorScheme colorScheme, int flags) {
		this.kind = 6;
		this.target = toggleState;
		this.argument = function;
		this.extra = colorScheme;
		this.flags = flags;
	}

	/**
	 * Fixes kind at 1, so flags later reaches taskModifierContent as its final argument.
	 */
	public ComposableLambda(Modifier modifier, TaskSource taskSource, Function1 function, int mask, int flags) {
		this.kind = 1;
		this.target = modifier;
		this.argument = taskSource;
		this.extra = function;
		this.flags = flags;
	}

	/**
	 * General constructor where the caller supplies kind. The overloads below differ only in where
	 * flags and kind sit among the parameters, and each stores the same five fields.
	 */
	public ComposableLambda(Object target, int flags, Object argument, Object extra, int mask, int kind) {
		this.kind = kind;
		this.target = target;
		this.flags = flags;
		this.argument = argument;
		this.extra = extra;
	}

	/**
	 * Same as the overload above, except that flags comes after argument instead of before it.
	 */
	public ComposableLambda(Object target, Object argument, int flags, Object extra, int mask, int kind) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
		this.flags = flags;
		this.extra = extra;
	}

	/**
	 * Takes flags and kind first, then the three captured objects in field order.
	 */
	public ComposableLambda(int flags, int kind, Object target, Object argument, Object extra) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
		this.extra = extra;
		this.flags = flags;
	}

	/**
	 * Fixes kind at 11, so expandableSection receives the state, the mutable value and the body.
	 */
	public ComposableLambda(ExpandableState expandableState, MutableValue mutableValue, Function3 composableBody, int flags) {
		this.kind = 11;
		this.target = expandableState;
		this.argument = mutableValue;
		this.extra = composableBody;
		this.flags = flags;
	}
}
