package app.ui7

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

/**
 * The [avatar] image in the form that merged lambdas call it, with its composer, change flags and
 * defaults mask; as [StatusIconKt.drawAvatarImage].
 */
fun AvatarImage(
    avatar: AvatarModel,
    size: IconSize?,
    contentScale: ContentScale?,
    testTag: String?,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = StatusIconKt.drawAvatarImage(avatar, size, contentScale, testTag, modifier, composer, changed, defaults)
