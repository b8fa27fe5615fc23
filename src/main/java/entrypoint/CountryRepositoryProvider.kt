package entrypoint

/** Entry point of the application component through which the country repository is reached. */
typealias CountryRepositoryProvider = app.atlas.CountryRepositoryProvider
