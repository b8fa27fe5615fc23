/*
 * Compose-based activity base. onCreate installs a composable root made from ContentLambda variant
 * 0, and the side panel flow is the MutableStateFlow in the state holder's payload.
 */
package app.ui10;

import android.os.Bundle;

import app.geometry.validation.GeometryValidator;

import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class BaseComposeActivity extends BaseActivity implements ComposeContent {
    /**
     * This holder is shared with ContentLambda, which renders it with the computed system bar
     * colors before the activity's own content.
     */
    public final GeometryValidator stateHolder = new GeometryValidator(23, (byte) 0);

    @Override
    public final kotlinx.coroutines.flow.Flow getSidePanelFlow() {
        return (MutableStateFlow) this.stateHolder.payload;
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        androidx.activity.compose.ComponentActivityKt.setContent(this, null, (kotlin.jvm.functions.Function2) new ComposableLambdaImpl(1912923934, true, new ContentLambda(this, 0)));
    }
}
