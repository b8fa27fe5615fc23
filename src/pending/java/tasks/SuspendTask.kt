package tasks

import android.graphics.drawable.BitmapDrawable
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
                val bitmap = BitmapCache.get().loadBitmap(tag.icon)
                if (bitmap != null) {
                    BitmapDrawable(AppContext.app.resources, bitmap)
                } else {
                    ContextCompat.getDrawable(AppContext.app, R.drawable.var_empty)
                }
            }
            else -> throw IllegalStateException("SuspendTask kind $kind has no body")
        }
    }
}
