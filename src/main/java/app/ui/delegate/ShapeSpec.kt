package app.ui.delegate

import androidx.compose.ui.graphics.Shape

/**
 * A Compose [Shape] as the UI kit passes it to backgrounds and borders.
 */
interface ShapeSpec : Shape
