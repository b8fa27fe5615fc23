/*
 * Button panel styles with their layout resources; DISABLED carries 0 and has no layout.
 */
package app.ui8;

import com.dradenia.gis.t4gis.R;

public enum PanelButtonStyle {
    DISABLED(0),
    FLAT(R.layout.view_panel_buttons_flat),
    PRIM_SEC(R.layout.view_panel_buttons_prim_sec);
    
    public final int layoutRes;

    PanelButtonStyle(int i) {
        layoutRes = i;
    }
}
