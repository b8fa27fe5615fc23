package regions

/**
 * Entry point of the application component through which the country repository is reached, under
 * the name the downloaded-districts loader reads the country repository through.
 */
typealias ProviderWrapper = app.atlas.CountryRepositoryProvider
