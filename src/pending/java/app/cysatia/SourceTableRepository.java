package app.cysatia;

import app.ui.helpers.t_2;

import app.ui.support.FontLoader;

import work.QueryLoader;

public final class SourceTableRepository {

    public final t_2 database;
    public final QueryLoader loader;
    public final FontLoader cache = new FontLoader(20);

    public SourceTableRepository(t_2 instance) {
        this.database = instance;
        // Built after the database is assigned, since the loader receives this repository.
        this.loader = new QueryLoader(this, 9);
    }

}
