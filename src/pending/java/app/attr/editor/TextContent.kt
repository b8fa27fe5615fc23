package app.attr.editor

/**
 * The name under which UpdatesContentLambda draws the title of a titled spinner group in its
 * drop-down (TextContent(spinnerGroup, 28)): [ComposeLambda] case 28, which shows the
 * SpinnerGroup's text as a label.
 */
typealias TextContent = ComposeLambda
