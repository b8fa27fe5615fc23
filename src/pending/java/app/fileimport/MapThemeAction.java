/*
 * Single-argument callback on a file whose behavior depends on kind: kind 0 fills a DialogBuilder
 * with a prompt to import the file as a map theme and binds the positive button to a
 * DelegatingCallback for that file, while any other kind posts a "moveDir" message carrying the
 * file's path.
 */
package app.fileimport;

import app.common.ResourceStrings;
import app.delegate.DelegatingCallback;
import app.ui4.DialogBuilder;
import app.file.LocusFile;
import kotlin.jvm.functions.Function1;
import app.logging.MessageTarget;
import app.messaging.MessageSender;
import app.request.VoidValue;

import com.dradenia.gis.t4gis.R;

public final class MapThemeAction implements Function1 {
    public final int kind;
    public final LocusFile file;

    public MapThemeAction(LocusFile file, int kind) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        VoidValue unit = VoidValue.INSTANCE;
        LocusFile file = this.file;
        switch (kind) {
            case 0: {
                DialogBuilder builder = (DialogBuilder) obj;
                String message = ResourceStrings.getString(R.string.do_you_want_to_import_map_theme_X, file.getName());
                builder.message = message;
                // The callback only runs when the user presses the positive button; building the
                // dialog imports nothing.
                DelegatingCallback callback = new DelegatingCallback(file, 18);
                builder.positiveTextRes = R.string.import_selected;
                builder.positiveAction = callback;
                return unit;
            }
            default: {
                MessageTarget messageTarget = (MessageTarget) obj;
                String path = file.getPath();
                // A null path is sent as an empty string, so the message always carries text.
                String str = path == null ? "" : path;
                ((MessageSender) messageTarget).postMessage("moveDir", str);
                return unit;
            }
        }
    }
}
