package app.pdfdraw

/**
 * The name under which ExportTask's PDF export draws each image (drawImage.element =
 * PdfImageDrawer(offsetX, offsetY, drawImage, newPage, page, 3)): app.dashboard.ui.TaskDispatcher
 * kind 3, which fits the bitmap into a 128 pt high, at most 451 pt wide box, draws it on the
 * current page at the x/y offsets (going on to the next row, or through newPage to a new page,
 * when it doesn't fit) and returns the height it used.
 */
typealias PdfImageDrawer = app.dashboard.ui.TaskDispatcher
