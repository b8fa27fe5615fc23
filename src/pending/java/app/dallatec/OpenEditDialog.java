/*
 * Opens the note or elevation editor for one vertex and arranges for its result to be written
 * back. Each invocation registers a fragment result listener under a new random key and passes
 * that key to the editor as "request_key". The listener wraps a ValueUpdater of the matching type,
 * which applies the returned value to the point and refreshes the model's points. Type 0 edits the
 * note; any other type edits elevation.
 */
package app.dallatec;

import android.os.Bundle;

import audio.BundleResultCallback;

import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint;

import app.coordinate.ServiceHelpers;

import app.helper.FragmentHelper;

import app.elevation.ElevationOffsetFragment;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import locus.api.objects.extra.Location;

import app.mapmanager.SwitchingCallback;

import app.store.note.EditNoteFragment;

import badge.util.CommonUtils;

public final class OpenEditDialog implements Function0 {

    public final FragmentActivity fragment;
    public final SelectionPoint point;
    public final SelectionModel model;
    public final int type;

    public OpenEditDialog(int type, SelectionPoint point, FragmentActivity fragment, SelectionModel model) {
        this.type = type;
        this.fragment = fragment;
        this.point = point;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                SelectionPoint point = this.point;
                ValueUpdater updater = new ValueUpdater(0, point, this.model);
                // The stored note is read when the editor opens and passed as its "note" argument,
                // so the editor starts from the current value.
                String note = point.note;
                FragmentActivity host = this.fragment;
                String resultKey = CommonUtils.randomUuid();
                host.getSupportFragmentManager().setFragmentResultListener(resultKey, host, new SwitchingCallback(updater, host, resultKey, 15));
                EditNoteFragment fragment = new EditNoteFragment();
                Bundle bundle = new Bundle();
                bundle.putString("request_key", resultKey);
                bundle.putString("note", note);
                fragment.setArguments(bundle);
                FragmentHelper.showFragment(fragment, host);
                break;
            }
            default: {
                final Location vertexLocation = this.point.location;
                final ValueUpdater updater = new ValueUpdater(1, this.point, this.model);
                final FragmentActivity host = this.fragment;
                final String resultKey = CommonUtils.randomUuid();
                // The ValueUpdater casts its argument to Double here and to String in the note
                // branch. The result callbacks must therefore deliver those types.
                host.getSupportFragmentManager().setFragmentResultListener(resultKey, host, new BundleResultCallback(updater, host, resultKey, 3));
                ElevationOffsetFragment fragment = new ElevationOffsetFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("request_key", resultKey);
                // The editor receives the whole vertex location under "location", not just a bare
                // elevation value.
                ServiceHelpers.putParcelableBundle(bundle2, "location", vertexLocation);
                fragment.setArguments(bundle2);
                FragmentHelper.showFragment(fragment, host);
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
