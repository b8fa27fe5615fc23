package app.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity that hosts the app's fragments and passes fragment results between them.
 */
public abstract class FragmentHost extends AppCompatActivity {
}
