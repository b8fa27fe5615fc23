/*
 * No-argument callback bound to one Folder: category 0 computes its point icon, and any other
 * category computes its image, each by delegating to the matching static Folder method.
 */
package folders;

import com.dradenia.android.library.dbData.domain.model.Folder;

import kotlin.jvm.functions.Function0;

public final class FolderAccessor implements Function0 {
    public final int $category;
    public final Folder receiver;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch ($category) {
            case 0:
                return Folder.computeIconForPoints(receiver);
            default:
                return Folder.computeImage(receiver);
        }
    }

    public /* synthetic */ FolderAccessor(Folder folder, int id) {
        $category = id;
        receiver = folder;
    }
}
