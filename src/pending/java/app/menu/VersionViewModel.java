/*
 * A view model whose versionInfo is a UUID string from AppUtils.newUuid, created once per
 * instance.
 */
package app.menu;

import app.dialog.EventViewModel;
import app.util2.AppUtils;

public final class VersionViewModel extends EventViewModel {
    public final String versionInfo;
    
    public VersionViewModel() {
        super();
        this.versionInfo = AppUtils.newUuid().toString();
    }
}
