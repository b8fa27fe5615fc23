/*
 * Zero-argument actions for the project settings screen, chosen by kind. They open the coordinate
 * system picker, open the icon chooser, run the fragment's performAction, or check the project
 * name and start the save. Each action reads the fragment or its view model at the moment it is
 * invoked and returns Unit.
 */
package app.project.screen;

import app.export7.ActionHandler;

import android.os.Bundle;


import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.gui.projects.projectSettings.AddEditProjectViewModel;
import com.dradenia.locus.gis.gui.projects.projectSettings.ProjectSettingsSaveContinuation;

import app.crs.CrsPickerFragment;

import app.dialog.SidePanelActivity;

import forms.FormStateHolder;
import forms.ValidatedStateFlow;

import kotlinx.coroutines.Dispatchers;

import app.locus.handlers.TaggedDispatcher;

import p50.f0_2;

import app.request.j_2;
import kotlin.Unit;

import app.ui.support.FontLoader;

import app.ui7.StyledText;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

public final class ProjectActionLambda implements kotlin.jvm.functions.Function0 {
    /**
     * 0 opens the coordinate system picker, 1 the icon chooser, 2 calls performAction, and any
     * other value checks the name and saves. ProjectSettingsLambda's confirm button creates kind
     * 3.
     */
    public final int kind;
    public final ProjectSettingsFragment fragment;

    public ProjectActionLambda(ProjectSettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit voidValue = Unit.INSTANCE;
        ProjectSettingsFragment settingsFragment = fragment;
        switch (kind) {
            case 0:
                {
                    // requireActivity throws if the fragment is detached, and the cast fails if
                    // the host activity is not a SidePanelActivity.
                    SidePanelActivity activity = (SidePanelActivity) settingsFragment.requireActivity();
                    long currentTimeMillis = System.currentTimeMillis();
                    androidx.fragment.app.Fragment pickerFragment = new CrsPickerFragment();
                    Bundle arguments = new Bundle();
                    arguments.putInt("requestCode", 30005);
                    // The picker receives a fixed request code together with the current time in
                    // milliseconds as its instanceId.
                    arguments.putLong("instanceId", currentTimeMillis);
                    pickerFragment.setArguments(arguments);
                    f0_2.x0(activity, pickerFragment, "DIALOG_TAG_CRS_PICKER");
                    return voidValue;
                }
            case 1:
                // TaggedDispatcher variant 23, bound to this fragment, is the callback handed to
                // the chooser.
                FontLoader.showIconChooser(settingsFragment.requireActivity(), new TaggedDispatcher(settingsFragment, 23));
                return voidValue;
            case 2:
                ProjectSettingsFragment.performAction(settingsFragment);
                return voidValue;
            default:
                {
                    // Two entries, each pairing a message with a check. The empty-name text goes
                    // with ActionHandler(22), and the name-in-use text goes with
                    // ProjectResultCallback kind 0, which returns true when another project
                    // already has the name.
                    j_2[] filters = new j_2[2];
                    AddEditProjectViewModel viewModel = settingsFragment.createViewModel();
                    ValidatedStateFlow nameState = viewModel.nameState;
                    StyledText field = new StyledText(R.string.field_cannot_be_empty, new StyledText[0], 0L, 252);
                    ActionHandler actionHandler = new ActionHandler(22);
                    filters[0] = new j_2(field, actionHandler);
                    StyledText field2 = new StyledText(R.string.name_already_in_use, new StyledText[0], 0L, 252);
                    ProjectResultCallback resultCallback = new ProjectResultCallback(viewModel, 0);
                    filters[1] = new j_2(field2, resultCallback);
                    // save only when the name is not empty and not used by another project
                    if (nameState.compareAndSetAll(filters)) {
                        // The loading indicator is posted to the view model's messages before the
                        // save coroutine starts.
                        FormStateHolder.showLoading(viewModel.messages, 0, null, null, null, 15);
                        kotlinx.coroutines.CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                        kotlinx.coroutines.CoroutineDispatcher dispatchers = Dispatchers.getDefault();
                        // The save runs on the IO dispatcher inside the view model's scope, so it
                        // is cancelled together with that scope.
                        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ProjectSettingsSaveContinuation(viewModel, null));
                    }
                    return voidValue;
                }
        }
    }
}
