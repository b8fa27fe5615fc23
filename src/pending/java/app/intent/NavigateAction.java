/*
 * A callback whose effect depends on kind, acting for the activity given at construction. Kind 0
 * turns a chosen location into a navigate_to task and hands it to TaskBroadcastHandler. Every
 * other kind refreshes billing and closes the screen unless the activity is a MapRenderListener.
 */
package app.intent;

import app.broadcast.TaskBroadcastHandler;
import app.coordinate.ServiceHelpers;
import app.listitem.ListItemParams;
import app.map.view.MapRenderListener;
import app.request.VoidValue;
import app.ui10.BaseActivity;

import com.dradenia.locus.features.getLocation.GetLocationValue;

import kotlin.jvm.functions.Function1;

import helpers.FragmentHelper;

import java.util.HashMap;

import net.minidev.json.JSONObject;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;

public final class NavigateAction implements Function1 {

    public final int kind;
    public final BaseActivity target;

    public NavigateAction(final BaseActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final Object invoke(Object arg) {

        int kind = this.kind;
        BaseActivity activity = this.target;

        switch (kind) {

            case 0: {
                GetLocationValue value = (GetLocationValue) arg;
                // A null value skips the task and still returns VoidValue.
                if (value != null) {

                    TaskBroadcastHandler handler = TaskBroadcastHandler.INSTANCE;

                    Point point = value.getPoint();
                    String name = point.b;

                    Location location = point.H;
                    location.getClass();

                    // Nests a destination holding name (only when point.b is non-null), lon from
                    // location.F and lat from location.E under navigate_to.
                    JSONObject task = new JSONObject();
                    HashMap destination = new JSONObject();
                    if (name != null) {
                        destination.put("name", name);
                    }

                    destination.put("lon", location.F);

                    destination.put("lat", location.E);

                    task.put("navigate_to", destination);

                    activity.getClass();
                    // handleTasks2 receives the activity, the task object and the source label
                    // internal.
                    TaskBroadcastHandler.handleTasks2(activity, task, "internal");

                }
                return VoidValue.INSTANCE;
            }

            default: {
                ListItemParams params = (ListItemParams) arg;

                ServiceHelpers.getBillingManager().refresh();

                // Activities implementing MapRenderListener stay open after the refresh; any other
                // is closed through FragmentHelper, and TRUE is returned either way.
                if (!(activity instanceof MapRenderListener)) {
                    FragmentHelper.close(activity);
                }

                return Boolean.TRUE;
            }
        }
    }
}
