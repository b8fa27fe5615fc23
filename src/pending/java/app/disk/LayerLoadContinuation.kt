/*
 * Lazily yields every object of one subdivision layer by computing its section ranges and chaining
 * one sub-iterator per present range. The fixed order is ranges 3 and 4 with the flag false, then
 * 2 and 5 with it true, then 0 and 1 through csvSeparator, then 6 through remainingLoader. Each
 * yieldAll drains its sub-iterator before the next is built, so the shared tile reader serves one
 * at a time.
 */
package app.disk

import cache.DivCache
import loading.remainingLoader
import routing.NetRoadDef

fun layerLoadContinuation(
    tile: SubFileReader,
    loader: SectionTable,
    subdiv: Chunk,
    layerIndex: Int,
    rgn: SubFileReader,
    lbl: LblHeader,
    netHdr: NetRoadDef,
    overview: AreaSplitter,
    cache: DivCache,
) = iterator {
    // A null from buildSectionRanges ends the iterator with nothing yielded; a null entry skips
    // that section.
    val range = FileBuilder.buildSectionRanges(tile, loader, subdiv) ?: return@iterator
    run {
        val entry = range[3]
        if (entry != null) {
            yieldAll(
                tileLoadContinuation(tile, entry, subdiv,
                    false, layerIndex, rgn, lbl,
                    null, null),
            )
        }
    }
    run {
        val entry = range[4]
        if (entry != null) {
            yieldAll(
                pathLayer(tile, entry, subdiv,
                    false, layerIndex, rgn, lbl),
            )
        }
    }
    // Only this call passes netHdr and overview.
    run {
        val entry = range[2]
        if (entry != null) {
            yieldAll(
                tileLoadContinuation(tile, entry, subdiv,
                    true, layerIndex, rgn, lbl, netHdr, overview),
            )
        }
    }
    run {
        val entry = range[5]
        if (entry != null) {
            yieldAll(
                pathLayer(tile, entry, subdiv,
                    true, layerIndex, rgn, lbl),
            )
        }
    }
    run {
        val entry = range[0]
        if (entry != null) {
            yieldAll(
                csvSeparator(tile, entry, rgn, lbl, cache, subdiv, layerIndex, false),
            )
        }
    }
    run {
        val entry = range[1]
        if (entry != null) {
            yieldAll(
                csvSeparator(tile, entry, rgn, lbl, cache, subdiv, layerIndex, true),
            )
        }
    }
    run {
        val entry = range[6]
        if (entry != null) {
            yieldAll(
                remainingLoader(tile, entry, rgn, lbl, subdiv, layerIndex),
            )
        }
    }
}
