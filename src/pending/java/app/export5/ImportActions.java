/*
 * A click callback that starts a file-browser request through host, with the request picked by
 * index. Index 0, and any index other than 0 or 1, opens a directory chooser that starts from the
 * id of the FileEntry held in userState. Index 1 asks for CSV files and then writes Boolean.FALSE
 * into that same userState. So what the state holds must suit the index the callback was built
 * with.
 */
package app.export5;

import app.chooser.FileBrowserLauncher;
import app.chooser.SelectDirectoryParams;
import app.chooser.SelectFilesParams;
import app.model.FileEntry;

import app.ui2.m_2;


import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class ImportActions implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final m_2 host;
    public final MutableState userState;

    public ImportActions(m_2 host, MutableState userState, int index) {
        this.index = index;
        this.host = host;
        this.userState = userState;
    }

    @Override
    public final Object invoke() {
        int kind = this.index;
        Unit unit = Unit.INSTANCE;
        MutableState userState = this.userState;
        m_2 host = this.host;
        switch (kind) {
            case 0:
                {
                    int[] extendedSources = FileBrowserLauncher.extendedSources;
                    // userState must hold a FileEntry here, or the cast throws ClassCastException.
                    String id = ((FileEntry) userState.getValue()).id;
                    host.a(new SelectDirectoryParams(id, extendedSources));
                    return unit;
                }
            case 1:
                {
                    String[] types = {"csv"};
                    // The request carries SK_IMPORT and csv as its only type.
                    host.a(new SelectFilesParams(null, types, "SK_IMPORT", null, 21));
                    // Writing FALSE means userState holds a Boolean for this index, not a
                    // FileEntry as the other branches expect.
                    userState.setValue(Boolean.FALSE);
                    return unit;
                }
            default:
                {
                    int[] extendedSources = FileBrowserLauncher.extendedSources;
                    String id = ((FileEntry) userState.getValue()).id;
                    host.a(new SelectDirectoryParams(id, extendedSources));
                    return unit;
                }
        }
    }
}
