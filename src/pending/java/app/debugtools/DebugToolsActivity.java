/*
 * Declares an activity that adds no members to BaseActivity.
 */
package app.debugtools;

import app.ui10.BaseActivity;

public final class DebugToolsActivity extends BaseActivity {
}
