/*
 * Holds a style name with an optional layer and extra text, and converts it to and from the form
 * "style@layer|extra". A configurer fills the fields when the object is built. toText writes the
 * parts that are not blank, and fromText splits the text back into fields.
 */
package app.mapstyle;

import common.SplitHelper;

import e80.p_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.collections2.n_2;
import app.collections2.u_2;
import kotlin.text.StringsKt;

public final class MapStyleInfo {
    public String extraInfo = "";
    public String layerName = "";
    public String styleName = "";

    /**
     * All fields start as empty strings before the configurer runs, so any field it leaves
     * untouched stays empty.
     */
    public MapStyleInfo(kotlin.jvm.functions.Function1 configurer) {
        configurer.invoke(this);
    }

    /** Builds the text "style[@layer][|extra]"; the extra part is left out when requested. */
    public final String toText(boolean skipExtra) {
        // Example: style "road", layer "night" and extra "x" give "road@night|x", or "road@night"
        // when skipExtra is true. A blank layer drops the "@" part.
        final StringBuilder $this$buildString = new StringBuilder();
        $this$buildString.append(this.styleName);
        if (!StringsKt.isBlank(this.layerName)) {
            $this$buildString.append("@" + this.layerName);
        }
        if (!skipExtra) {
            if (!StringsKt.isBlank(this.extraInfo)) {
                $this$buildString.append("|" + this.extraInfo);
            }
        }
        return $this$buildString.toString();
    }

    /** Reads the text "style[@layer][|extra]" into the fields. */
    public final void fromText(String value) {
        // Splitting on "|" gives "road@night|x" as ["road@night", "x"]. Without a "|" the whole
        // text becomes a single part.
        value.getClass();
        Pattern pattern = Pattern.compile("\\|");
        pattern.getClass();
        p_2.h1(0);
        Matcher matcher = pattern.matcher(value);
        List list;
        if (!matcher.find()) {
            list = iy.a_2.i0(value.toString());
        } else {
            ArrayList parts = new ArrayList<>(10);
            int start = 0;
            do {
                start = SplitHelper.addMatchedPart(matcher, value, start, parts);
            } while (matcher.find());
            SplitHelper.addRemainder(start, value, parts);
            list = parts;
        }
        // drop trailing empty parts
        Collection trimmed;
        l1: {
            // The scan goes backwards to the last non-empty part, so "road|" keeps only ["road"].
            if (!list.isEmpty()) {
                ListIterator iterator = list.listIterator(list.size());
                while (iterator.hasPrevious()) {
                    if (((String) iterator.previous()).length() != 0) {
                        trimmed = n_2.D1(iterator.nextIndex() + 1, list);
                        break l1;
                    }
                }
            }
            trimmed = u_2.a;
        }
        String[] strings = (String[]) trimmed.toArray(new String[0]);
        // Only the first two "@" pieces are used, so "a@b@c" gives style "a" and layer "b". "a@"
        // gives an empty layer.
        if (StringsKt.contains(strings[0], "@", false)) {
            List listIterator = StringsKt.split(strings[0], new String[]{"@"}, false, 0);
            this.styleName = (String) listIterator.get(0);
            this.layerName = (String) listIterator.get(1);
        } else {
            this.styleName = strings[0];
            this.layerName = "";
        }
        // When there is no "|" part, extraInfo keeps its earlier value instead of being cleared.
        if (strings.length > 1) {
            this.extraInfo = strings[1];
        }
    }
}
