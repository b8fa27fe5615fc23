/*
 * Renders the pieces of a banner for one notification in Compose, chosen by variant: 0 and 3 show
 * the title, 1 and 4 show the message, 2 shows an avatar of the notification bitmap, and any other
 * value shows the bitmap with a severity icon in a corner dot. Each call receives the composer and
 * the changed flags, then either runs its body or skips it, and returns Unit. The default variant
 * tints the bitmap through TitleOrColorLambda variant 0, which picks its color from the bitmap's
 * pixels.
 */
package app.ui5;

import android.graphics.Bitmap;

import app.errors.ErrorReporter;
import app.map.util.Notification2;
import app.map.util.Severity;
import app.ui.ImageTintLambda;
import app.ui7.BitmapImageParams;
import app.ui7.ComposablesKt;
import app.ui7.DotAlignment;
import app.ui7.ImageAlignedContent;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;
import app.util2.AppUtils;

import com.dradenia.gis.t4gis.R;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class BannerContent implements Function2 {
    public final int variant;
    public final Notification2 notification;

    public BannerContent(Notification2 notification2, int i) {
        this.variant = i;
        this.notification = notification2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                // obj is the composer and obj2 holds the boxed changed flags; a null obj2 throws
                // NullPointerException on unboxing.
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The body is skipped only when the low two bits of changed equal 2 and the
                // composer reports that it may skip. For example, changed 6 gives 6 & 3 = 2, so
                // while skipping, skipToGroupEnd keeps the earlier output; changed 0 always
                // redraws. The same test guards every variant.
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(this.notification.title, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 32766);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if ((changed & 3) != 2 || !composerImpl2.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(this.notification.message, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl2, 8, 0, 32766);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer3 = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                if ((changed & 3) != 2 || !composerImpl3.getSkipping()) {
                    // The bitmap and the notification are both handed to ImageTintLambda, and the
                    // same bitmap is the image it tints.
                    Bitmap bitmap = AppUtils.getNotificationBitmap(this.notification);
                    ImageTintLambda tint = new ImageTintLambda(17, bitmap, this.notification);
                    StatusIconKt.drawAvatarImage(new BitmapImageParams(bitmap, tint, 4), null, null, null, null, composerImpl3, 8, 30);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer4 = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl4 = (ComposerImpl) composer4;
                if ((changed & 3) != 2 || !composerImpl4.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(this.notification.title, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl4, 8, 0, 32766);
                } else {
                    composerImpl4.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                Composer composer5 = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl5 = (ComposerImpl) composer5;
                if ((changed & 3) != 2 || !composerImpl5.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(this.notification.message, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl5, 8, 0, 32766);
                } else {
                    composerImpl5.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer6 = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl6 = (ComposerImpl) composer6;
                if ((changed & 3) != 2 || !composerImpl6.getSkipping()) {
                    Bitmap bitmap = AppUtils.getNotificationBitmap(this.notification);
                    // The tint comes from TitleOrColorLambda variant 0, which checks this bitmap's
                    // pixels to choose between the theme's onBackground color and another color.
                    TitleOrColorLambda tint = new TitleOrColorLambda(bitmap, 0);
                    BitmapImageParams bitmapImageParams = new BitmapImageParams(bitmap, tint, 4);
                    DotAlignment dotAlignment = DotAlignment.TOP;
                    Severity severity = this.notification.type;
                    // Severity ordinals map to icons: 0 gives the bulb, 1 the info outline, 2 the
                    // warning outline and 3 the exclamation circle.
                    int ordinal = severity.ordinal();
                    int iconRes;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    // Any ordinal past 3 is reported through ErrorReporter, and
                                    // the call returns null instead of Unit without drawing
                                    // anything.
                                    ErrorReporter.report();
                                    return null;
                                }
                                iconRes = R.drawable.ic_exclamation_circle;
                            } else {
                                iconRes = R.drawable.ic_warning_outline;
                            }
                        } else {
                            iconRes = R.drawable.ic_info_outline;
                        }
                    } else {
                        iconRes = R.drawable.ic_bulb;
                    }
                    ResourceImage resourceImage = new ResourceImage(iconRes, null, 6);
                    // drawDot draws the tinted bitmap and the chosen severity icon together.
                    StatusIconKt.drawDot(bitmapImageParams, new ImageAlignedContent(resourceImage), null, null, composerImpl6, 8, 28);
                } else {
                    composerImpl6.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
