/*
 * Implements several unrelated callback interfaces in one class, and the constructor chosen
 * decides which callbacks are meaningful. `target` holds the object each callback casts to, such
 * as a StringBuilder, MenuHost, StringSink, MapHostScreen, SessionController, BottomSheetBehavior
 * or MultiTypeHandler. `flag` is per-role state that each method reads in its own way, for example
 * as a first-item marker, a re-entry guard or a stop latch. `kind` is read only by toString.
 * Calling a method whose cast does not match the object stored in `target` fails with a
 * ClassCastException.
 */
package app.export;


import kotlin.collections.ArraysKt;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.ActionMenuView;
import androidx.lifecycle.c1_2;
import androidx.lifecycle.Observer;
import androidx.appcompat.view.ActionMode;
import app.appbar.MenuHost;
import app.billing.BillingRecord;
import app.billing.Mode;
import app.checks.Checks;
import app.collections2.LayerRegistry;
import app.common.ResourceStrings;
import app.common.ThemeColors;
import app.dialog.DialogStyle;
import app.zendevo.ZendeVoFragment;
import app.zendevo.MapTabFragment;
import app.events.EventData;
import app.events.EventListener;
import app.helper.FragmentHelper;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import app.geom.LineNode;
import app.geom.Segment;
import androidx.core.graphics.Insets;
import app.index.RingLinkState;
import app.install.ResultCollector;
import app.intervals.IntervalEntry;
import app.jsonescape.JsonEscapes;
import app.sink.StringSink;
import app.geo.filter.Bounds;
import app.mapmanager.MapHostScreen;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import app.menu.MenuPopup;
import app.process.ProcessState;
import app.sensor3.SessionController;
import app.sensor3.StatusListener;
import handlers.MultiTypeHandler;
import app.support4.SupportHost;
import app.textdirection.TargetHolder;
import app.toast.NotificationLevel;
import app.toast.Toast;
import app.toast.ToastDuration;
import app.ui.delegate.ColorMath;
import app.ui4.ViewUtils2;
import app.util7.InsetsImpl;
import androidx.core.view.WindowInsetsCompat;
import app.viewinsets.InsetsHandler;
import app.viewinsets.ViewDirections;
import com.dradenia.gis.t4gis.R;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.internal.play_billing.i1_2;
import com.google.android.gms.internal.play_billing.u4_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.util.ArrayList;

/**
 * Shared handler whose behaviour depends on {@link #kind}.
 */
public class MultiHandler implements ActionMode.Callback, EventListener, MenuPresenter.Callback,
        InsetsHandler, StatusListener, Observer<Object> {

    /** Object the handler works on. **/
    public Object target;

    /** State flag. **/
    public boolean flag;

    /** Selects the role of this handler. **/
    public int kind;


    /**
     * Builds an interval index of the polygon's edges keyed by y-range (kind 8). An empty geometry
     * sets flag and adds nothing. Otherwise each valid LineNode's consecutive coordinate pairs
     * become Segments, each stored with its vertical extent. Example: coords (0,0),(2,5),(4,1)
     * yield entries [0,5] and [1,5].
     */
    public MultiHandler(Geometry polygon){
        this.kind = 8;
        this.target = new RingLinkState(6);
        if (polygon.isEmpty()){
            flag = true;
        } else {
            flag = false;
            for (LineNode link : (ArrayList<LineNode>) ResultCollector.collectItems(polygon)) {
                // check shape
                if (!link.isValid()){
                    // Invalid links contribute no segments, and the remaining links are still
                    // processed.
                    continue;
                }

                // add all segments
                Coordinate[] coords = link.shape.coords;
                // Starting at 1 pairs each point with its predecessor, so n coordinates give n-1
                // segments and fewer than two give none.
                for (int i = 1; i < coords.length; i++){
                    // create segment
                    Segment ps = new Segment(coords[i-1], coords[i]);
                    double min = Math.min(coords[i - 1].y, coords[i].y);
                    // Both bounds come from the same two endpoints, so the entry covers every y
                    // the segment spans, e.g. y values 5 and 1 give min 1 and max 5.
                    double max = Math.max(ps.start.y, ps.end.y);

                    // add to index
                    RingLinkState index = (RingLinkState) target;
                    // The index rejects additions once its root has been built, so every segment
                    // must be added before any query.
                    if (index.root != null) {
                        Checks.throwIllegalState("Index cannot be added to once it has been queried");
                        throw null;
                    }
                    ArrayList items = (ArrayList) index.items;
                    IntervalEntry entry = new IntervalEntry();
                    entry.min = min;
                    entry.max = max;
                    entry.item = ps;
                    items.add(entry);
                }
            }
        }
    }

    /**
     * Kind 11 role: onChanged and toString cast `target` to this MultiTypeHandler.
     */
    public MultiHandler(SupportHost supportHost, MultiTypeHandler e0Helper){
        super();
        this.kind = 11;
        this.flag = false;
        this.target = e0Helper;
    }


    /**
     * Kind 9 role for onStatusChanged. flag starts false, meaning forwarding is still allowed.
     */
    public MultiHandler(SessionController controller){
        super();
        this.kind = 9;
        this.target = controller;
        this.flag = false;
    }

    public MultiHandler(TargetHolder targetHolder, boolean flag){
        // The delegated constructor leaves flag at its default, so it is assigned afterwards.
        this(targetHolder, 4, false);
        this.flag = flag;
    }

    public MultiHandler(int kind){
        this.kind = kind;
    }

    /**
     * flag starts true, which onItemAppended reads as "nothing written yet", so the first index
     * gets no separator.
     */
    public MultiHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = true;
    }

    public MultiHandler(Object target, boolean flag, int kind){
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    public MultiHandler(Object target, int kind, boolean flag) {
        // Only kind and target are set here, and flag keeps its default false.
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemAppended(EventData evt, int index) {
        StringBuilder sb = (StringBuilder) target;
        if (flag) {
            flag = false;
        } else {
            sb.append(", ");
        }
        sb.append(index);
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        final MenuHost host = (MenuHost) target;
        // Forwards with feature id 108 and returns true to report that the submenu was handled.
        host.callback.onMenuOpened(108, menu);
        return true;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusClosing) {
        // check if we are not already closing
        final MenuHost menuHost = (MenuHost) target;
        // flag guards against re-entry, so any nested close that arrives while a close is in
        // progress returns at once.
        if (flag) {
            return;
        }
        flag = true;

        // The menu view and its presenter field may be absent, so each is null-checked before
        // dismissing.
        ActionMenuView mMenuView = menuHost.toolbar.inner.menuView;
        if (mMenuView != null) {
            androidx.appcompat.widget.b_2 amp = mMenuView.P;
            if (amp != null) {
                // dismiss popup view
                amp.g();

                // close overflow menu
                MenuPopup popupMenu = amp.Q;
                // The overflow dialog is dismissed only when it is actually showing.
                if (popupMenu != null && popupMenu.isShowing()) {
                    popupMenu.dialog.dismiss();
                }
            }
        }

        // notify listeners
        menuHost.callback.onPanelClosed(108, menu);
        // The guard is released only after listeners are notified, so the next close runs
        // normally.
        flag = false;
    }

    public void onDetach() {
    }

    public void onAttach() {
    }

    public boolean isDone(){
        return flag;
    }

    /**
     * Reports whether the first strong directional character among the first n characters is
     * right-to-left. LTR returns false and RTL returns true. When no strong character is found,
     * including n = 0 or text such as "123" (digits are not strong), the answer falls back to
     * isDone().
     */
    public boolean isRtlPrefix(CharSequence sequence, int n){
        // Precondition: sequence is non-null and 0 <= n <= sequence.length().
        if (sequence == null || n < 0 || sequence.length() - n < 0) {
            Checks.throwIllegalArgument();
            return false;
        }

        // With no TargetHolder, scanning is skipped and the answer comes from flag alone.
        if ((TargetHolder)target == null) {
            return isDone();
        }

        // 0 = RTL, 1 = LTR, 2 = not determined yet
        int initialDirectionality = 2;
        // The loop condition stops the scan at the first character that sets the value to 0 or 1.
        for (int i = 0; i < n && initialDirectionality == 2; ++i) {
            byte directionality = Character.getDirectionality(sequence.charAt(i));
            switch (directionality) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    initialDirectionality = 1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    initialDirectionality = 0;
                    break;
                default:
                    initialDirectionality = 2;
                    break;
            }
        }
        // Value 0 (RTL) reaches return true, 1 (LTR) returns false, and 2 (undetermined) falls
        // through to isDone().
        if (initialDirectionality != 0) {
            switch (initialDirectionality) {
                case 1:
                    return false;
                case 2:
            }
            return isDone();
        }
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // get inner context
        MapTabFragment context = (MapHostScreen) this.target;

        // prepare menu
        ViewUtils2.addMenuItem(menu, context.activity, 2,
                R.string.cancel, R.drawable.ic_cancel, 6);
        // Item ids 1 (confirm) and 2 (cancel) must match the cases in onActionItemClicked.
        ViewUtils2.addMenuItem(menu, context.activity, 1,
                R.string.confirm, R.drawable.ic_ok, 6);

        // Returning true lets the action mode start.
        return true;
    }

    @Override
    public void onStatusChanged(ProcessState status) {
        // Holding the controller's lock makes the active check and the forwarding atomic. The
        // inner synchronized re-enters the same monitor, which Java allows.
        synchronized (((SessionController)target).lock) {
            SessionController controller = (SessionController) target;
            boolean active;
            synchronized (controller.lock) {
                active = controller.started && !controller.stopped;
            }
            // Statuses are forwarded only while the controller is started and not stopped. DEAD is
            // forwarded once and then latches flag, so all later statuses are dropped until
            // clearFlag.
            if (active && !flag) {
                if (ProcessState.DEAD.equals(status)) {
                    flag = true;
                }
                ((SessionController)target).statusReporter.
                        onStatusChanged(status);
            }
        }
    }

    /**
     * Resets flag. Depending on the role, this re-enables status forwarding, releases the
     * menu-close guard, or makes the next appended index get a separator.
     */
    public void clearFlag() {
        flag = false;
    }

    public void writeJsonChar(char ch) {
        StringSink sink = (StringSink) this.target;
        // Reserves one slot and appends the raw character with no escaping.
        sink.ensureCapacity(sink.length, 1);
        sink.buffer[sink.length++] = ch;
    }

    /**
     * Appends str as a quoted JSON string to the StringSink in `target`. The fast path copies the
     * whole string after an opening quote and closes it if no character is flagged. Example: "ab"
     * at sink length 5 puts the quote at 5, a and b at 6 and 7, the closing quote at 8, and leaves
     * length 9.
     */
    public void writeJsonString(String str) {
        StringSink sink = (StringSink) this.target;
        int oldLength = sink.length;

        // write open quote
        final int maxWriteNecessary = str.length() + 1;
        // Reserves room for content plus both quotes, which is enough only when nothing needs
        // escaping.
        sink.ensureCapacity(oldLength, maxWriteNecessary + 1);

        char[] buffer = sink.buffer;
        int bufPos = oldLength;

        buffer[bufPos] = '"';
        bufPos++;
        str.getChars(0, str.length(), buffer, bufPos);
        int end = bufPos + str.length();

        // write content, escaping from the first character that needs it
        for (int i = bufPos; i < end; i++) {
            char c = buffer[i];
            // Characters at or beyond the table's length are never escaped.
            if (c < JsonEscapes.flags.length && JsonEscapes.flags[c] != 0) {
                // f is the string index of the first flagged character. From here the output is
                // rewritten character by character at buffer position i, because escapes lengthen
                // the output.
                int f = i - bufPos;

                for (; f < str.length(); f++) {
                    sink.ensureCapacity(i, 2);
                    c = str.charAt(f);

                    if (c < JsonEscapes.flags.length && JsonEscapes.flags[c] != 0) {
                        byte flag = JsonEscapes.flags[c];
                        // Flag 1 takes a replacement string from the table. Any other non-zero
                        // flag is written as a backslash followed by the flag value as a
                        // character, giving a two-character escape.
                        if (flag == 1) {
                            String replaceText = JsonEscapes.replacements[c];

                            sink.ensureCapacity(i, replaceText.length());
                            // buffer is re-read from the sink after ensureCapacity so the writes
                            // go to the sink's current array.
                            buffer = sink.buffer;
                            replaceText.getChars(0, replaceText.length(), buffer, i);

                            i += replaceText.length();
                            sink.length = i;
                        } else {
                            buffer = sink.buffer;
                            buffer[i] = '\\';
                            buffer[i+1] = (char) flag;
                            i += 2;
                            sink.length = i;
                        }
                    } else {
                        buffer = sink.buffer;
                        buffer[i] = c;
                        i++;
                    }

                }
                // Slow path: the closing quote goes after the last escaped output, and length
                // moves past it.
                sink.ensureCapacity(i, 1);
                sink.buffer[i] = '"';
                sink.length = i + 1;
                return;
            }
        }

        // Fast path: no escapes were needed, so the already-copied content stays and only the
        // closing quote is added.
        buffer[end] = '"';
        sink.length = end + 1;

    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // get inner data
        MapHostScreen context = (MapHostScreen) this.target;

        // set toolbar background
        View ab = context.activity.getWindow().findViewById(R.id.action_mode_bar);
        // The bar takes the contrast color of the theme palette entry chosen by the dark-mode
        // setting.
        ab.setBackgroundColor(
                ColorMath.contrastColor((ResourceStrings.getBoolean(R.bool.isDarkMode, false)
                        ? ThemeColors.current().palette().dark
                        : ThemeColors.current().palette().light).color));
        // Returning false tells the action mode that the menu itself was not changed.
        return false;
    }

    public void logBillingEvent(u4_2 event) {
        // flag marks failed initialization, and every event is then skipped with a log line.
        if (flag) {
            i1_2.f("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        // Any Throwable from logging is caught and logged, so billing logging never breaks the
        // caller.
        try {
            ((c1_2) target).F(new BillingRecord(event, Mode.DEFAULT), new DialogStyle(23));
        } catch (Throwable e) {
            i1_2.f("BillingLogger", "logging failed.");
        }
    }

    @Override
    public void onChanged(Object o) {
        // Any emitted value ends the sign-in activity: flag records it, then activity.Z and
        // activity.a0 are passed to setResult before finish.
        flag = true;

        final MultiTypeHandler v = (MultiTypeHandler) target;
        SignInHubActivity activity = (SignInHubActivity) v.owner;
        activity.setResult(activity.Z, activity.a0);
        activity.finish();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalInsets, Bounds bounds) {
        // get inner context
        InsetsImpl impl = originalInsets.impl;
        Insets gesturesBottomInsets = impl.getInsets(519);
        Insets imeInsets = impl.getInsets(32);
        BottomSheetBehavior behavior = (BottomSheetBehavior) target;

        behavior.S = gesturesBottomInsets.top;

        // read in initial padding
        final boolean rtl = ViewDirections.isRtl(v);
        // Starting from the current padding keeps the value of each side whose switch is off.
        int ph = v.getPaddingBottom();
        int pl = v.getPaddingLeft();
        int pr = v.getPaddingRight();

        // prepare inner insets for padding
        boolean doPadding = behavior.K;
        if (doPadding) {
            // Bottom padding is the system bottom inset plus bounds.fourth, e.g. 48 + 16 = 64.
            // Only the inset part is stored in behavior.R.
            ph = originalInsets.getSystemBottomInset();
            behavior.R = ph;
            ph += bounds.fourth;
        }

        boolean doRestrictedHorizontalInsetsPadding = behavior.L;
        if (doRestrictedHorizontalInsetsPadding) {
            // RTL swaps the bounds sides. With left inset 10, first 8 and third 12, left padding
            // is 18 in LTR and 22 in RTL.
            pl = gesturesBottomInsets.left + (rtl ? bounds.third : bounds.first);
        }

        boolean doRestrictedHorizontalInsetsPadding2 = behavior.M;
        if (doRestrictedHorizontalInsetsPadding2) {
            pr = gesturesBottomInsets.right + (rtl ? bounds.first : bounds.third);
        }

        // prepare inner insets for margin
        boolean adjustMargins = false;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // Margins are written only when they differ, and setLayoutParams runs once at most, so
        // unchanged insets cause no extra layout request.
        if (behavior.O) {
            if (lp.leftMargin != (int) gesturesBottomInsets.left) {
                lp.leftMargin = (int) gesturesBottomInsets.left;
                adjustMargins = true;
            }
        }
        if (behavior.P) {
            if (lp.rightMargin != (int) gesturesBottomInsets.right) {
                lp.rightMargin = (int) gesturesBottomInsets.right;
                adjustMargins = true;
            }
        }
        if (behavior.Q) {
            if (lp.topMargin != (int) gesturesBottomInsets.top) {
                lp.topMargin = (int) gesturesBottomInsets.top;
                adjustMargins = true;
            }
        }

        // do eventually margin adjustment
        if (adjustMargins) {
            v.setLayoutParams(lp);
        }

        // update actual insets
        v.setPadding(pl, v.getPaddingTop(), pr, ph);

        if (flag) {
            behavior.I = imeInsets.bottom;
        }

        // behavior.V() runs only when bottom padding or flag is enabled. Either way the incoming
        // insets are passed on unchanged.
        if (!doPadding && !flag) {
            return originalInsets;
        }
        behavior.V();
        return originalInsets;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 11:
                // Only the kind 11 role delegates, and every other kind uses Object's default.
                return ((MultiTypeHandler) target).toString();
            default:
                return super.toString();
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        final MapHostScreen hostScreen = (MapHostScreen) target;

        switch (menuItem.getItemId()) {
            case 1:
                // save layers and exit fragment
                String val = (String) ArraysKt.firstOrNull(hostScreen.mapRecord.layerNames);
                // firstOrNull gives null for an empty layer list, so both no layers and a blank
                // first name show the warning and keep the action mode open.
                if (val == null || val.length() <= 0) {
                    String text = ResourceStrings.getString(R.string.wms_choose_layers);
                    Toast toast = new Toast(NotificationLevel.WARNING,
                            ToastDuration.MEDIUM, null);
                    toast.text = text;
                    toast.show(0L);
                    return true;
                } else {
                    // store selected layer and close
                    hostScreen.mapRecord.reset();
                    LayerRegistry.getInstance().store(hostScreen.mapRecord.layerId);
                    actionMode.finish();
                    // Cleared so that onDestroyActionMode, which acts only while flag is true,
                    // skips restoring the action state and detail pane.
                    this.flag = false;
                    FragmentHelper.closeFragments(hostScreen.activity);
                }
                return true;
            case 2:
                // Cancel only finishes the mode and leaves flag as it is.
                actionMode.finish();
                return true;
            default:
                // Unknown ids return false so other handlers can process them.
                return false;
        }
    }


    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // The activity always drops the action mode. Only while flag is true does it also reset
        // the action state and, in dual pane, re-show a detail entry.
        MapTabFragment context = (MapHostScreen) this.target;
        context.activity.clearActionMode(actionMode);

        if (flag) {
            context.activity.setActionState(1, null);
            if (ZendeVoFragment.isDualPane(context.activity)) {
                ZendeVoFragment fragment = context.getScreen();
                fragment.showLastOrFirstDetail(fragment.getLeftFragment().items);
            }
        }
    }
}
