package app.disk

import ca0.f_2
import routing.NetRoadDef

// Reads objects from the given range of the reader; a parse error ends the sequence.
fun tileLoadContinuation(
    tile: SubFileReader,
    range: f_2,
    subdiv: Chunk,
    kind: Boolean,
    layerIndex: Int,
    rgn: SubFileReader,
    lbl: LblHeader,
    netHdr: NetRoadDef?,
    overview: AreaSplitter?,
) = iterator {
    tile.seek(range.a)
    while (true) {
        // The `>=` also stops when a parse overshoots the end of the range.
        if (tile.position >= range.b) {
            return@iterator
        }
        // Any exception silently ends the whole sequence; objects already yielded are kept.
        val item = try {
            FileBuilder.parseObject(tile, subdiv, kind, layerIndex, rgn, lbl, netHdr, overview)
        } catch (e: Exception) {
            return@iterator
        }
        yield(item)
    }
}
