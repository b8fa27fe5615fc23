/*
 * A c_2 callback whose two hooks, b with a slide offset and c with an integer code, act by
 * variant. Variant 0 keeps a ScrollViewEx in step with a StoreDetailView's visible height and
 * ignores c. Other variants forward both hooks to a wrapped c_2, and when the code is 5 they
 * remove this wrapper from the provider's b collection.
 */
package app.ui.listeners;

import android.view.View;

import app.store.ui2.StoreDetailView;

import com.dradenia.android.library.androidCore.ui.views.ScrollViewEx;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import jz.c_2;

import bottomsheet.b_2;

public final class SheetCallbackWrapper extends c_2 {
    public final int variant;
    public final Object delegate;
    public final Object provider;

    public SheetCallbackWrapper(int variant, Object delegate, Object provider) {
        super();
        this.variant = variant;
        this.delegate = delegate;
        this.provider = provider;
    }

    private final void ignoreStateChange(int state, View view) {}

    @Override
    public final void b(View view, float offset) {
        switch (this.variant) {
            case 0:
                ScrollViewEx ex = (ScrollViewEx) this.delegate;
                int height = ((StoreDetailView) this.provider).getVisibleHeight();
                // refresh only when the offset or the visible height changed
                if (offset != ex.slideOffset || height != ex.visibleHeight) {
                    ex.slideOffset = offset;
                    ex.visibleHeight = height;
                    // The new offset and height are stored before updateScroll, given the current
                    // scroll position, and updateLayout run, so any read of those fields there
                    // sees the new values.
                    ex.updateScroll(ex.getScrollY());
                    ex.updateLayout();
                }
                return;
            default:
                ((c_2) this.delegate).b(view, offset);
                return;
        }
    }

    @Override
    public final void c(int i, View view) {
        switch (this.variant) {
            case 0:
                break;
            default:
                ((c_2) this.delegate).c(i, view);
                // The delegate handles code 5 before this wrapper removes itself.
                if (i == 5) {
                    c_2 callback = (c_2) this.delegate;
                    b_2 bottomSheet = (b_2) this.provider;
                    LogCategory category = LogCategory.UI;
                    // The debug message is built only when the UI category's minimum priority
                    // value is 3 or lower; a value of 4, for example, skips it. A null
                    // Logger.logger falls back to LoggerDefault.INSTANCE.
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logDebug(Logger.buildTag(category, null), "removeBottomSheetCallback, original: " + callback + ", now: " + bottomSheet);
                    }
                    ((b_2) this.provider).b.remove(this);
                }
                break;
        }
    }
}
