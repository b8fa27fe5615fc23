package tasks

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.cache3.BitmapCache
import app.common.AppContext
import com.dradenia.gis.t4gis.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import search2.ServiceTag

/**
 * Suspend bodies selected by [kind], run in a coroutine scope. Kind 7 (the tags list of a service,
 * ClickDispatcher kind 2) loads the icon of the ServiceTag in [first] from its URL through the app's
 * image cache and returns it as a Drawable; an icon that can't be loaded gives the empty drawable.
 */
class SuspendTask(
    private val kind: Int,
    private val first: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            7 -> {
                val tag = first as ServiceTag
                tag.loadIcon() ?: ContextCompat.getDrawable(AppContext.app, R.drawable.var_empty)
            }
            else -> throw IllegalStateException("SuspendTask kind $kind has no body")
        }
    }
}

/**
 * The icon of this service tag, loaded from its [ServiceTag.icon] URL through the app's image
 * cache, or null when it can't be loaded. The service list (MultiTypeListAdapter mode 1) shows a
 * tag's icon only when this gives one; the tags dialog (kind 7 above) puts the empty drawable in
 * its place. Written here, beside kind 7, because ServiceTag is in the build and the image cache
 * is not yet.
 */
suspend fun ServiceTag.loadIcon(): Drawable? =
    BitmapCache.get().loadBitmap(icon)?.let { BitmapDrawable(AppContext.app.resources, it) }
