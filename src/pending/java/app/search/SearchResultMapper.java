/*
 * Function1 that returns SearchMapper.mapSearchResponse for the entity passed to the constructor,
 * using source.items as service tags. Both kind branches do the same work. The result depends on
 * the stored entity, not on the invoke argument.
 */
package app.search;

import com.dradenia.android.wsLibrary.data.network.model.SearchResponseEntity;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import search.SearchMapper;

import search2.ServiceTag;

public final class SearchResultMapper implements Function1 {
    public final int kind;
    public final StatusResolver source;
    public final SearchResponseEntity entity;

    public SearchResultMapper(StatusResolver source, SearchResponseEntity entity, int kind) {
        this.kind = kind;
        this.source = source;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object input) {
        int kind = this.kind;
        SearchResponseEntity stored = this.entity;
        StatusResolver source = this.source;
        // An input that is not a SearchResponseEntity throws ClassCastException here.
        SearchResponseEntity entity = (SearchResponseEntity) input;
        ServiceTag[] tags;
        switch(kind) {
            case 0:
                SearchMapper mapper = source.preferences;
                tags = source.items;
                // Throws NullPointerException if source.items or source.preferences is null,
                // before any mapping happens.
                Objects.requireNonNull(tags);
                Objects.requireNonNull(mapper);
                // mapSearchResponse is called statically, so the mapper instance is only
                // null-checked and never used.
                return SearchMapper.mapSearchResponse(stored, tags);

            default:
                SearchMapper mapper2 = source.preferences;
                tags = source.items;
                Objects.requireNonNull(tags);
                Objects.requireNonNull(mapper2);
                return SearchMapper.mapSearchResponse(stored, tags);
        }
    }
}
