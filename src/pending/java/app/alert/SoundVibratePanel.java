/*
 * Binds the sound and vibration part of a settings view to a SpeechOutput's stored values and
 * keeps each control's enabled state in step with the chosen options. The constructor finds the
 * views and fills the radio groups, beep spinner, sound URI and pattern text from settings. It
 * then attaches SoundOptionClickListener instances, which call back into this panel's fields and
 * updateEnabledState. setActive switches the whole panel on or off, and updateEnabledState narrows
 * what may be used. getVibratePattern and isValid check the choices and warn by toast when they
 * fail.
 */
package app.alert;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import app.common.ResourceStrings;
import app.dialog.SidePanelActivity;
import app.dialogs.SoundVibrateNotifyPref;
import app.listitem.ItemListAdapter2;
import app.listitem.ListItemParams;
import speech.SpeechOutput;
import app.store3.RadioGroupClickListener;
import app.toast.ToastUtils;

import audio.AudioClip;

import com.dradenia.gis.t4gis.R;

import java.util.ArrayList;

public final class SoundVibratePanel {

    public final LinearLayout vibrateLayout;
    public final RadioButton soundDisableButton;
    public final SidePanelActivity context;
    public final SoundVibrateNotifyPref host;
    public final NotificationHelper helper;
    public final SpeechOutput settings;
    public final RadioButton chooseSoundButton;
    public final Spinner beepCountSpinner;
    public final Button testSoundButton;
    public final RadioButton vibrateDisableButton;
    public final RadioButton vibratePredefinedButton;
    public final EditText vibratePatternEdit;
    public final Button testVibrateButton;
    public final RadioGroupClickListener vibrateGroup;
    public final RadioGroupClickListener soundGroup;
    /**
     * Clip currently previewed by the test-sound button; it is released before each new sound
     * action.
     */
    public AudioClip soundPlayer;

    /**
     * While false, updateEnabledState changes nothing, so a panel turned off by setActive(false)
     * stays disabled.
     */
    public boolean active;
    /**
     * Sound URI parsed from settings, or null when none is stored; the test button plays it for
     * the chosen-sound option.
     */
    public Uri soundUri;

    public SoundVibratePanel(SidePanelActivity context, SoundVibrateNotifyPref host, View view, NotificationHelper helper, SpeechOutput settings) {
        this.context = context;
        this.host = host;
        this.helper = helper;
        this.settings = settings;
        vibrateLayout = (LinearLayout) view.findViewById(R.id_2.linear_layout_part_vibrate);
        soundDisableButton = (RadioButton) view.findViewById(R.id_2.radio_button_sound_disable);
        RadioButton beepButton = (RadioButton) view.findViewById(R.id_2.radio_button_sound_beep);
        beepCountSpinner = (Spinner) view.findViewById(R.id_2.spinner_beep_count);
        chooseSoundButton = (RadioButton) view.findViewById(R.id_2.radio_button_sound_choose);
        RadioButton ttsButton = (RadioButton) view.findViewById(R.id_2.radio_button_sound_tts);
        // Text-to-speech is offered only when the helper's isSoundVibrateSettings is true; 8 is
        // View.GONE, so the hidden button takes no space.
        if (!helper.isSoundVibrateSettings()) {
            ttsButton.setVisibility(8);
        }

        testSoundButton = (Button) view.findViewById(R.id_2.button_test_sound);
        vibrateDisableButton = (RadioButton) view.findViewById(R.id_2.radio_button_vibrate_disable);
        vibratePredefinedButton = (RadioButton) view.findViewById(R.id_2.radio_button_vibrate_predefined);
        vibratePatternEdit = (EditText) view.findViewById(R.id_2.edit_text_vibrate_pattern);
        ImageButton patternInfoButton = (ImageButton) view.findViewById(R.id_2.image_button_vibrate_pattern_info);
        testVibrateButton = (Button) view.findViewById(R.id_2.button_test_vibrate);
        active = true;
        // Buttons are added in this order, giving index 0 for off, 1 beep, 2 chosen sound and 3
        // speech; the stored mode selects by the same index, and the listener relies on it.
        soundGroup = new RadioGroupClickListener();
        soundGroup.addButton(soundDisableButton);
        soundGroup.addButton(beepButton);
        soundGroup.addButton(chooseSoundButton);
        soundGroup.addButton(ttsButton);
        soundGroup.selectButton(settings.getMode());
        soundGroup.delegate = new SoundOptionClickListener(this, 0);
        ArrayList spinnerItems = new ArrayList();

        int i;
        // Entries read 1 to 10, so the spinner position is the beep count minus one: a stored
        // beepCount of 3 selects position 2.
        for (i = 1; i <= 10; ++i) {
            ListItemParams item = new ListItemParams(0L);
            item.setTitle(Integer.toString(i));
            spinnerItems.add(item);
        }

        beepCountSpinner.setAdapter(new ItemListAdapter2(context, spinnerItems));
        beepCountSpinner.setSelection(settings.beepCount - 1);

        if (TextUtils.isEmpty((String) settings.soundUri)) {
            soundUri = null;
        } else {
            soundUri = Uri.parse((String) settings.soundUri);
        }

        testSoundButton.setOnClickListener(new SoundOptionClickListener(this, 1));
        // Vibrate indices are 0 for off and 1 for the pattern option.
        vibrateGroup = new RadioGroupClickListener();
        vibrateGroup.addButton(vibrateDisableButton);
        vibrateGroup.addButton(vibratePredefinedButton);
        vibrateGroup.selectButton(settings.vibrateMode);
        vibrateGroup.delegate = new SoundOptionClickListener(this, 2);
        vibratePatternEdit.setText((String) settings.vibratePattern);
        patternInfoButton.setImageResource(R.drawable.ic_question_circle);
        patternInfoButton.setOnClickListener(new SoundOptionClickListener(this, 3));
        testVibrateButton.setOnClickListener(new SoundOptionClickListener(this, 4));
        // Devices without a vibrator get no vibrate section at all.
        if (!VibratorHelper.hasVibrator()) {
            vibrateLayout.setVisibility(8);
        }

        // Applies the initial enabled state for the selections just restored.
        updateEnabledState();
    }

    /**
     * Enables both groups, the beep spinner only for beep (index 1), and the test-sound button for
     * indices 1 to 3. The pattern field and the test-vibrate button are enabled only for the
     * pattern option.
     */
    public final void updateEnabledState() {
        if (active) {
            // A read-only helper disables everything through setActive(false), then active is set
            // back to true so later calls check the helper again.
            if (helper.isReadOnly()) {
                setActive(false);
                active = true;
            } else {
                soundGroup.setButtonsEnabled(true);
                vibrateGroup.setButtonsEnabled(true);
                beepCountSpinner.setEnabled(false);
                testSoundButton.setEnabled(false);
                switch(soundGroup.getCheckedIndex()) {
                    case 1:
                        beepCountSpinner.setEnabled(true);
                        testSoundButton.setEnabled(true);
                        break;
                    case 2:
                    case 3:
                        testSoundButton.setEnabled(true);
                        break;
                    default:
                        break;
                }

                boolean patternEnabled = vibrateGroup.getCheckedIndex() == 1;
                vibratePatternEdit.setEnabled(patternEnabled);
                testVibrateButton.setEnabled(patternEnabled);
            }
        }
    }

    /**
     * Turns every control on or off at once; turning them on then runs updateEnabledState, so only
     * the controls that the current selections allow stay enabled.
     */
    public final void setActive(boolean active) {
        this.active = active;
        soundGroup.setButtonsEnabled(active);
        beepCountSpinner.setEnabled(active);
        testSoundButton.setEnabled(active);
        vibrateGroup.setButtonsEnabled(active);
        vibratePatternEdit.setEnabled(active);
        testVibrateButton.setEnabled(active);
        if (active) {
            updateEnabledState();
        }
    }

    /**
     * Returns an empty string when there is no vibrator, and the field text unchecked while
     * vibration is off. For the pattern option it returns the text if it holds only '.', '-' and
     * spaces, or null after a warning toast.
     */
    public final String getVibratePattern() {
        if (!VibratorHelper.hasVibrator()) {
            return "";
        } else if (vibrateGroup.getCheckedIndex() == 0) {
            return vibratePatternEdit.getText().toString();
        } else {
            String pattern = vibratePatternEdit.getText().toString();
            if (!VibratorHelper.isBlankPattern(pattern)) {
                ToastUtils.showShortWarning(ResourceStrings.getString(R.string.wrong_item_x, vibratePatternEdit.getHint()));
                return null;
            } else {
                return pattern;
            }
        }
    }

    /**
     * Fails on an invalid pattern, or with its own warning when sound and vibration are both off.
     */
    public final boolean isValid() {
        if (getVibratePattern() == null) {
            return false;
        } else if (soundGroup.getCheckedIndex() == 0 && vibrateGroup.getCheckedIndex() == 0) {
            ToastUtils.INSTANCE.showWarningResource(R.string.notification_not_set);
            return false;
        } else {
            return true;
        }
    }
}
