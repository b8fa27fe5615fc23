/*
 * Routes each Runnable by a kind code fixed at construction. Kind 0 posts to a
 * MainExecutorHolder's main-thread Handler, kind 1 wraps the Runnable in an l0_2 and hands it to
 * another Executor, and kind 2 posts to a z3_2 built from a Looper.
 */
package app.executor;

import android.os.Looper;

import com.google.android.gms.internal.firebase_auth_api.z3_2;
import com.google.common.util.concurrent.l0_2;

import java.util.concurrent.Executor;

import app.ui.AvatarModel;
import app.ui.LayerDbViewModel;
import app.ui.SvgLength;

public final class ExecutorWrapper implements Executor {

    public final int kind;
    public final Object target;

    public ExecutorWrapper(Looper looper) {
        this.kind = 2;
        this.target = new z3_2(looper, 3);
    }

    public ExecutorWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        Object obj = this.target;
        int i = this.kind;
        switch (i) {
            case 0:
                ((MainExecutorHolder) obj).mainHandler.post(runnable);
                return;
            case 1:
                ((Executor) obj).execute(new l0_2(runnable, 1));
                return;
            case 2:
                ((z3_2) obj).post(runnable);
                return;
            default:
                // Any kind other than 0, 1 and 2 expects an SvgLength whose viewModel is a
                // LayerDbViewModel; its AvatarModel is attached before the Runnable is posted on
                // the UI thread.
                AvatarModel avatarModel = ((LayerDbViewModel) ((SvgLength) obj).viewModel).avatarModel;
                LayerDbViewModel.attach(avatarModel);
                avatarModel.postOnUiThread(runnable);
                return;
        }
    }
}
