/*
 * Saves the add/edit project form as a coroutine body. With an existing project it writes the form
 * values into it, renaming its directory and database file when the title changes, then reloads
 * and reopens it. Without a project, or when the saved project cannot be found after the reload,
 * it closes the active project and creates, registers and opens a new one from the same values.
 * Values are read from the view model's state flows when the body runs, and file problems are
 * reported with toasts instead of exceptions.
 */
package com.dradenia.locus.gis.gui.projects.projectSettings;

import android.graphics.Bitmap;

import callbacks.ProjectCallback;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.Project;

import app.crs3.CrsEntity;

import app.location3.FileUtils;

import forms.ValidatedStateFlow;

import app.ui7.BitmapImageParams;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.project2.ProjectsManager;

import app.common.ResourceStrings;

import app.selection.SelectionGeometry;

import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.toast.ToastUtils;

/**
 * Coroutine body with one scope argument; create stores the scope, and invokeSuspend reads it back
 * first.
 */
public final class ProjectSettingsSaveContinuation extends SuspendLambda implements Function2 {
    public Object scope;
    public final AddEditProjectViewModel viewModel;

    public ProjectSettingsSaveContinuation(final AddEditProjectViewModel addEditProjectViewModel, final Continuation continuation) {
        super(2, continuation);
        this.viewModel = addEditProjectViewModel;
    }

    @Override
    public final Continuation create(final Object scope, final Continuation continuation) {
        final ProjectSettingsSaveContinuation projectSettingsSaveContinuation = new ProjectSettingsSaveContinuation(this.viewModel, continuation);
        projectSettingsSaveContinuation.scope = scope;
        return projectSettingsSaveContinuation;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Runs the body directly with Unit as the resume value. The body has no suspension points,
        // so it finishes within this call and Unit is returned.
        final ProjectSettingsSaveContinuation continuation = (ProjectSettingsSaveContinuation) this.create((CoroutineScope) o, (Continuation) o2);
        final Unit instance = Unit.INSTANCE;
        continuation.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(o);
        final AddEditProjectViewModel addEditProjectViewModel = this.viewModel;
        final MutableStateFlow crsState = addEditProjectViewModel.crsState;
        final MutableStateFlow iconState = addEditProjectViewModel.iconState;
        final MutableStateFlow descriptionState = addEditProjectViewModel.descriptionState;
        final ValidatedStateFlow nameState = addEditProjectViewModel.nameState;
        final ProjectsManager projectManager = addEditProjectViewModel.projectsManager;
        final Project project = addEditProjectViewModel.project;
        final Unit instance = Unit.INSTANCE;
        if (project != null) {
            // All five form values are read before the project is closed and changed.
            final String s = (String) nameState.state.getValue();
            final String s2 = (String) descriptionState.getValue();
            final Bitmap bitmap = ((BitmapImageParams) iconState.getValue()).bitmap;
            final int srid = ((CrsEntity) crsState.getValue()).srid;
            final int intValue = ((Number) addEditProjectViewModel.indexState.getValue()).intValue();
            // The project is closed before its files are moved, and it stays closed if any check
            // below ends the save early.
            project.close(true);
            Unit result;
            update: {
                // Only a title change beyond letter case moves files. For example, renaming
                // "Forest" to "forest" keeps the directory and database names and only updates the
                // title below.
                if (!project.title.equalsIgnoreCase(s)) {
                    final File projectDir = Project.getProjectDir(s);
                    // An existing directory for the new title is never overwritten. Each failure
                    // here shows a warning plus a generic unsuccessful toast and ends the save
                    // without touching project fields.
                    if (projectDir.exists()) {
                        ToastUtils.showShortWarning(ResourceStrings.getString(R.string.target_directory_X_exists, projectDir.getName()));
                        ToastUtils.INSTANCE.showProcessUnsuccessful();
                        result = instance;
                        break update;
                    }
                    project.getDirectory().renameTo(projectDir);
                    // The rename is judged by the directories themselves: the old one must be gone
                    // and the new one must exist.
                    if (project.getDirectory().exists()) {
                        ToastUtils.showShortWarning(ResourceStrings.getString(R.string.source_directory_X_cannot_be_deleted, project.getDirectory().getName()));
                        ToastUtils.INSTANCE.showProcessUnsuccessful();
                        result = instance;
                        break update;
                    }
                    if (project.getDirectory().exists() || !projectDir.exists()) {
                        ToastUtils.showShortWarning(ResourceStrings.getString(R.string.target_directory_X_cannot_be_created, projectDir.getName()));
                        ToastUtils.INSTANCE.showProcessUnsuccessful();
                        result = instance;
                        break update;
                    }
                    // dirName is switched before getDirectory is called again, so the database
                    // lookup uses the renamed directory. That database file then gets the
                    // directory name plus .db, e.g. directory Forest gives Forest.db.
                    project.dirName = projectDir.getName();
                    final File directory = project.getDirectory();
                    final File projectDb = Project.getProjectDb2(directory);
                    final String string = directory.getName() + ".db";
                    projectDb.renameTo(new File(directory, string));
                }
                // A null title or note keeps the old value and only logs a warning.
                if (s != null) {
                    project.title = s;
                }
                else {
                    Logger.logWarning("setMapFileUri(), invalid parameter");
                }
                if (s2 != null) {
                    project.note = s2;
                }
                else {
                    Logger.logWarning("setDesc(), invalid parameter");
                }
                project.setIcon(bitmap);
                // The selected srid is stored in the project's zoomLevel field, the same field the
                // view model reads it from when editing.
                project.zoomLevel = srid;
                project.setSelectedIndex(intValue);
                project.saveProject();
                final PrefLong lastActiveProject = ProjectsManager.lastActiveProject;
                SelectionGeometry.getProjectsManager().reloadProjects();
                // After the reload the project is looked up again by id, and that instance is the
                // one opened.
                final Project findProjectById = projectManager.findProjectById(project.projectId);
                // when the saved project cannot be found again, a new one is created below
                result = null;
                if (findProjectById != null) {
                    Logger.logWarning("open(), project: " + findProjectById.title);
                    boolean opened;
                    try {
                        // An exception from open counts the same as a false result: a toast is
                        // shown and the project is closed again.
                        opened = findProjectById.open();
                    }
                    catch (Exception ex) {
                        Logger.logError(ex, "open()");
                        opened = false;
                    }
                    if (!opened) {
                        final String message = ResourceStrings.getString(R.string.project_X_cannot_be_opened, findProjectById.getName());
                        final ToastPresenter toastPresenter = new ToastPresenter(NotificationLevel.ALERT, ToastDuration.SHORT, null);
                        toastPresenter.text = message;
                        toastPresenter.show(0L);
                        findProjectById.close(false);
                    }
                    // The view model is refreshed whether or not opening succeeded.
                    addEditProjectViewModel.refresh();
                    result = instance;
                }
            }
            // A null result means the reloaded list lacks the project, so control falls through to
            // create a new project from the same form values.
            if (result != null) {
                return instance;
            }
        }
        // Any active project is closed before the new one is created and opened.
        final Project activeProject = projectManager.getActiveProject();
        if (activeProject != null) {
            activeProject.close(true);
        }
        final Bitmap bitmap2 = ((BitmapImageParams) iconState.getValue()).bitmap;
        final String s3 = (String) nameState.state.getValue();
        final String s4 = (String) descriptionState.getValue();
        final int srid2 = ((CrsEntity) crsState.getValue()).srid;
        // The directory name comes from the sanitized title, while the title itself is stored
        // unchanged.
        final String dirName = FileUtils.sanitizeFileName(s3);
        final Project newProject = new Project();
        newProject.dirName = dirName;
        newProject.title = s3;
        newProject.note = s4;
        newProject.setIcon(bitmap2);
        newProject.zoomLevel = srid2;
        newProject.create(true);
        projectManager.addProject(newProject);
        newProject.open3(new ProjectCallback(9, addEditProjectViewModel, newProject));
        return instance;
    }
}
