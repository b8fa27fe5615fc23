/*
 * Handles a tap on one custom mount point in the selection screen, chosen by kind. Kind 0 runs a
 * blocking database operation keyed by the mount point name and the current caster name. Any other
 * value announces the selection on the default EventBus, then refreshes the view model.
 */
package app.ntrip.ui;

import androidx.room.util.DBUtil;

import app.cysatia.SourceTableRepository;
import app.ui.MapsUrlHandler;

import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MountPointActionFunction implements Function0 {
    public final MountPointSelectionScreen owner;

    public final CustomMountPoint mountPoint;

    public final int kind;

    public MountPointActionFunction(final MountPointSelectionScreen mountPointSelectionScreen,
                                    final CustomMountPoint customMountPoint, final int n) {
        this.kind = n;
        this.owner = mountPointSelectionScreen;
        this.mountPoint = customMountPoint;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                MountPointSelectionViewModel mountPointSelectionViewModel = this.owner.getViewModel();
                MountPointStr mountPointStr = this.mountPoint.mountPoint;
                mountPointStr.getClass();
                SourceTableRepository sourceTableRepository = mountPointSelectionViewModel.repository;
                final String name = mountPointStr.getName();
                final String name1 = mountPointSelectionViewModel.casterParams.getName();
                // These getClass calls null-check the repository and both names, so a missing name
                // stops the action before the database is touched.
                sourceTableRepository.getClass();
                name.getClass();
                name1.getClass();
                // Runs as a writable transaction on the source table database; the calling thread
                // waits for MapsUrlHandler(name, name1, 5) to finish.
                DBUtil.performBlocking(sourceTableRepository.database, false, true, new MapsUrlHandler(name, name1, 5));
                return Unit.INSTANCE;
            default:
                MountPointSelectionViewModel mountPointSelectionViewModel1 = this.owner.getViewModel();
                MountPointStr mountPointStr1 = this.mountPoint.mountPoint;
                mountPointStr1.getClass();
                // The event carries the mount point and the view model's parentUuid. It is posted
                // before refresh runs.
                org.greenrobot.eventbus.EventBus.getDefault().post(new NtripMountPointSelected(mountPointStr1,
                        mountPointSelectionViewModel1.parentUuid));
                mountPointSelectionViewModel1.refresh();
                return Unit.INSTANCE;
        }
    }
}
