/*
 * Callback that drives the exporter held by an ExportViewModel2. Mode 0 hands it an empty search
 * result, and any other mode resets it.
 */
package app.export6;

import app.request.VoidValue;
import app.state.SearchEmpty;

import kotlin.jvm.functions.Function0;

public final class DialogCallback implements Function0 {
    public final int mode;
    public final ExportViewModel2 host;
    public DialogCallback(ExportViewModel2 host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                host.exporter.setResult(new SearchEmpty());
                return VoidValue.INSTANCE;
            default:
                host.exporter.reset();
                return VoidValue.INSTANCE;
        }
    }
}
