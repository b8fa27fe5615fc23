package app.callbacks

/**
 * The name under which StoreItemDetailFragment makes the click callback of its attachments panel:
 * app.lambda.MultiLambda opcode 15, which sets the fragment's flagShowGallery.
 */
typealias FragmentCallback = app.lambda.MultiLambda
