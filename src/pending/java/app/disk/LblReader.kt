package app.disk

/**
 * The reader of an IMG map's LBL labels and POI records ([ImgReader.readLabel],
 * [ImgReader.readEntryRecord]), under the name PointReader calls it by.
 */
typealias LblReader = ImgReader
