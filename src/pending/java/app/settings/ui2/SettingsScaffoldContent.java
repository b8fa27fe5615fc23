package app.settings.ui2;

import app.tasks.u_2;

import androidx.lifecycle.l1_2;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.SettingsSection;
import com.dradenia.locus.settings.gui.SettingsActivity;

import app.altitude.ui.LambdaDispatcher;
import app.compass2.BitUtils;
import app.compose.NodeHelpers;
import app.fragment.FragmentUtils;
import app.support3.AppUtils;
import app.ui7.ComposablesKt;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;

import g0.b2_2;
import g0.f2_2;
import g0.t1_2;
import g0.z1_2;

import app.ui.delegate.b0_2;

import h80.c0_2;

import k1.g2_2;
import k1.h0_2;

import app.request.z_2;

import theme.AppTheme;
import theme.Colors;

public final class SettingsScaffoldContent implements i50.p_2 {
	public final g1.d_2 categoryHolder;
	public final g2_2 expandedState;
	public final boolean compact;
	public final c0_2 scope;
	public final q80.a_2 onBack;
	public final SettingsSection[] pages;
	public final SettingsActivity activity;

	public SettingsScaffoldContent(g1.d_2 navigator, g2_2 composeState, boolean z, c0_2 coroutineScope, q80.a_2 backCallback, SettingsSection[] settingsSectionArr, SettingsActivity settingsActivity) {
		this.categoryHolder = navigator;
		this.expandedState = composeState;
		this.compact = z;
		this.scope = coroutineScope;
		this.onBack = backCallback;
		this.pages = settingsSectionArr;
		this.activity = settingsActivity;
	}

	@Override
	public final Object m(Object obj, Object obj2, Object obj3, Object obj4) {
		t1_2 layoutScope = (t1_2) obj;
		t1_2 layoutScope2 = (t1_2) obj2;
		k1.l_2 composer = (k1.l_2) obj3;
		int intValue = ((Integer) obj4).intValue();
		int defaultValue = SettingsActivity.DEFAULT_VALUE;
		layoutScope.getClass();
		layoutScope2.getClass();
		// If neither bit 16 nor bit 32 is set, exactly one of them is added. Starting from 0,
		// intValue becomes 32 when f(layoutScope2) is true and 16 otherwise.
		if ((intValue & 48) == 0) {
			if (((h0_2) composer).f(layoutScope2)) {
				intValue |= 32;
			} else {
				intValue |= 16;
			}
		}
		h0_2 composerImpl = (h0_2) composer;
		// 145 is 128+16+1. Drawing is skipped only when O returns false, for example when bit 1 is
		// clear and bits 16 and 128 are set without 32.
		if (composerImpl.O(intValue & 1, (intValue & 145) != 144)) {
			a2.r_2 columnModifier = g0.c_2.D(f2_2.c, 0.0f, layoutScope2.c(), 0.0f, 0.0f, 13);
			g0.t_2 columnPolicy = g0.s.a(g0.c_2.e, a2.b_2.I, composerImpl, 0);
			int keyHash = Long.hashCode(composerImpl.T);
			u1.g_2 localMap = composerImpl.l();
			a2.r_2 materializedModifier = a2.a_2.c(columnModifier, composerImpl);
			y2.h_2.A.getClass();
			y2.f_2 nodeFactory = y2.g_2.b;
			// A new node is made with nodeFactory only when S is true; otherwise k0() is called.
			// Policy, locals, key hash and modifier are then set in that order, and the row below
			// repeats the same order.
			composerImpl.a0();
			if (composerImpl.S) {
				composerImpl.k(nodeFactory);
			} else {
				composerImpl.k0();
			}
			y2.e_2 setPolicy = y2.g_2.f;
			k1.r_2.x(setPolicy, columnPolicy, composerImpl);
			y2.e_2 setLocals = y2.g_2.e;
			k1.r_2.x(setLocals, localMap, composerImpl);
			Integer keyHashValue = keyHash;
			y2.e_2 setKeyHash = y2.g_2.g;
			k1.r_2.x(setKeyHash, keyHashValue, composerImpl);
			y2.d_2 applyKeyHash = y2.g_2.h;
			k1.r_2.u(composerImpl, applyKeyHash);
			y2.e_2 setModifier = y2.g_2.d;
			k1.r_2.x(setModifier, materializedModifier, composerImpl);
			boolean expanded = ((Boolean) expandedState.getValue()).booleanValue();
			a2.o_2 modifier = a2.o_2.b;
			// The breadcrumb row is drawn only when collapsed. Each X(...) below is closed by
			// p(false) on the same path, so keep them paired when adding branches.
			if (!expanded) {
				composerImpl.X(1894040838);
				a2.h_2 verticalAlignment = a2.b_2.G;
				a2.r_2 rowModifier = g0.c_2.D(f2_2.d(modifier, 48.0f), 4.0f, 0.0f, 0.0f, 0.0f, 14);
				b2_2 rowPolicy = z1_2.a(g0.c_2.c, verticalAlignment, composerImpl, 48);
				int keyHash2 = Long.hashCode(composerImpl.T);
				u1.g_2 localMap2 = composerImpl.l();
				a2.r_2 materializedModifier2 = a2.a_2.c(rowModifier, composerImpl);
				composerImpl.a0();
				if (composerImpl.S) {
					composerImpl.k(nodeFactory);
				} else {
					composerImpl.k0();
				}
				k1.r_2.x(setPolicy, rowPolicy, composerImpl);
				k1.r_2.x(setLocals, localMap2, composerImpl);
				NodeHelpers.setKeyHash(keyHash2, composerImpl, setKeyHash, composerImpl, applyKeyHash);
				k1.r_2.x(setModifier, materializedModifier2, composerImpl);
				k1.d_2 empty = k1.k.a;
				// The root crumb appears only when not compact. Its trailing arrow is drawn only
				// if at least one section follows.
				if (!compact) {
					composerImpl.X(-163059517);
					boolean f = composerImpl.f(categoryHolder) | composerImpl.h(scope) | composerImpl.h(onBack);
					Object onRootClick = composerImpl.L();
					if (f || onRootClick == empty) {
						onRootClick = new l1_2(categoryHolder, scope, onBack, 4);
						composerImpl.h0(onRootClick);
					}
					AppUtils.RootCrumb(false, (i50.k) onRootClick, composerImpl, 6);
					if (pages.length == 0) {
						composerImpl.X(-162565532);
						composerImpl.p(false);
					} else {
						StatusIconKt.StatusIcon(FragmentUtils.resourceIcon(composerImpl, -162690462, R.drawable.ic_arrow_simple_right, null, 6), null, null, null, null, composerImpl, 0, 30);
						composerImpl.p(false);
					}
					composerImpl.p(false);
				} else {
					composerImpl.X(-162535772);
					composerImpl.p(false);
				}
				composerImpl.X(-559430505);
				SettingsSection[] settingsSectionArr = this.pages;
				int length = settingsSectionArr.length;
				int i3 = 0;
				int i4 = 0;
				while (i3 < length) {
					SettingsSection settingsSection = settingsSectionArr[i3];
					int i5 = i4 + 1;
					StyledText styledText = new StyledText(settingsSection.title, new StyledText[0], 0L, 252);
					boolean h = composerImpl.h(activity) | composerImpl.h(settingsSection);
					Object onSectionClick = composerImpl.L();
					if (h || onSectionClick == empty) {
						onSectionClick = new LambdaDispatcher(12, activity, settingsSection);
						composerImpl.h0(onSectionClick);
					}
					AppUtils.SectionCrumb(settingsSection, styledText, false, null, (i50.k) onSectionClick, composerImpl, 64);
					// Arrows sit only between sections: with 3 pages, they follow indices 0 and 1
					// but not 2.
					if (i4 < this.pages.length - 1) {
						StatusIconKt.StatusIcon(FragmentUtils.resourceIcon(composerImpl, 1358263593, R.drawable.ic_arrow_simple_right, null, 6), null, null, null, null, composerImpl, 0, 30);
						composerImpl.p(false);
					} else {
						composerImpl.X(1358388523);
						composerImpl.p(false);
					}
					i3++;
					i4 = i5;
				}
				composerImpl.p(false);
				// p(true) closes the row begun by the a0() call above; the p(true) after
				// TwoPaneLayout closes the column.
				composerImpl.p(true);
				ComposablesKt.Divider(null, composerImpl, 0, 1);
				composerImpl.p(false);
			} else {
				composerImpl.X(1895821571);
				composerImpl.p(false);
			}
			// The four-argument SettingsContentLambda is variant 2, used for the list pane.
			// Variant 3 falls to the default branch, which draws the detail pane.
			BitUtils.TwoPaneLayout(this.categoryHolder, u1.h_2.d(386964541, new SettingsContentLambda(activity, expandedState, categoryHolder, layoutScope2), composerImpl), u1.h_2.d(1045347420, new SettingsContentLambda(activity, categoryHolder, layoutScope2, expandedState, 3), composerImpl), u_2.e(modifier, ((Colors) composerImpl.j(AppTheme.colorsLocal)).backgroundVariant, b0_2.b), null, composerImpl, 432);
			composerImpl.p(true);
		} else {
			composerImpl.R();
		}
		return z_2.a;
	}
}
