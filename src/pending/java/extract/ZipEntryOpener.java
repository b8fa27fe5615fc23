package extract;

import app.export7.DispatchFunction;
import kotlin.jvm.functions.Function1;

/**
 * Callback that runs the export7 DispatchFunction's body of the same kind: a theme read from a zip
 * entry passes kind 2, which names the style by the file's relative path and the layer by the
 * entry.
 */
public final class ZipEntryOpener implements Function1 {
    public final DispatchFunction body;

    public ZipEntryOpener(Object sourceFile, Object targetFile, Object entry, int kind) {
        this.body = new DispatchFunction(sourceFile, targetFile, entry, kind);
    }

    @Override
    public final Object invoke(Object info) {
        return body.invoke(info);
    }
}
