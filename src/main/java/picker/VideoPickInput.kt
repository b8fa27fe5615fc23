package picker

/** Input of the video picker, the sibling of [PhotoPickInput]. */
typealias VideoPickInput = app.contentprovider.SelectVideoParams
