/*
 * Binds each field display format to a two-argument formatter that returns a CharSequence, each
 * built from a FormatDispatcher with its own selector number.
 */
package app.common2;

import app.tasks.FormatDispatcher;
import kotlin.jvm.functions.Function2;
import app.shape.f_2;

public enum FieldFormat {
    NO_FORMAT     (new FormatDispatcher(2)),
    BOOLEAN       (new FormatDispatcher(3)),
    DATE          (new FormatDispatcher(4)),
    DATE_ONLY     (new FormatDispatcher(5)),
    MEDIA         (new FormatDispatcher(6));

    public final Function2<Object, Object, CharSequence> formatter;

    /**
     * Takes a raw Function2, so the argument types are not checked here.
     */
    FieldFormat(Function2 format) {
        this.formatter = format;
    }

    public static final f_2 DEFAULT = new f_2(3);
}
