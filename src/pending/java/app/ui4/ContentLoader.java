/*
 * A two-argument coroutine body whose work depends on mode. In mode 0 it turns the held string
 * into styled text through HtmlTextUtils.toSpanned. In any other mode it loads a bitmap for the
 * string through BitmapLoader and wraps it as a Drawable, or yields null when no bitmap comes
 * back. invoke builds a fresh copy bound to the given continuation, keeping the string and mode,
 * then runs its body at once with VoidValue as the resumed result. The body rethrows a failed
 * result before doing any work.
 */
package app.ui4;

import app.drawing.DrawingKt;
import android.graphics.Bitmap;

import app.cache3.BitmapLoader;
import app.classmap.CommonUtils;
import kotlin.ResultKt;
import app.net.HtmlTextUtils;
import app.request.VoidValue;
import app.util4.AppUtils;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ContentLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $html;
    public final int mode;

    public ContentLoader(String str, Continuation continuation, int i11) {
        this.mode = i11;
        this.$html = str;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Mode 0 stays 0 and every other mode becomes 1, which invokeSuspend handles the same way
        // as the original value.
        switch (this.mode) {
            case 0:
                return new ContentLoader(this.$html, continuation2, 0);
            default:
                return new ContentLoader(this.$html, continuation2, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                ResultKt.throwOnFailure(obj);
                return HtmlTextUtils.toSpanned(this.$html);
            default:
                ResultKt.throwOnFailure(obj);
                Bitmap bitmap2 = BitmapLoader.getBitmap2(0, this.$html);
                return bitmap2 != null ? DrawingKt.bitmapToDrawable(bitmap2, null) : null;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation2;
        VoidValue voidValue;
        switch (this.mode) {
            case 0:
                continuation2 = (Continuation) obj2;
                voidValue = VoidValue.INSTANCE;
                return ((ContentLoader) create((CoroutineScope) obj, continuation2)).invokeSuspend(voidValue);
            default:
                continuation2 = (Continuation) obj2;
                voidValue = VoidValue.INSTANCE;
                return ((ContentLoader) create((CoroutineScope) obj, continuation2)).invokeSuspend(voidValue);
        }
    }
}
