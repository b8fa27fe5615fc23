package picker

/**
 * Input of the photo picker under the name the attachment panel's menu (ReferenceAdapter, id 2)
 * builds it by: PhotoPickInput(null, 1) is SelectPhotoParams with the default image types.
 */
typealias PhotoPickInput = app.contentprovider.SelectPhotoParams
