/*
 * Compose content lambda that draws one part of a user's profile, picked by mode: mode 0 the
 * display name, mode 1 the email, any other mode the large avatar built from the photo address.
 * Each branch reads the composer and change flags passed in. It then either draws or skips its
 * group, and it always returns Unit.
 */
package app.store3;

import android.net.Uri;

import java.util.Objects;

import app.account3.LocusWorldUser;
import app.ui7.ComposablesKt;
import app.ui7.RemoteUri;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ItemContentLambda implements kotlin.jvm.functions.Function2 {
    public final LocusWorldUser model;

    public final int mode;

    public ItemContentLambda(LocusWorldUser user, int mode) {
        this.mode = mode;
        this.model = user;
    }


    @Override
    public Object invoke(Object o, Object o2) {
        Object avatar = null;
        ComposerImpl composerImpl;
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) o;
                int intValue = ((Integer) o2).intValue();
                boolean changed = true;
                int forceFlag = intValue & 1;
                // Only a flag value whose low two bits equal 2 allows skipping, for example 6
                // gives 6 & 3 = 2; values such as 3 or 0 keep changed true and force drawing.
                if ((intValue & 3) == 2) {
                    changed = false;
                }
                composerImpl = (ComposerImpl) composer;
                // Skipping needs both unchanged flags and a composer that currently allows
                // skipping; otherwise the content is drawn.
                if (changed || !composerImpl.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(model.displayName, 0), 0L, 0L, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 32766);
                } else {
                    // Skipping jumps past this group, so the content drawn before stays in place.
                    composerImpl.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) o;
                int intValue2 = ((Integer) o2).intValue();
                boolean changed2 = true;
                int forceFlag2 = intValue2 & 1;
                if ((intValue2 & 3) == 2) {
                    changed2 = false;
                }
                composerImpl = (ComposerImpl) composer2;
                if (changed2 || !composerImpl.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(model.email, 0), 0L, 0L, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 32766);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) o;
                int intValue3 = ((Integer) o2).intValue();
                boolean changed3 = true;
                int forceFlag3 = intValue3 & 1;
                if ((intValue3 & 3) == 2) {
                    changed3 = false;
                }
                composerImpl = (ComposerImpl) composer3;
                if (changed3 || !composerImpl.getSkipping()) {
                    Uri uri = model.photoUri;
                    // Without a photo address the avatar stays null and is still passed to the
                    // drawing call.
                    if (uri != null) {
                        avatar = new RemoteUri((String) Objects.requireNonNull(uri.toString()), 6);
                    }
                    StatusIconKt.drawBigAvatar((RemoteUri) avatar, composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
