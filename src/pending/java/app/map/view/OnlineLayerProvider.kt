package app.map.view

import app.locus.tiles.OnlineMapProvider
import app.map.layer2.OnlineMapLayer

/** The online map provider whose tiles this layer draws ([OnlineMapLayer.source]). */
internal val OnlineMapLayer.provider: OnlineMapProvider
    get() = source
