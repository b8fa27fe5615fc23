/*
 * Supplies images for Android's HTML text rendering. A source that names a drawable resource
 * becomes an icon scaled to a 20 dp size. For a URL, an empty UrlDrawable is returned at once, and
 * a task built with it and the source is launched on a shared scope. Any other source gives null.
 */
package app.cache3;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.dradenia.gis.t4gis.R;

import h80.e0_2;

import m80.d_2;
import m80.n_2;

import app.media.p_2;

import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import drawables.UrlDrawable;
import app.map.layer.ComponentFactory;
import app.colors.IconBuilder;
import imageutils.AppUtils;
import app.coroutines4.SuspendTask;
import app.util5.AppHelper;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;

public class HtmlImageGetter implements Html.ImageGetter {

    /**
     * 20 dp converted to pixels once, when each instance is created.
     */
    public final int iconSize = (int) ScreenMetrics.dpToPixels(20.0f);

    @Override // android.text.Html.ImageGetter
    public Drawable getDrawable(String source) {
        // A result of 0 means no resource matched the name. A non-zero id is always kept, so
        // iconRes becomes that id.
        int drawableId = ResourceStrings.getDrawableId(source);
        Integer resourceId = null;
        if (drawableId != 0) {
            IconBuilder builder = new IconBuilder();
            builder.iconRes = -1;
            Integer boxedId = drawableId;
            if (drawableId != 0) {
                resourceId = boxedId;
            }
            builder.iconRes = resourceId != null ? resourceId.intValue() : R.drawable.var_empty;
            Drawable drawable = builder.build();
            AppUtils.scaleDrawableBounds(drawable, this.iconSize);
            return drawable;
        } else if (source != null && AppHelper.isUrl(source)) {
            UrlDrawable urlDrawable = new UrlDrawable();
            SuspendTask task = new SuspendTask(urlDrawable, source, null, 5);
            // launch returns at once, so the drawable goes back to the text before the task has
            // run.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
            return urlDrawable;
        } else {
            return null;
        }
    }

    /**
     * The scope runs tasks on the main dispatcher. Its SupervisorJob keeps one failed task from
     * cancelling the other tasks in the scope.
     */
    public static final kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.getMain()));

    static {
        kotlin.LazyKt.lazy(new ComponentFactory(17));
    }
}
