/*
 * Either fills in the crash-report upload list item or registers two map paging callbacks,
 * depending on mode, and always returns the unit value. Mode 0 works on a ListItemParams argument
 * and any other mode on a MapEvent. The two untyped fields are cast differently per mode, so each
 * caller must pair them with the matching mode.
 */
package app.debugtools;

import com.dradenia.gis.t4gis.R;

import app.autofill2.AutofillCallback;
import app.autofill2.AutofillEventType;
import app.autofill2.AutofillTags;
import app.autofill2.MapEvent;
import kotlinx.coroutines.CoroutineScope;
import app.dialog.SidePanelActivity;
import app.fragments.AutofillTag;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.listitem.ListItemParams;
import app.map.control.GeoSelector;
import app.map.control.SelectionAction;
import app.request.VoidValue;
import app.ui7.StyledText;

public final class CrashReportItemsConfigurator implements Function1 {
    public CrashReportItemsConfigurator(boolean enabled, Object first, Object second, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.first = first;
        this.second = second;
    }

    /**
     * 0 selects the upload list item; every other value selects the paging callback registration.
     */
    public final int mode;
    /**
     * In mode 0 this picks the subtitle and visibility; otherwise it picks the up/down pair
     * instead of the left/right pair.
     */
    public final boolean enabled;
    public final Object first;
    public final Object second;

    @Override
    public final Object invoke(Object obj) {
        VoidValue unit = VoidValue.INSTANCE;
        switch (this.mode){
            case 0:
                // A mode paired with fields of the wrong types fails here with ClassCastException,
                // before params is changed.
                Function0 action = (Function0) first;
                SidePanelActivity context = (SidePanelActivity) second;
                ListItemParams params = (ListItemParams) obj;
                params.title = new StyledText(R.string.crash_report_btn_upload, new StyledText[0], 0L, 252);
                // Both subtitles are possible, but visible is set from the same flag just below.
                String subtitle = enabled
                        ? "Sends logs + memory snapshot directly. Generates a reference ID to share via help desk."
                        : "Unavailable on this device — Google Play Services not installed";
                params.subtitle = new StyledText(subtitle, 0);
                params.visible = enabled;
                // The click runs action first, then ReportDialogAction's non-zero branch opens
                // CrashReportScreen with arg_type MANUAL.
                params.onClick = new ReportDialogAction(action, context, 1);
                return unit;
            default:{
                GeoSelector selector = (GeoSelector) first;
                CoroutineScope scope = (CoroutineScope) second;
                MapEvent event = (MapEvent) obj;
                // register a pair of actions, chosen by the flag
                if (enabled) {
                    // Index 0 is bound to PAGE_UP and 1 to PAGE_DOWN, while the other branch binds
                    // 2 to PAGE_LEFT and 3 to PAGE_RIGHT, so each event type gets its own index.
                    SelectionAction firstAction = new SelectionAction(selector, scope, 0);
                    AutofillTag[] tags = AutofillTags.tags;
                    event.register(AutofillEventType.PAGE_UP, new AutofillCallback(null, firstAction));
                    SelectionAction secondAction = new SelectionAction(selector, scope, 1);
                    event.register(AutofillEventType.PAGE_DOWN, new AutofillCallback(null, secondAction));
                } else {
                    SelectionAction firstAction = new SelectionAction(selector, scope, 2);
                    AutofillTag[] tags = AutofillTags.tags;
                    event.register(AutofillEventType.PAGE_LEFT, new AutofillCallback(null, firstAction));
                    SelectionAction secondAction = new SelectionAction(selector, scope, 3);
                    event.register(AutofillEventType.PAGE_RIGHT, new AutofillCallback(null, secondAction));
                }
                return unit;
            }
        }
    }
}
