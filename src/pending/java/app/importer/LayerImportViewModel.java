/*
 * Holds the settings of a layer import for one project and a set of file paths: the text encoding,
 * the coordinate system code and the encodings offered for choice. The constructor picks defaults,
 * and the two selection methods replace them with the user's choices. It also creates the
 * LayerImporter for the project and exposes that importer's progress flow.
 */
package app.importer;


import kotlin.text.StringsKt;
import androidx.lifecycle.ViewModel;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.Project;

import app.common.ResourceStrings;
import app.encoding.CharsetUtils;
import app.location3.FileUtils;
import app.project2.ProjectSettings;
import app.selection.SelectionGeometry;

import kotlinx.coroutines.flow.MutableStateFlow;

import forms.FormStateHolder;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;


public final class LayerImportViewModel extends ViewModel {

    public final String[] names;
    public final Project project;
    public Charset charset;
    public final ArrayList charsetNames;
    public final FormStateHolder converter;
    public final LayerImporter reader;
    public int crs;
    public final MutableStateFlow progressState;

    public LayerImportViewModel(long id, String[] names) {
        this.names = names;
        PrefLong lastActiveProject = ProjectSettings.lastActiveProject;
        this.project = SelectionGeometry.getProjectsManager().findProjectById(id);

        // The first path whose encoding CharsetUtils can detect decides the charset, and later
        // paths are not examined. If none can be detected, the platform default is used.
        Charset charset = null;
        int i0 = 0;
        for (int i1 = names.length; i0 < i1; ++i0) {
            charset = CharsetUtils.detectCharset(names[i0]);
            if (charset != null) break;
        }
        if (charset == null) {
            charset = Charset.defaultCharset();
            charset.getClass();
        }
        this.charset = charset;

        int crs;
        // The CSV rule looks only at the first path, so names must hold at least one element. A
        // CSV file gets the resource default CRS unless that default is 0. Every other case takes
        // the project's zoomLevel value.
        if (FileUtils.getExtension(this.names[0]).equalsIgnoreCase("csv")
                && ResourceStrings.getInteger(R.integer.param_default_csv_layer_import_crs) != 0) {
            crs = ResourceStrings.getInteger(R.integer.param_default_csv_layer_import_crs);
        } else {
            crs = this.project.zoomLevel;
        }
        this.crs = crs;

        Set<String> set = Charset.availableCharsets().keySet();

        set.getClass();
        Iterable<String> iterable = (Iterable<String>) set;
        Collection<String> list = new ArrayList<>();

        // skip non-standard charsets
        for (Object o: iterable) {
            // The check is case-sensitive, so only lowercase "x-" prefixes are left out, while
            // names such as "UTF-8" are kept.
            if (!StringsKt.startsWith((String) o, "x-", false)) {
                list.add((String) o);
            }
        }

        this.charsetNames = (ArrayList<String>) list;
        this.converter = new FormStateHolder();

        // requireNonNull throws NullPointerException if no project was found for the id.
        this.reader = new LayerImporter(Objects.requireNonNull(this.project));
        // This is the importer's own flow object, so observers of progressState see every value
        // the importer writes.
        this.progressState = this.reader.progress;
    }

    /** The user picked the coordinate system of the imported data: its srid is used. */
    public final void onCrsSelected(app.crs3.CrsEntity selected) {
        this.crs = selected.srid;
    }

    /** The user picked the encoding of the imported files, by its name from charsetNames. */
    public final void onCharsetSelected(Object name) {
        this.charset = Charset.forName((String) name);
    }
}
