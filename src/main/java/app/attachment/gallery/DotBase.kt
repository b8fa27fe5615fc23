package app.attachment.gallery

/** The name under which PanelActionCallback's default add menu lists the media sources. */
typealias DotBase = MediaSource
