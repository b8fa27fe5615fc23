/*
 * Holds one cleanup action, chosen by arg, that runs when a Compose effect is disposed: dispose
 * casts field to the type that arg expects and releases, resets or finishes it. Values 0 to 19
 * each select their own case, and any other value treats field as a PopupLayout. The creator must
 * pair each arg with an object of the matching type, because the casts are unchecked and a
 * mismatch throws ClassCastException only at dispose time.
 */
package app.backup;

import android.view.ActionMode;
import android.view.View;

import androidx.activity.compose.ActivityResultLauncherHolder;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.ui.window.PopupLayout;

import app.dialogs.DialogEvent;

import app.lambdas.PendingAction;

import app.midpoint.MiddlePointFragment;

import com.dradenia.gis.t4gis.R;

import java.util.Iterator;
import java.util.List;

import render.path.ChecklistHolder;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.DisposableEffectResult;

public final class ActionRunnable implements DisposableEffectResult {
    /**
     * Fixed at construction; picks the case that dispose runs.
     */
    public final int arg;
    /**
     * Object the chosen case acts on; its runtime type must match arg.
     */
    public final Object field;

    public ActionRunnable(Object obj, int i) {
        this.arg = i;
        this.field = obj;
    }

    @Override
    public final void dispose() {
        switch (this.arg) {
            case 0:
                ((View) this.field).setKeepScreenOn(false);
                return;
            case 1: {
                // Invokes each Function0 in list order; an empty list does nothing.
                Iterator it = ((List) this.field).iterator();
                while (it.hasNext()) {
                    ((kotlin.jvm.functions.Function0) it.next()).invoke();
                }
                return;
            }
            case 2: {
                c1.b5 layoutListener = (c1.b5) this.field;
                View view = layoutListener.b;
                // The global layout listener is removed only while flag a marks it as registered,
                // and a is cleared afterwards so a repeated dispose does not remove it twice; the
                // attach-state listener is removed either way.
                if (layoutListener.a) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    layoutListener.a = false;
                }
                view.removeOnAttachStateChangeListener(layoutListener);
                return;
            }
            case 3: {
                c1.n6_2 sheetDialog = (c1.n6_2) this.field;
                sheetDialog.dismiss();
                sheetDialog.E.e();
                return;
            }
            case 4:
                ((PendingAction) this.field).invoke();
                return;
            case 5:
                ((ChecklistHolder) this.field).items = null;
                return;
            case 6: {
                // When the holder has no launcher, the message goes to a1.e0_2.q instead of an
                // unregister call.
                ActivityResultLauncher launcher = ((ActivityResultLauncherHolder) this.field).getLauncher();
                if (launcher != null) {
                    launcher.unregister();
                } else {
                    a1.e0_2.q("Launcher has not been initialized");
                }
                return;
            }
            case 7: {
                h80.m_2 job = ((c1.ad_2) this.field).c;
                // A null c leaves nothing to pass null to k on.
                if (job != null) {
                    job.k(null);
                }
                return;
            }
            case 8:
                ((MiddlePointFragment) this.field).requireActivity().getWindow().clearFlags(128);
                return;
            case 9:
                ((k0.e0_2) this.field).d = null;
                return;
            case 10: {
                k0.u0_2 scopeHolder = (k0.u0_2) this.field;
                cb0.b_2 subscription = scopeHolder.c;
                // Flag a on the held object is set to false before the reference in c is dropped,
                // so the object itself is changed even where other code still refers to it.
                if (subscription != null) {
                    subscription.a = false;
                }
                scopeHolder.c = null;
                return;
            }
            case 11:
                ((k0.p0_2) this.field).f = true;
                return;
            case 12:
                ((a1.x1_2) this.field).o();
                return;
            case 13:
                // Removes this DialogEvent from the process-wide default EventBus.
                org.greenrobot.eventbus.EventBus.getDefault().unregister((DialogEvent) this.field);
                return;
            case 14: {
                u0.f_2 toolbar = (u0.f_2) this.field;
                // Order: notify task.h when it is set, call task.a(), then finish any open
                // ActionMode and null toolbar.h so a later dispose finds nothing to finish.
                y1.q_2 task = toolbar.e;
                gp.d_2 listener = task.h;
                if (listener != null) {
                    listener.a();
                }
                task.a();
                ActionMode actionMode = toolbar.h;
                if (actionMode != null) {
                    actionMode.finish();
                }
                toolbar.h = null;
                return;
            }
            case 15: {
                // Takes the value currently in the MutableState held in c; a null value is
                // skipped, otherwise it is closed.
                w0.b_2 resource = (w0.b_2) ((MutableState) ((w0.c_2) this.field).c).getValue();
                if (resource != null) {
                    resource.close();
                }
                return;
            }
            case 16: {
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.field;
                // Unlike the other cases, field may be null here and is checked before the call.
                if (function0 != null) {
                    function0.invoke();
                }
                return;
            }
            case 17:
                ((y.w0_2) (au.d_2) this.field).I1(null);
                return;
            case 18:
                ((z2.f1_2) this.field).b.invoke();
                return;
            case 19: {
                z3.t_2 dialogWrapper = (z3.t_2) this.field;
                dialogWrapper.dismiss();
                dialogWrapper.D.e();
                return;
            }
            default: {
                // Reached for any arg outside 0 to 19, such as 20 or -1: e() runs first, then the
                // lifecycle-owner tag is cleared and the view is taken out of M with
                // removeViewImmediate, which detaches it right away.
                PopupLayout popupLayout = (PopupLayout) this.field;
                popupLayout.e();
                popupLayout.setTag(R.id.view_tree_lifecycle_owner, null);
                popupLayout.M.removeViewImmediate(popupLayout);
                return;
            }
        }
    }
}
