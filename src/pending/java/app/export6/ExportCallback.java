/*
 * Callback that starts an export for one format from the format fragment. The constructor's
 * argument order decides the mode. Mode 1 first loads the format's preset when it has a preset
 * key, handing the loader a mode-0 callback that launches the export. Mode 0, or a format without
 * a preset key, launches the export right away.
 */
package app.export6;

import app.request.VoidValue;

import kotlin.jvm.functions.Function0;

import presets.PresetLoader;

public final class ExportCallback implements Function0 {
    public final int mode;
    public final ExportFormat format;
    public final ExportFormatFragment viewModel;
    public final Function0 onDone;

    /**
     * Format first selects mode 1, which loads the preset before exporting.
     */
    public ExportCallback(ExportFormat format, ExportFormatFragment fragment, Function0 onDone) {
        this.mode = 1;
        this.format = format;
        this.viewModel = fragment;
        this.onDone = onDone;
    }

    /**
     * Fragment first selects mode 0, which launches directly, and this is the form handed to the
     * preset loader.
     */
    public ExportCallback(ExportFormatFragment fragment, Function0 onDone, ExportFormat format) {
        this.mode = 0;
        this.viewModel = fragment;
        this.onDone = onDone;
        this.format = format;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ExportFormatFragment.launchExport(
                        this.format,
                        this.viewModel,
                        this.onDone);
                return VoidValue.INSTANCE;
            default:
                String presetKey = this.format.presetKey;
                if (presetKey != null) {
                    // The new mode-0 callback carries the same format, fragment and onDone, so the
                    // export launched after loading matches what a direct launch would do.
                    PresetLoader.INSTANCE.load(
                            presetKey,
                            this.viewModel.requireHost(),
                            new ExportCallback(this.viewModel, this.onDone, this.format)
                    );
                } else {
                    ExportFormatFragment.launchExport(
                            this.format,
                            this.viewModel,
                            this.onDone);
                }
                return VoidValue.INSTANCE;
        }
    }
}
