package map.tiles

/** The name under which PrepareAndSetDataCoroutine imports TileMath. */
typealias TileMath = projection.TileMath
