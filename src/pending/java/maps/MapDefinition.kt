package maps

/**
 * The name under which OnlineMapsFragment reads the item of its online maps list: the online map
 * provider, whose mapId it hands to OnlineMapDetailFragment (which looks the id up again with
 * OnlineManager.getMap), as MapListScreen does with the same provider.
 */
typealias MapDefinition = app.locus.tiles.OnlineMapProvider
