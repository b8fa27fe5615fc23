/*
 * Draws a folder's point icon with a folder drawable as a badge aligned to its top, as a Compose
 * extension on Folder.
 */
@file:JvmName("FolderKt")

package com.dradenia.android.library.dbData.domain.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dradenia.gis.t4gis.R
import app.ui7.DotAlignment
import images.FolderImageWithBadge
import app.ui7.ImageAlignedContent
import app.ui7.ResourceImage

/**
 * The icon image is built lazily once per Folder instance on first read, so later recompositions
 * of the same folder reuse it.
 */
@Composable
fun Folder.ImageWithBadge(
    modifier: Modifier = Modifier
) {
    // compute bitmap for current folder
    val image = this@ImageWithBadge.image

    // build icon with badge
    FolderImageWithBadge(
        image = image,
        badgeAlignment = DotAlignment.TOP,
        badge = ImageAlignedContent(
            image = ResourceImage(R.drawable.ic_folder)
        ),
        modifier = modifier
    )
}
