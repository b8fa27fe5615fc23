package audio;

import android.content.Intent;
import android.os.Bundle;

import app.ui10.BaseActivity;

/**
 * Activity opened when text-to-speech cannot be used.
 */
public class SpeechActivity extends BaseActivity {

    /** Hands on to the system's text-to-speech settings (engine and voice data) and closes. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
        finish();
    }
}
