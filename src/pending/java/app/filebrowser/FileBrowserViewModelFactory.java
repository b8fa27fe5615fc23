/*
 * Creates ViewModels for three hosts, chosen by kind, and ignores the requested class. Kind 0
 * builds a SourceMapViewModel from a MapsImportDialog's Bundle C. Kind 1 builds an
 * ExtensionFileFilter whose request is filled from a FileBrowserActivity's launching intent. Any
 * other kind builds a MergeRootViewModel from a PageMergeRootFromFragment's arguments. The host is
 * cast to the type that kind expects, so a mismatched pair fails with ClassCastException.
 */
package app.filebrowser;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider.Factory;

import app.chooser.ExtensionFileFilter;
import app.chooser.FileBrowserStartRequest;
import app.filemanager2.MergeRootViewModel;
import app.filemanager2.PageMergeRootFromFragment;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.fileBrowser.FileBrowserActivity;


import java.util.Objects;
import kotlin.text.StringsKt;

public final class FileBrowserViewModelFactory implements Factory {
    public final int kind;
    public final Object host;

    public FileBrowserViewModelFactory(Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final ViewModel create(Class cls) {
        int kind = this.kind;
        Object host = this.host;

        switch (kind) {
            case 0: {
                Bundle bundle = ((MapsImportDialog) host).C;
                // A null bundle throws NullPointerException here rather than inside the view
                // model.
                return new SourceMapViewModel(Objects.requireNonNull(bundle));
            }
            case 1: {
                Intent intent = ((FileBrowserActivity) host).getIntent();
                intent.getClass();
                ExtensionFileFilter filter = new ExtensionFileFilter();
                int requestCode = intent.getIntExtra("requestCode", 0);
                int[] allowedSources = intent.getIntArrayExtra("allowedSources");
                // With no allowedSources extra, the request falls back to a single source, 0.
                if (allowedSources == null) {
                    allowedSources = new int[]{0};
                }
                FileBrowserStartRequest params = new FileBrowserStartRequest(requestCode, allowedSources, null);
                if (intent.hasExtra("baseUri")) {
                    String stringExtra = intent.getStringExtra("baseUri");
                    // An extra present but holding null keeps the request's existing baseUri.
                    params.baseUri = stringExtra == null ? params.baseUri : stringExtra;
                }
                if (intent.hasExtra("supportedFormats")) {
                    params.supportedFormats = intent.getStringArrayExtra("supportedFormats");
                }
                // When the extras are absent, the defaults allow file selection only, with no
                // directories and no multi-select.
                params.canSelectDir = intent.getBooleanExtra("canSelectDir", false);
                params.canSelectFile = intent.getBooleanExtra("canSelectFile", true);
                params.allowMultiSelect = intent.getBooleanExtra("allowMultiSelect", false);
                String prefill = intent.getStringExtra("remoteFilePrefill");
                if (prefill != null) {
                    params.remoteFilePrefill = prefill;
                }
                params.specialKey = intent.getStringExtra("specialKey");
                if (intent.hasExtra("autoAcceptAcoFiles")) {
                    params.autoAcceptAcoFiles = intent.getStringArrayExtra("autoAcceptAcoFiles");
                }
                String stringExtra = intent.getStringExtra("sourceLocalRoot");
                // As with baseUri, a missing sourceLocalRoot keeps the request's current value.
                params.sourceLocalRoot = stringExtra == null ? params.sourceLocalRoot : stringExtra;
                String action = intent.getAction();
                if (action == null) {
                    action = "";
                }
                // A non-blank action overrides the canSelect extras, and the two flags are derived
                // from the same string. PICK_DIRECTORY gives dir true and file false. PICK_FILE
                // gives the reverse. Any other non-blank action sets both to false. A null action
                // is turned into "" so this check skips it.
                if (!StringsKt.isBlank(action)) {
                    params.canSelectDir = action.equals("org.openintents.action.PICK_DIRECTORY");
                    params.canSelectFile = action.equals("org.openintents.action.PICK_FILE");
                }
                LogCategory category = LogCategory.DEFAULT;
                // The params dump is built and logged only when the default category's minPriority
                // value is at most 3. Without an installed logger it goes to LoggerDefault.
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = LoggerDefault.INSTANCE;
                    }
                    logger.logDebug(Logger.buildTag(category, null), "FileBrowserModel, params: " + params);
                }
                filter.request = params;
                return filter;
            }
            // Reached for every kind other than 0 and 1.
            default: {
                Bundle bundle = ((PageMergeRootFromFragment) host).requireArguments();
                return new MergeRootViewModel(bundle);
            }
        }
    }
}
