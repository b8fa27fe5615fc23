package app.project2;

import app.collections2.ListUtils;

import kotlin.collections.CollectionsKt;
import app.common.ResourceStrings;
import app.coordinate.RootDirectoryManager;
import app.coordinate.ServiceHelpers;
import app.errors.ErrorReporter;
import app.project.events.ProjectStateChangedEvent;
import app.gis.GisUtils;
import app.location3.FileUtils;
import app.map.layer2.TileLayer;
import app.map.view.MapRenderListener;
import app.mapmanager.SortComparator;
import app.mapmanager.SortComparator2;
import app.notify.BasePreference;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.ui11.DispatchingFunction;
import app.util8.ObjectReader;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.gis.project.layers.AProjectLayer;
import com.dradenia.locus.gis.project.layers.LayerDb;
import com.dradenia.locus.gis.project.layers.LayerMap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Class responsible for keeping all known projects.
 */
public final class ProjectsManager implements MapRenderListener {

    /**
     * Instance of the manager.
     */
    public static ProjectsManager instance;

    /** The shared manager, created on first use. */
    public static ProjectsManager getInstance() {
        return app.selection.SelectionGeometry.getProjectsManager();
    }

    public static ProjectsManager get() {
        return getInstance();
    }

    /**
     * Project stored as the last active one ({@link #lastActiveProject}), or null when no loaded
     * project has that id.
     */
    public static Project getLastActiveProject() {
        Long id = lastActiveProject.getValue();
        return id == null ? null : getInstance().findProjectById(id);
    }

    /**
     * Preference for storing last active project.
     */
    public static final PrefLong lastActiveProject = new PrefLong("KEY_L_LAST_ACTIVE_PROJECT", -1L, com.google.android.gms.internal.firebase_auth_api.y8_2.prim);

    /**
     * All loaded projects in this instance.
     */
    public final ArrayList<Project> projects = new ArrayList<Project>();

    /**
     * Basic constructor.
     */
    public ProjectsManager() {
        // load all existing projects
        loadProjects();

        // register ourselves into EventBus
        EventBus.getDefault().register(this);

        // register as listener for map layer changes
        ServiceHelpers.getMainTaskQueue().addListener(this);
    }

    /**
     * Load all existing projects from project directory.
     */
    public final void loadProjects() {
        // get project directory
        FileUtils fu = FileUtils.INSTANCE;
        // Each subdirectory of "projects/" under the root path is a candidate project. Only those
        // holding a config.lb file are loaded, and the rest are skipped without a message.
        File baseDir = new File(RootDirectoryManager.rootPath, "projects/");

        // list inner folders (projects)
        ArrayList<File> projects = FileUtils.listSubDirectories(baseDir);
        if (projects != null) {
            for (File project : projects) {
                try {
                    // if project is null or this is not a directory, check file existence
                    if ((project == null || !project.isDirectory())
                            || !(new File(project, "config.lb").exists())) {
                        continue;
                    }

                    // read project file
                    Project p = new Project();
                    // dirName is set before reading, because the config file is located through
                    // getDirectory().
                    p.dirName = project.getName();
                    p.read(new ObjectReader(FileUtils.INSTANCE.readBytes(
                            new File(p.getDirectory(), "config.lb"), -1)));

                    // open project database
                    p.openDatabase(false);

                    // add project to list
                    addProject2(p);
                } catch (Exception e) {
                    // One broken project only produces a warning toast and a log entry, and
                    // loading continues with the next directory.
                    String msg = ResourceStrings.getString(R.string.problem_with_loading_project_X, project.getName());
                    ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null);
                    toast.text = msg;
                    toast.show(0L);
                    LogCategory category = LogCategory.GENERAL;
                    if (category.minPriority.value <= 6) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        logger.logError(Logger.createTag(category, null), "addProject(" + project + ")", e);
                    }
                }
            }
        }

        // check duplicated IDs and fix them
        ArrayList<Project> projects2 = this.projects;
        // Among projects sharing an ID, the first one loaded keeps it. Every later one gets a new
        // random long, so lookups by ID no longer mix them up.
        HashSet<Long> ids = new HashSet<Long>();
        ArrayList<Project> uniqueProjects = new ArrayList<Project>();
        for (Project prj : projects2) {
            if (ids.add(prj.projectId)) {
                uniqueProjects.add(prj);
            }
        }
        Set<Project> duplicatedProjects = CollectionsKt.subtract(projects2, CollectionsKt.toList(uniqueProjects));
        for (Project prj : duplicatedProjects) {
            prj.projectId = new Random().nextLong();
        }
    }

    /**
     * Add project into list of {@link #projects}. Also if project with same project
     * directory already exists, it will be replaced by new one.
     *
     * @param p project to add
     */
    public final void addProject2(Project p) {
        // check if we already have such
        for (Project o : projects) {
            // The match is by directory, so a reloaded project replaces its older instance. The
            // break is required because removing inside a for-each loop would throw
            // ConcurrentModificationException on the next step.
            if (o.getDirectory().equals(p.getDirectory())) {
                projects.remove(o);
                break;
            }
        }

        // set item to list
        projects.add(p);

        // Permissions of all projects are recomputed on every addition, so loading N projects
        // recomputes them N times.
        updateProjectStates();
    }

    /**
     * Same as {@link #addProject2(Project)}.
     */
    public final void addProject(Project p) {
        addProject2(p);
    }

    /**
     * Get currently active project. This can be null, if there is no
     * active project.
     *
     * @return currently active project or null
     */
    public final Project getActiveProject() {
        // The first project in list order whose database is open counts as active.
        ArrayList<Project> prjs = projects;
        for (int i = 0, size = prjs.size(); i < size; i++) {
            if (prjs.get(i).isDatabaseOpen()) {
                return prjs.get(i);
            }
        }
        return null;
    }

    /**
     * Same as {@link #getActiveProject()}: the project whose database is open, or null.
     */
    public final Project getCurrentProject() {
        return getActiveProject();
    }

    /**
     * Get project according to known name. If no such project is found, null
     * is returned.
     *
     * @param name name of requested project
     * @return requested project or null
     */
    public final Project findProjectByName(String name) {
        for (Project item : projects) {
            // The lookup compares the directory name, case-insensitively, not the project title.
            if (item.getDirectory().getName().equalsIgnoreCase(name)) {
                // return associated project
                return item;
            }
        }
        return null;
    }

    /**
     * Get project according to provided ID. If no such project is found, null
     * is returned.
     *
     * @param projectId project ID
     * @return requested project or null
     */
    public final Project findProjectById(long projectId) {
        for (Project item : projects) {
            if (item.projectId == projectId) {
                return item;
            }
        }
        return null;
    }

    /** Same as {@link #findProjectById(long)}. */
    public final Project getProject(long projectId) {
        return findProjectById(projectId);
    }

    /**
     * Get all projects.
     *
     * @param sort sort order
     * @return all existing projects
     */
    public final ArrayList<Project> getProjects(ProjectSort sort) {
        // process a copy of the list
        ArrayList<Project> projects2 = new ArrayList<Project>(projects);

        // sort if required
        switch (sort) {
            // Sorting works on a copy, so the stored list keeps its insertion order.
            case RECENTLY_USED:
                // sort by recent usage
                CollectionsKt.sortWith(projects2, new SortComparator(24));
                break;

            case BY_NAME:
                // sort list of items by project name
                CollectionsKt.sortWith(projects2, new SortComparator2(new DispatchingFunction(26), 24));
                break;

            // A null sort throws NullPointerException at the switch before this branch is reached.
            default:
                ErrorReporter.report();
                return null;
        }

        return projects2;
    }

    /**
     * Get count of known projects without special ID.
     *
     * @return count of known projects
     */
    public final int countProjects() {
        ArrayList<Project> prjs = projects;
        int count = 0;
        // Projects with a special ID are left out of the count.
        if (prjs != null && prjs.isEmpty()) {
            return 0;
        }
        for (Project o : prjs) {
            if (o.hasSpecialId()) {
                continue;
            }
            // The counter is checked for wrap-around past Integer.MAX_VALUE.
            if (++count < 0) {
                GisUtils.throwCountOverflow();
            }
        }
        return count;
    }

    /**
     * Update permissions of all known projects.
     */
    public final void updateProjectStates() {
        // get projects
        List<Project> allProjects = getProjects(ProjectSort.RECENTLY_USED);

        // split into 2 groups with/without special ID
        ArrayList<Project> specialProj = new ArrayList<Project>();
        // The projects are split into special-ID and simple ones. Only simple projects are checked
        // against layer counts below.
        for (Project item : allProjects) {
            if (!item.hasSpecialId()) {
                continue;
            }
            specialProj.add(item);
        }
        Set<Project> simpleProj = CollectionsKt.subtract(allProjects, specialProj);

        // check layer limits of simple projects
        ArrayList<Project> simpleTemp = new ArrayList<Project>();
        for (Project proj : simpleProj) {
            // count project layers
            int countFiles = 0;
            for (AProjectLayer layer : proj.layers) {
                if (layer instanceof LayerDb && ++countFiles < 0) {
                    GisUtils.throwCountOverflow();
                }
            }
            int countMaps = 0;
            for (AProjectLayer layer : proj.layers) {
                if (layer instanceof LayerMap && ++countMaps < 0) {
                    GisUtils.throwCountOverflow();
                }
            }

            if (countFiles <= Integer.MAX_VALUE &&
                    countMaps <= Integer.MAX_VALUE) {
                simpleTemp.add(proj);
            }
        }
        List<Project> allowedProj = CollectionsKt.take(simpleTemp, Integer.MAX_VALUE);

        // set full permission for special projects and allowed simple projects
        for (Project p : CollectionsKt.intersect(specialProj, allowedProj)) {
            p.setPermissionTemp2(AccessLevel.FULL);
        }

        // set export permission for simple project above max
        for (Project p : CollectionsKt.subtract(CollectionsKt.subtract(allProjects, specialProj), allowedProj)) {
            // Every simple project not in allowedProj drops to EXPORT, which allows export but no
            // editing or reading.
            p.setPermissionTemp2(AccessLevel.EXPORT);
        }
    }

    /**
     * Call this to get current list of opened projects updated. Very good
     * idea is to be sure that there is no project opened. Otherwise
     * projects will not be updated.
     */
    public final void reloadProjects2() {
        // check if there is open project
        Project prj = getActiveProject();
        // Reloading clears and rebuilds the list, so it is refused while a project is active, and
        // only a warning is logged.
        if (prj != null) {
            LogCategory category = LogCategory.GENERAL;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                logger.logWarning(Logger.createTag(category, null),
                        "reloadProjects(), unable to reload projects when " + prj.title + " is active!", null);
            }
            return;
        }

        // store state of projects
        storeState2();

        // clear list of projects
        projects.clear();

        // load projects again
        loadProjects();
    }

    /**
     * Same as {@link #reloadProjects2()}.
     */
    public final void reloadProjects() {
        reloadProjects2();
    }

    /**
     * Stores the active project ID, or -1 when none is open, which matches the preference default,
     * so "none" and "never set" read the same.
     */
    public final void storeState2() {
        Project prj = getActiveProject();
        LogCategory category = LogCategory.GENERAL;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logDebug(Logger.buildTag(category, null), "storeState(), openedProject: " + prj);
        }

        if (prj != null) {
            // update preference
            BasePreference.setValueChecked(lastActiveProject, prj.projectId, false, false);
        } else {
            // just set preference
            BasePreference.setValueChecked(lastActiveProject, -1L, false, false);
        }
    }
	
    /**
     * Runs on the main thread for every ProjectStateChangedEvent. The active project is saved first, then its
     * ID is recorded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(ProjectStateChangedEvent event) {
        Project prj = getActiveProject();
        if (prj != null) {
            prj.saveProject();
        }
        storeState2();
    }

    @Override
    public final void onItemAdded(TileLayer tileLayer) {
        // get reference to project
        Project proj = getActiveProject();

        // Map layer changes while no project is open are ignored.
        if (proj == null) {
            LogCategory category = LogCategory.GENERAL;
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                logger.logDebug(Logger.createTag(category, "ProjectsManager"),
                        "onMapLayerChanged(" + tileLayer + "), no project is opened");
            }
            return;
        }

        // get project layer
        LayerMap layerMap = null;
        for (AProjectLayer item : proj.layers) {
            if (!(item instanceof LayerMap)) {
                continue;
            }

            LayerMap tempLayerMap = (LayerMap) item;
            // This is an identity comparison, so only the exact TileLayer instance held by a
            // project layer matches.
            if (tempLayerMap.getMapLayer() == tileLayer) {
                layerMap = tempLayerMap;
                break;
            }
        }

        // check, if we succeeded
        if (layerMap == null) {
            Objects.toString(tileLayer);
            return;
        }

        // notify found layerMap
        layerMap.onMapChanged(tileLayer);
    }
}
