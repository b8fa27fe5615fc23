package locus.api.objects.extra;


import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;


public final class b_2 {

    public final String a;
    public final String b;

    public b_2(@NotNull String keyValue) {
        keyValue.getClass();
        // "key|value" is split at the first separator, otherwise the whole text is the value
        boolean hasSeparator = StringsKt.contains(keyValue, "|", false);
        String value = keyValue;
        String key = "";
        if (hasSeparator) {
            int separatorIndex = StringsKt.indexOf(keyValue, "|", 0, false);
            // Only the first "|" splits, so "a|b|c" gives key "a" and value "b|c". Text without
            // "|" gets an empty key.
            key = keyValue.substring(0, separatorIndex);
            value = keyValue.substring(separatorIndex + 1);
        }
        this.a = key;
        this.b = value;
    }

    public b_2(String key, @NotNull String value) {
        value.getClass();
        // After this, the key is never null.
        if (key == null) {
            key = "";
        }
        this.a = key;
        this.b = value;
    }

}
