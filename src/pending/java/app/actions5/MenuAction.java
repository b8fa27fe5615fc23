package app.actions5;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.ui.views.ImageButtonCheckable;
import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;

import app.action.ActionId;
import app.common.AppContext;
import app.common.Registry;
import app.common.ResourceStrings;
import app.coordinate.ServiceHelpers;
import app.dialog.SidePanelActivity;
import app.errors.ErrorReporter;
import app.events.EventDispatcher;
import app.flow.BaseMainActivity;
import app.geo.GeoLocation;
import app.holder.OnActionExecuted;
import app.intent.AppUtils;
import app.intent2.IntentHelper;
import location.LocationState;
import app.map.view.MapContent;
import com.dradenia.android.library.androidCore.settings.values.BasePreference;
import app.premium.FeatureRestriction;
import app.premium.Restrictions;
import app.store3.ActionClickListener;
import app.support2.MapUtils;
import app.toast.ToastUtils;
import app.ui4.ViewUtils;
import app.ui4.ViewUtils2;
import app.util.android.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Single action item shown as a button in toolbar menus.
 */
public class MenuAction {

    /**
     * Simple name for item, sent as "item_id" in analytics.
     */
    @NonNull
    public final String name;

    /**
     * Label shown in menu, either a string resource ID or a text.
     */
    @NonNull
    public final Object label;

    /**
     * Last position reported for this action.
     */
    public int lastX;
    public int lastY;
    /**
     * Time in milliseconds of the last accepted updatePosition call, used for the 5000 ms repeat
     * check.
     */
    public long lastTime;

    /**
     * Item ordering.
     */
    public final int itemOrder;

    /**
     * Listener for item actions.
     */
    @Nullable
    public final ActionListener listener;

    /**
     * Listener for a long click on the button.
     */
    @Nullable
    public final ButtonActionListener clickListener;

    /**
     * Intent to be called on button click.
     */
    @Nullable
    public final Intent intent;

    /**
     * Preference resource, used for realization of <b>toggle buttons</b>.
     */
    @Nullable
    public final PrefBoolean togglePref;

    /**
     * Icon resource for menu item.
     */
    @DrawableRes
    public int iconRes;

    /**
     * Flag indicating that icon should be refreshed.
     */
    public boolean needsRefresh = true;

    /**
     * Restriction that decides if the action is available.
     */
    @NonNull
    public final FeatureRestriction actionPolicy = Restrictions.getFeatureOffline();

    /**
     * How the menu behaves after the action is performed.
     */
    @NonNull
    public MenuVisibility menuVisibility = MenuVisibility.HIDE_MENU;

    /**
     * List of toolbar buttons.
     */
    @NonNull
    public final ArrayList<ToolbarButton> menuItems = new ArrayList<>();

    /**
     * Flag that enables the buttons.
     */
    public final boolean enabled = true;

    /**
     * Any tags that could be used for marking the action item.
     */
    @NonNull
    public final String[] tags = new String[0];

    /**
     * Cast to int as the menu item ID and used in the disabled-dialog key. createMenuItem skips
     * other items with the same value.
     */
    public long itemId;

    /** Creates a new action item provided by listener.
     *
     * @param name Name of the button.
     * @param labelRes label resource string
     * @param itemOrder order of icon in view
     * @param listener listener to use for click
     */
    public MenuAction(String name, @StringRes int labelRes, int itemOrder,
                      ActionListener listener) {
        // 64 is 0x40, which forces togglePref to null. The click listener and intent are already
        // passed as null.
        this(name, labelRes, itemOrder, listener, null, null, null, 64);
    }

    /**
     * Creates a new action item that can either provide button action,
     * intent opening or toggle button.
     *
     * @param name Name of the button.
     * @param label label for button
     * @param itemOrder order of icon in view
     * @param listener listener for item actions
     * @param clickListener listener to use for long click on the button
     * @param intent intent to be called as a result of this action
     * @param togglePref preference resource defining toggle pref value
     * @param defaults flags of optional arguments that are replaced by null
     */
    public MenuAction(String name,
                      Object label,
                      int itemOrder,
                      ActionListener listener,
                      ButtonActionListener clickListener,
                      Intent intent,
                      PrefBoolean togglePref,
                      int defaults) {
        this.name = name;
        this.label = label;
        this.itemOrder = itemOrder;
        // Each set bit in defaults replaces its argument with null: 8 listener, 0x10
        // clickListener, 0x20 intent, 0x40 togglePref. Example: 0x30 keeps listener and togglePref
        // but drops clickListener and intent.
        this.listener = (defaults & 8) != 0 ? null : listener;
        this.clickListener = (defaults & 0x10) != 0 ? null : clickListener;
        this.intent = (defaults & 0x20) != 0 ? null : intent;
        this.togglePref = (defaults & 0x40) != 0 ? null : togglePref;
    }

    /**
     * Set icon resource.
     *
     * @param actionItem item to update
     * @param iconRes icon resource
     */
    public static void setIcon(MenuAction actionItem, @DrawableRes int iconRes) {
        actionItem.iconRes = iconRes;
        // Forces the next bindView to reapply the icon.
        actionItem.needsRefresh = true;
    }

    /**
     * Returns available action menu item type.
     *
     * @return  action type
     */
    public final ActionType getActionType() {
        // Intent is checked first, so an item with both an intent and a toggle preference behaves
        // as an intent item. performAction follows the same order.
        if (intent != null) {
            return ActionType.INTENT;
        }
        if (togglePref != null) {
            return ActionType.TOGGLE;
        }
        return ActionType.SIMPLE;
    }

    /**
     * Callback that is called when toggle value is changed.
     *
     * @param checked new checked value
     */
    public void onToggled(boolean checked) {

    }

    /**
     * Creates new menu item.
     *
     * @param activity activity to use
     * @param menu menu to use
     * @param optionPosition option position in menu
     */
    public final MenuItem createMenuItem(SidePanelActivity activity, Menu menu, int optionPosition) {
        // create menu item
        MenuItem menuItem = ViewUtils2.addMenuItemWithIcon(menu, activity, (int) itemId, label, 0, 0,
                optionPosition, 24);
        // Toggle items get a checkable button so bindView can show the preference state. All other
        // items get a plain ImageButton.
        ImageButton button = (MenuAction.this.getActionType() == ActionType.TOGGLE) ?
                (ImageButton) ViewUtils.createView3(activity,
                        ImageButtonCheckable.class) :
                (ImageButton) ViewUtils.createView3(activity,
                        ImageButton.class);
        menuItem.setActionView(button);

        // remove button from the first other item that still holds it
        HashMap items = PathLayer.actionItems;
        // Stops after the first removal, so at most one other item loses an entry. Items sharing
        // this itemId are skipped.
        for (Object key : items.keySet()) {
            MenuAction other = (MenuAction) items.get(key);
            if (other == null || other.itemId == itemId) {
                continue;
            }
            ToolbarButton found = null;
            for (ToolbarButton existing : other.menuItems) {
                if (existing.button == button) {
                    found = existing;
                    break;
                }
            }
            if (found != null) {
                other.menuItems.remove(found);
                break;
            }
        }

        // add new menu item to internal list
        final ToolbarButton toolbarButton = new ToolbarButton(button);
        // Tracking the button in menuItems lets bindView and updatePosition reach it later.
        MenuAction.this.menuItems.add(toolbarButton);
        MenuAction.this.bindView(toolbarButton);
        button.setOnClickListener(new ActionClickListener(this, activity,
                button));
        button.setOnLongClickListener(new ActionLongClickListener(this,
                activity, button));
        final int i2 = MenuAction.this.iconRes;
        // With no icon resource, falls back to the drawable the button has after bindView.
        menuItem.setIcon(i2 != 0 ? activity.getDrawable(i2) : button.getDrawable());
        return menuItem;
    }

    /**
     * Returns correct action title.
     *
     * @return action title
     */
    @NonNull
    public final CharSequence getTitle() {
        // get raw title
        CharSequence label = MenuAction.this.resolveLabel();

        // return correct title
        if (!MenuAction.this.actionPolicy.isEnabled()) {
            // A restricted action keeps its title, decorated by the restriction rather than
            // hidden.
            return MenuAction.this.actionPolicy.decorateMessage(label);
        } else {
            return label;
        }
    }

    public final CharSequence resolveLabel() {
        Object currentLabel = MenuAction.this.label;
        // An Integer label is a string resource ID. Anything else must be a CharSequence, or the
        // cast throws.
        if (currentLabel instanceof Integer) {
            return ResourceStrings.getString((int)((Integer)currentLabel));
        } else {
            return (CharSequence)currentLabel;
        }
    }

    /**
     * Refreshes icon, enabled and checked state of a toolbar button.
     */
    public final void bindView(@NonNull ToolbarButton holder) {
        View view = holder.button;
        // Icon precedence: explicit resource, then the icon resolved from the intent, then the
        // empty placeholder.
        if (MenuAction.this.iconRes != 0) {
            holder.applyIcon(MenuAction.this.iconRes, MenuAction.this.needsRefresh);
        }
        else if (MenuAction.this.intent != null) {
            Intent intent = MenuAction.this.intent;
            Drawable icon = AndroidUtils.getIntentIcon(intent);
            if (icon != null) {
                holder.setIconDrawable(icon, icon);
            } else {
                holder.applyIcon(R.drawable.var_empty, false);
            }
        }
        else {
            holder.applyIcon(R.drawable.var_empty, false);
        }
        view.setEnabled(MenuAction.this.enabled);
        if (MenuAction.this.getActionType() == ActionType.TOGGLE) {
            // A toggle item on a non-checkable button leaves the checked state untouched.
            if (view instanceof ImageButtonCheckable) {
                ImageButtonCheckable checkable = (ImageButtonCheckable) view;
                PrefBoolean togglePref = MenuAction.this.togglePref;
                // A missing preference shows as unchecked.
                boolean checked = false;
                if (togglePref != null) {
                    checked = ((Boolean) togglePref.getValue2()).booleanValue();
                }
                checkable.setChecked(checked);
            }
        }
    }

    /**
     * Calls {@link #performAction} with null for the arguments flagged in "defaults".
     */
    public static void performAction$default(MenuAction actionItem, SidePanelActivity activity, View v,
                                             ActionId actionId, Bundle payload, int defaults) {
        // Bit 2 nulls the view and bit 8 nulls the payload. Activity and actionId always pass
        // through. Example: defaults 10 passes null for both.
        actionItem.performAction(activity, (defaults & 2) != 0 ? null : v, actionId,
                (defaults & 8) != 0 ? null : payload);
    }

    /** Same as {@link #performAction} without a payload, for the toolbar button clicks. */
    public final void showActions(@NonNull SidePanelActivity activity, @Nullable View v, @NonNull ActionId actionId) {
        performAction(activity, v, actionId, null);
    }

    /**
     * Action for proper layer.
     *
     * @param activity main activity
     * @param v view that was pressed
     * @param actionId action ID
     * @param payload additional payload
     */
    public final void performAction(@NonNull SidePanelActivity activity, @Nullable View v,
                                    @NonNull ActionId actionId, @Nullable Bundle payload) {

        // check if is enabled
        if (!actionPolicy.isEnabled()) {
            // A restricted action stops here, before the event, analytics and the action itself.
            // The dialog key is ACTION_ plus itemId, for example ACTION_12.
            actionPolicy.showDisabledDialog(activity, "ACTION_" + itemId);
            return;
        }

        // send broadcast
        EventDispatcher.getInstance().post(new OnActionExecuted(this, actionId));

        // create bundle
        Bundle b = new Bundle();
        b.putString("item_id", name);
        // Locale.ROOT keeps the lower-casing independent of the device locale, so BUTTON always
        // becomes button.
        b.putString("origin", actionId.name().toLowerCase(Locale.ROOT));

        // log analytics
        MapUtils.logAnalyticsEvent("lco_actions", b);

        // check type of item
        Intent useIntent = intent;
        ToastUtils toastUtils = ToastUtils.INSTANCE;
        if (useIntent != null) {
            // start external app
            try {
                // Launches from the current activity, not the one passed in. If there is none, the
                // intent is skipped without feedback.
                SidePanelActivity current = AppContext.currentActivity;
                if (current != null) {
                    AppUtils appUtils = Registry.appUtils;
                    if (AppUtils.isIntentAvailable(current, useIntent)) {
                        MapContent mapContent = ServiceHelpers.getMapContent();
                        GeoLocation gpsLocation = LocationState.getLocation(3);
                        // The intent object is reused across calls. The GPS extra is removed when
                        // there is no fix so an earlier location does not stay attached.
                        useIntent.putExtra("INTENT_EXTRA_LOCATION_MAP_CENTER",
                                mapContent.mapCamera.getLocation().getAsBytes());
                        if (gpsLocation != null) {
                            useIntent.putExtra("INTENT_EXTRA_LOCATION_GPS", gpsLocation.getAsBytes());
                        } else {
                            useIntent.removeExtra("INTENT_EXTRA_LOCATION_GPS");
                        }
                        IntentHelper.startActivity(current, useIntent, true);
                    } else {
                        // If no app can handle the intent, installing its package is offered.
                        // Without a component, an empty package name is passed.
                        appUtils.installApp(current, useIntent.getComponent() != null
                                ? useIntent.getComponent().getPackageName() : "");
                    }
                }
            } catch (Exception e) {
                // Any failure during launch is logged and shown as a generic error, never
                // rethrown.
                Logger.e(e, "startExternalApp(" + useIntent + ")");
                toastUtils.showError();
            }
        } else if (this.togglePref != null) {
            PrefBoolean pref = this.togglePref;
            // Only the BUTTON origin flips the stored value. Other origins only show a hint.
            switch (actionId) {
                case BUTTON: {
                    boolean value = ((Boolean) pref.getValue2()).booleanValue();
                    BasePreference.setValueChecked(pref, !value, false, false, 14);
                    break;
                }
                default:
                    ToastUtils.showShortResource(toastUtils, R.string.function_only_from_functions_panel);
                    break;
            }
        } else {
            ActionListener listener = this.listener;
            if (listener != null) {
                listener.onItemAction(activity, actionId, payload);
            }
            // Listener call and menu hiding apply to simple actions only. Hiding also requires the
            // activity to be a BaseMainActivity.
            switch (this.menuVisibility) {
                case NONE:
                    break;
                case HIDE_MENU:
                    if (activity instanceof BaseMainActivity) {
                        ((BaseMainActivity) activity).hideMenu();
                    }
                    break;
                default:
                    ErrorReporter.report();
                    break;
            }
        }
    }

    /**
     * Update coordinate and position of this action
     *
     * @param x position on X axis
     * @param y position on Y axis
     */
    public final void updatePosition(int x, int y, boolean forceUpdate) {
        // get current time
        long time = System.currentTimeMillis();

        // check clickListener position
        if (x == this.lastX && y == this.lastY
                && (time - this.lastTime) <= 5000L && !forceUpdate) {
            return;
        }

        // save new position
        this.lastX = x;
        this.lastY = y;
        this.lastTime = time;

        // propagate to labels
        if (!this.menuItems.isEmpty()) {
            // Propagation is posted rather than run inline, and only when buttons exist.
            ViewUtils.runDelayed(0L, new okhttp3.internal.http2.e_2(x, this, y, 1));
        }
    }

}
