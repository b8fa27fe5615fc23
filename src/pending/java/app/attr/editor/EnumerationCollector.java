/*
 * A Function1 that appends to a shared output list, with the index choosing the job. Index 0
 * parses one delimited text line into an Enumeration. Index 1 filters OnlineMapProvider objects,
 * keeping only those that pass its checks. The order of the constructor's parameters decides the
 * index. The same flag means "keep the alias" for lines and "downloadable only" for providers.
 */
package app.attr.editor;

import app.geocache.util.LocusUtils;
import app.locus.tiles.OnlineMapProvider;
import app.locus.tiles.VisibilityState;
import app.ui.Utils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.data.Enumeration;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;

public final class EnumerationCollector implements kotlin.jvm.functions.Function1 {
    /**
     * This is set only by the constructors: 0 parses lines and 1 filters providers.
     */
    public final int index;
    public final ArrayList output;
    public final boolean flag;

    public EnumerationCollector(ArrayList output, boolean flag) {
        this.index = 0;
        this.output = output;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.index) {
            case 0: {
                String line = (String) arg;
                // The delimiter comes from a string resource. The first field becomes the name
                // after every U+FEFF byte-order mark is removed, so a BOM at the start of a file
                // does not end up in the first name.
                List<String> parts = StringsKt.split(line, new String[]{Utils.nameOf(R.string.param_import_enumerations_csv_delimiter, line)}, false, 0);
                String name = StringsKt.replace(parts.get(0), "\ufeff", "", false);
                String aliasCandidate = (String) t40.n_2.f1(1, parts);
                // When flag is false the second field is discarded, so the alias is always the
                // empty string. A null candidate also falls back to the empty string, so
                // Enumeration never receives a null alias.
                if (!flag) {
                    aliasCandidate = null;
                }
                String alias = aliasCandidate != null ? aliasCandidate : "";
                output.add(new Enumeration(name, alias));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                OnlineMapProvider provider = (OnlineMapProvider) arg;
                // A provider is added only if it passes every check: it uses no internal cache or
                // its map store can be opened, its status is VISIBLE, and it is downloadable
                // whenever flag is set.
                if (provider.usesInternalCache && !LocusUtils.canOpenMapStore(provider)) {
                    return kotlin.Unit.INSTANCE;
                }
                if (provider.status != VisibilityState.VISIBLE) {
                    return kotlin.Unit.INSTANCE;
                }
                if (flag && !provider.isDownloadable()) {
                    return kotlin.Unit.INSTANCE;
                }
                output.add(provider);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * Putting the boolean first selects index 1, the provider filter; the (ArrayList, boolean)
     * order selects line parsing instead.
     */
    public EnumerationCollector(boolean flag, ArrayList output) {
        this.index = 1;
        this.flag = flag;
        this.output = output;
    }
}
