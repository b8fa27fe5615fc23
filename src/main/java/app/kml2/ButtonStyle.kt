package app.kml2

import app.ui7.ButtonVariant

/** The look of an app button (filled, outlined or text), as [ButtonVariant] gives it. */
typealias ButtonStyle = ButtonVariant
