package audio;

import app.ui10.BaseActivity;

/**
 * Activity opened when text-to-speech cannot be used.
 */
public abstract class SpeechActivity extends BaseActivity {}
