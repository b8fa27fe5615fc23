package app.ui;

import kotlin.jvm.functions.Function2;

/**
 * Image tint that runs ComposableLambdaSwitch's case of the same index: BannerContent passes 17
 * with the notification bitmap and the notification, which gives the notification's icon colour
 * when the bitmap passes the pixel check.
 */
public final class ImageTintLambda implements Function2 {
    public final ComposableLambdaSwitch lambda;

    public ImageTintLambda(int caseIndex, Object first, Object second) {
        this.lambda = new ComposableLambdaSwitch(caseIndex, first, second);
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return lambda.invoke(composer, changed);
    }
}
