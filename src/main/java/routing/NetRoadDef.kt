package routing

import app.disk.NetHeader

/** The NET header of an IMG map, as [NetHeader] holds it (the name the region loaders import). */
typealias NetRoadDef = NetHeader
