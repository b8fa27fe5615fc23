/*
 * Single-argument callbacks bound to the add/edit project view model. Kind 0 checks whether a
 * proposed name clashes with an existing project and returns a Boolean. The other kind takes a
 * picker result Intent, looks up the coordinate system it names and stores it in crsState.
 */
package app.project.screen;

import android.content.Intent;

import com.dradenia.locus.gis.gui.projects.projectSettings.AddEditProjectViewModel;
import com.dradenia.locus.gis.project.Project;

import app.crs2.CrsUtils;


import app.crs3.CrsEntity;

import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.ArrayList;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.project2.ProjectsManager;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.LazyKt;

public final class ProjectResultCallback implements Function1 {
    public final int kind;
    /**
     * Supplies both the project list, through its ProjectsManager, and the project being edited,
     * which is null while a new project is created.
     */
    public final AddEditProjectViewModel host;

    public ProjectResultCallback(AddEditProjectViewModel host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        AddEditProjectViewModel host = this.host;
        switch (kind) {
            case 0: {
                String name = (String) value;
                name.getClass();
                ProjectsManager manager = host.projectsManager;
                Project projectToExclude = host.project;
                manager.getClass();
                // The clash check compares the directory name derived from the proposed name, not
                // just the title.
                File directory = Project.getProjectDir(name);
                ArrayList projects = manager.projects;
                int count = projects.size();
                boolean conflict = false;
                // another project already uses this name or its directory name
                for (int i = 0; i < count; i++) {
                    Project project = (Project) projects.get(i);
                    // The edited project is skipped, so keeping its own name is no clash. Both
                    // comparisons ignore case. For example, renaming project "Roads" to "roads"
                    // returns false, while another project titled "ROADS" makes it true. An empty
                    // list returns false.
                    if ((projectToExclude == null || !projectToExclude.equals(project))
                            && (StringsKt.equals(project.title, name, true)
                                    || StringsKt.equals(project.getDirectory().getName(), directory.getName(), true))) {
                        conflict = true;
                        break;
                    }
                }
                return conflict;
            }
            default: {
                Intent output = (Intent) value;
                output.getClass();
                // If the Intent carries no "result" extra, the id is -1.
                int crsId = output.getIntExtra("result", -1);
                Lazy lazyDb = CrsUtils.crsDatabase;
                CrsEntity crs = CrsUtils.getCrsDatabase().crsDao().findById(crsId);
                // When no coordinate system matches the id, crsState keeps its current value.
                if (crs != null) {
                    MutableStateFlow stateFlow = host.crsState;
                    stateFlow.getClass();
                    stateFlow.setValue(crs);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
