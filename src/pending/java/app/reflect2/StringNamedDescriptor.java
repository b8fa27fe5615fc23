package app.reflect2;

import app.keys.ConcatKey;
import app.support2.MapUtils;

public final class StringNamedDescriptor extends MapUtils {

    public final ConcatKey source;
    public final String name;

    @Override
    public final String getTitle() {
        return this.name;
    }

    public StringNamedDescriptor(ConcatKey source) {
        this.source = source;
        // The name is captured once; later changes to the source's display name are not reflected.
        this.name = source.getDisplayName();
    }
}
