/*
 * One Function2 class that dispatches to five settings UI composables, chosen by a mode fixed in
 * the constructor. Each constructor stores its arguments in the shared Object fields state, owner,
 * block and extra under different roles. invoke casts them back to the types that constructor
 * accepted before calling the target. The incoming change value is unboxed but not used; each
 * branch passes its own fixed constant through updateChangedFlags instead.
 */
package app.ui.content;

import androidx.compose.ui.Modifier;

import app.request.VoidValue;
import app.background.DialogsKt;
import app.support3.AppUtils;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import app.ui7.MenuItemBase;

import com.dradenia.locus.settings.SettingsSection;
import com.dradenia.locus.settings.gui.SettingsActivity;
import com.dradenia.locus.settings.gui.SettingsCategoryId;

import app.compose.foundation.ContentPadding;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;


import locus.ui.helpers.TrackUiHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SettingsContent implements Function2 {

    /**
     * Typed Object because its meaning changes with mode: it holds a SettingsSection, a
     * ContentPadding, a Function0 or a ComposableLambda, depending on the constructor.
     */
    public final Object state;
    public final Object owner;
    public final boolean enabled;
    public final Object block;
    public final Object extra;
    public final int mode;

    /**
     * Mode 4: invoke renders a text field section via AppUtils.ShowTextFieldSection.
     */
    public SettingsContent(SettingsSection state, StyledText owner, boolean enabled, Modifier extra, Function1 block, int flags) {
        this.mode = 4;
        this.state = state;
        this.owner = owner;
        this.enabled = enabled;
        this.extra = extra;
        this.block = block;
    }

    /**
     * Mode 3: the category id is kept in extra and the padding in state, and invoke calls
     * drawCategory on the stored SettingsActivity.
     */
    public SettingsContent(SettingsActivity owner, SettingsCategoryId extra, boolean enabled, Function1 block, ContentPadding state, int flags) {
        this.mode = 3;
        this.owner = owner;
        this.extra = extra;
        this.enabled = enabled;
        this.block = block;
        this.state = state;
    }

    /**
     * Mode 1: three Function0 values go into block, extra and state, and invoke passes them with
     * owner and enabled to DialogsKt.RemoveDialog.
     */
    public SettingsContent(Function0 block, StyledText owner, Function0 extra, boolean enabled, Function0 state, int flags) {
        this.mode = 1;
        this.block = block;
        this.owner = owner;
        this.extra = extra;
        this.enabled = enabled;
        this.state = state;
    }

    /**
     * Mode 2: the MenuItemBase is kept in block, and invoke hands it to
     * ComposablesKt.crossIconButton.
     */
    public SettingsContent(StyledText owner, MenuItemBase block, boolean enabled, Modifier extra, Function0 state, int flags) {
        this.mode = 2;
        this.owner = owner;
        this.block = block;
        this.enabled = enabled;
        this.extra = extra;
        this.state = state;
    }

    /**
     * Mode 0: invoke calls TrackUiHelpers.ArrowToggleButton with the ComposableLambda held in
     * state.
     */
    public SettingsContent(StyledText owner, boolean enabled, Function1 block, Modifier extra, ComposableLambda state, int flags) {
        this.mode = 0;
        this.owner = owner;
        this.enabled = enabled;
        this.block = block;
        this.extra = extra;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each constructor sets its own mode from 0 to 4, so the default branch is mode 4. The
        // casts in each branch match the field layout of the constructor that set that mode.
        switch (mode) {
            case 0:
                StyledText source = (StyledText) owner;
                Function1 p2_ = (Function1) block;
                Modifier value = (Modifier) extra;
                ComposableLambda p4 = (ComposableLambda) state;
                Composer $composer = (Composer) p1;
                ((Number) p2).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(196609);
                TrackUiHelpers.ArrowToggleButton(source, enabled, p2_, value, p4, $composer, flags);
                return VoidValue.INSTANCE;
            case 1:
                Function0 p1_ = (Function0) block;
                StyledText source2 = (StyledText) owner;
                Function0 value2 = (Function0) extra;
                Function0 p4_ = (Function0) state;
                Composer $composer2 = (Composer) p1;
                ((Number) p2).intValue();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(65);
                // Argument order follows RemoveDialog's parameters, not the field order: block
                // comes first, then owner, extra, enabled and state.
                DialogsKt.RemoveDialog(p1_, source2, value2, enabled, p4_, $composer2, flags2);
                return VoidValue.INSTANCE;
            case 2:
                StyledText source3 = (StyledText) owner;
                MenuItemBase value3 = (MenuItemBase) block;
                Modifier p2_2 = (Modifier) extra;
                Function0 p4_2 = (Function0) state;
                Composer $composer3 = (Composer) p1;
                ((Number) p2).intValue();
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(9);
                ComposablesKt.crossIconButton(source3, value3, enabled, p2_2, p4_2, $composer3, flags3);
                return VoidValue.INSTANCE;
            case 3:
                SettingsActivity target = (SettingsActivity) owner;
                SettingsCategoryId source4 = (SettingsCategoryId) extra;
                Function1 value4 = (Function1) block;
                ContentPadding state2 = (ContentPadding) state;
                Composer $composer4 = (Composer) p1;
                ((Number) p2).intValue();
                int flags4 = RecomposeScopeImplKt.updateChangedFlags(1);
                target.drawCategory(source4, enabled, value4, state2, $composer4, flags4);
                return VoidValue.INSTANCE;
            default:
                SettingsSection p1_2 = (SettingsSection) state;
                StyledText label = (StyledText) owner;
                Modifier p4_3 = (Modifier) extra;
                Function1 source5 = (Function1) block;
                Composer $composer5 = (Composer) p1;
                ((Number) p2).intValue();
                int flags5 = RecomposeScopeImplKt.updateChangedFlags(65);
                // The section held in state comes first here, unlike the other branches, which
                // start from owner.
                AppUtils.ShowTextFieldSection(p1_2, label, enabled, p4_3, source5, $composer5, flags5);
                return VoidValue.INSTANCE;
        }
    }
}
