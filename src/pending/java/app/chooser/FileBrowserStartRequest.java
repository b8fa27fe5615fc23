/*
 * Collects the options for one file-browser launch and turns them into an Intent for
 * FileBrowserActivity. The constructor filters the requested sources and fills in defaults, then
 * hands the object to an optional init function that may overwrite any field. createIntent copies
 * the fields into extras, skipping a blank baseUri and any null optional value, and toString
 * renders every field.
 */
package app.chooser;



import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.content.Intent;

import app.common.ResourceStrings;

import app.collections2.ListUtils;

import app.format.HtmlFormatter;

import app.fragment.FragmentUtils;

import kotlin.jvm.functions.Function1;

import app.text.StringUtils;

import app.ui.Utils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.fileBrowser.FileBrowserActivity;

import java.util.ArrayList;
import java.util.Collection;

public final class FileBrowserStartRequest {
    /**
     * Optional; sent as autoAcceptAcoFiles only when non-null.
     */
    public String[] autoAcceptAcoFiles;
    public String baseUri;
    public boolean allowMultiSelect;
    public int[] allowedSources;
    public boolean canSelectFile;
    /**
     * Fixed at construction; sent as an extra, and used by launchFileBrowser as the activity
     * request code.
     */
    public final int requestCode;
    public String remoteFilePrefill;
    public String sourceLocalRoot;
    public String[] supportedFormats;
    public String specialKey;
    public boolean canSelectDir;

    public FileBrowserStartRequest(int requestCode, int[] sources, Function1 init) {
        Collection collection;
        // Null sources throw NullPointerException before anything is assigned.
        sources.getClass();
        this.requestCode = requestCode;
        collection = new ArrayList();
        // Cloud sources are kept only when their API key is configured.
        for (int source : sources) {
            // E.g. sources [0, 1, 3] with a blank dropbox_key and onedrive_key "abc" yield
            // allowedSources [0, 3]; ids other than 1 and 3 are always kept.
            boolean available = true;
            if (source == 1) {
                String key = ResourceStrings.getString(R.string.dropbox_key);
                key.getClass();
                if (StringsKt.isBlank(key)) {
                    available = false;
                }
            } else if (source == 3) {
                String key = ResourceStrings.getString(R.string.onedrive_key);
                key.getClass();
                if (StringsKt.isBlank(key)) {
                    available = false;
                }
            }
            if (available) {
                collection.add(source);
            }
        }
        this.allowedSources = CollectionsKt.toIntArray(collection);
        // Defaults are set after filtering and before init, so init sees them and any value it
        // assigns wins.
        this.baseUri = "";
        this.canSelectFile = true;
        this.specialKey = "";
        this.sourceLocalRoot = "";
        // A null init leaves the defaults: files selectable, directories not, single selection and
        // no formats.
        if (init != null) {
            init.invoke(this);
        }
    }

    /** {@link #supportedFormats}: the file extensions the browser offers. */
    public final String[] getExtensions() {
        return this.supportedFormats;
    }

    public final void setExtensions(String[] extensions) {
        this.supportedFormats = extensions;
    }

    /** {@link #baseUri}: the directory the browser opens in. */
    public final String getStartDirectory() {
        return this.baseUri;
    }

    public final void setStartDirectory(String startDirectory) {
        this.baseUri = startDirectory;
    }

    public final Intent createIntent(Context context) {
        context.getClass();
        Intent intent = new Intent(context, FileBrowserActivity.class);
        intent.putExtra("requestCode", this.requestCode);
        // Blank values such as "" or "  " are left out, so the browser then gets no baseUri extra.
        if (!StringsKt.isBlank(this.baseUri)) {
            intent.putExtra("baseUri", this.baseUri);
        }
        // Sources and the three booleans are always sent, even when empty or false.
        intent.putExtra("allowedSources", this.allowedSources);
        String[] formats = this.supportedFormats;
        if (formats != null) {
            intent.putExtra("supportedFormats", formats);
        }
        intent.putExtra("canSelectDir", this.canSelectDir);
        intent.putExtra("canSelectFile", this.canSelectFile);
        intent.putExtra("allowMultiSelect", this.allowMultiSelect);
        String prefill = this.remoteFilePrefill;
        if (prefill != null) {
            intent.putExtra("remoteFilePrefill", prefill);
        }
        // specialKey and sourceLocalRoot are sent even when they are empty strings.
        intent.putExtra("specialKey", this.specialKey);
        String[] acceptFiles = this.autoAcceptAcoFiles;
        if (acceptFiles != null) {
            intent.putExtra("autoAcceptAcoFiles", acceptFiles);
        }
        intent.putExtra("sourceLocalRoot", this.sourceLocalRoot);
        return intent;
    }

    @Override
    public final String toString() {
        int[] sources = this.allowedSources;
        // A limit of -1 means no truncation, so every source id is listed and the "..." marker
        // never appears.
        String sourcesText = ArraysKt.joinToString(sources, ", ", "", "", -1, "...", null);
        String uri = this.baseUri;
        String[] formats = this.supportedFormats;
        // Null formats show as the text "null" once appended, since StringBuilder writes null
        // strings that way.
        String formatsText = formats != null ? ArraysKt.joinToString(formats, ", ", "", "", -1, "...", null) : null;
        boolean selectDir = this.canSelectDir;
        boolean selectFile = this.canSelectFile;
        boolean multiSelect = this.allowMultiSelect;
        String prefill = this.remoteFilePrefill;
        String key = this.specialKey;
        String[] acceptFiles = this.autoAcceptAcoFiles;
        String acceptFilesText = acceptFiles != null ? ArraysKt.joinToString(acceptFiles, ", ", "", "", -1, "...", null) : null;
        String localRoot = this.sourceLocalRoot;
        StringBuilder sb = FragmentUtils.buildFiveStrings("FileBrowserStartRequest [allowedSources: ", sourcesText, ", baseUri: ", uri, ", supportedFormats: ");
        sb.append(formatsText);
        sb.append(", canSelectDirectory: ");
        sb.append(selectDir);
        sb.append(", canSelectFiles: ");
        sb.append(selectFile);
        sb.append(", allowMultiFileSelect: ");
        sb.append(multiSelect);
        sb.append(", remotePreFill: ");
        HtmlFormatter.appendAll(sb, prefill, ", specialLastPathKey: ", key, ", autoAcceptCoFiles: ");
        return Utils.appendFour(sb, acceptFilesText, ", sourceLocalRoot: ", localRoot, "]");
    }
}
