/*
 * Configures a basic dashboard item for one id, which may be a variable or an action. It applies
 * the stored label size and a fixed icon size. The icon comes from the variable's data type, else
 * from a registered action, else a default drawable. The result goes to DashboardHelper.applyIcon
 * with the stored context.
 */
package app.dashboard;

import android.content.Context;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.dashboard.items.DashboardItemBasic;

import app.actions5.ActionRegistry;
import app.actions5.MenuAction;
import app.colors.ButtonStyle;
import app.colors.IconBuilder;
import app.dashboard3.VariableDefinition;
import kotlin.jvm.functions.Function1;
import app.request.VoidValue;
import app.variables.VariableLookup;

public final class DashboardItemInitializer implements Function1 {
  public final float labelSize;

  public final int variableId;

  public final Context context;

  public DashboardItemInitializer(float labelSize, int variableId, Context context) {
    this.labelSize = labelSize;
    this.variableId = variableId;
    this.context = context;
  }

  @Override
  public final Object invoke(Object p1) {
    // The argument must be a DashboardItemBasic; any other type fails with ClassCastException.
    DashboardItemBasic item = (DashboardItemBasic) p1;
    item.textSize = this.labelSize;
    item.iconSize = 24.0F;
    int variableId = this.variableId;
    VariableDefinition variable = VariableLookup.getEnumById(variableId);
    int fallbackIcon = R.drawable.var_empty;
    int icon;
    if (variable != null) {
      icon = variable.dataType.icon;
    } else {
      // not a variable, try a registered action
      MenuAction action = ActionRegistry.findAction(variableId);
      if (action != null) {
        icon = action.iconRes;
      } else {
        icon = R.drawable.var_empty;
      }
    }
    IconBuilder iBuilder = new IconBuilder();
    iBuilder.iconRes = -1;
    Integer iconRes = icon;
    // A zero resource from either lookup counts as no icon, so it becomes null and is then
    // replaced by the default drawable below; a variable whose data type icon is 0 therefore ends
    // up with var_empty.
    if (icon == 0) {
      iconRes = null;
    }
    iBuilder.iconRes = iconRes != null ? iconRes.intValue() : fallbackIcon;
    iBuilder.style = ButtonStyle.DEFAULT;
    DashboardHelper.applyIcon(item, iBuilder, this.context);
    return VoidValue.INSTANCE;
  }
}
