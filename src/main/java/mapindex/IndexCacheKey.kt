package mapindex

import map.header.SubFileParameters

/**
 * Key of one cached 640-byte index block of a map file: the sub-file the block belongs to and the
 * block's number within that sub-file's index. Two keys are equal when both parts are equal.
 */
data class IndexCacheKey(val subFile: SubFileParameters, val block: Long)
