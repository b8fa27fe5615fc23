package app.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * An activity that hosts the app's fragments and passes fragment results between them.
 */
public abstract class FragmentHost extends AppCompatActivity {

    /** Where fragment result listeners of this host are registered. */
    public FragmentManager getResultDispatcher() {
        return getSupportFragmentManager();
    }

    /** Where fragment results of this host are kept until they are read or cleared. */
    public FragmentManager getResultRegistry() {
        return getSupportFragmentManager();
    }
}
