/*
 * Handles every click in SoundVibratePanel, choosing what to do from the action code fixed at
 * construction. Code 0 is the sound radio group, 1 the test-sound button, 2 the vibrate radio
 * group, 3 the pattern help button, and any other value, which the panel passes as 4, the
 * test-vibrate button. It reads and writes the panel's public fields. The order in which the panel
 * adds radio buttons therefore decides what each checked index means here.
 */
package app.alert;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import app.common.ResourceStrings;
import speech.SpeechOutput;
import app.toast.ToastUtils;
import app.ui4.DialogBuilder;
import app.ui4.DialogType;
import app.util5.AppHelper;

import audio.AudioClip;
import audio.SoundPlayer;
import audio.TtsDefaults;
import audio.TtsHandler;

import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.gis.t4gis.R;

public final class SoundOptionClickListener implements View.OnClickListener {
	
	public final int action;
	public final SoundVibratePanel panel;

	public SoundOptionClickListener(SoundVibratePanel panel, int action) {
		this.action = action;
		this.panel = panel;
	}
	
	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
				SpeechOutput settings = panel.settings;

				// Any preview still playing is stopped before the new selection takes effect.
				AudioClip.releaseClip(panel.soundPlayer);
				panel.updateEnabledState();
				// Only the choose-sound radio button opens the system ringtone picker, limited to
				// notification sounds, without a silent entry and with the stored URI preselected.
				// The request code is 0.
				if (view == panel.chooseSoundButton) {
					Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
					if (AppHelper.hasContent((String) settings.soundUri)) {
						intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse((String) settings.soundUri));
					}
					panel.host.startActivityForResult(intent, 0);
				}
				return;
			case 1:
				AudioClip.releaseClip(panel.soundPlayer);
				// Index 1 beeps once per spinner step: position 0 plays one beep, position 9 plays
				// ten.
				if (panel.soundGroup.getCheckedIndex() == 1) {
					SoundPlayer soundPlayer = SoundPlayer.INSTANCE;
					SoundPlayer.playSound2(R.raw.sound_beep_01, panel.beepCountSpinner.getSelectedItemPosition() + 1);
				} else {
					if (panel.soundGroup.getCheckedIndex() == 2) {
						Uri playUri = panel.soundUri;
						if (playUri != null) {
							// The clip is stored on the panel so the next click can release it;
							// index 2 with no URI falls through and plays nothing.
							panel.soundPlayer = new AudioClip(playUri);

							synchronized(panel.soundPlayer) {
								panel.soundPlayer.play();
							}
							return;
						}
					}

					// Index 3 speaks a sample sentence in the default TTS locale.
					if (panel.soundGroup.getCheckedIndex() == 3) {
						SoundPlayer soundPlayer = SoundPlayer.INSTANCE;
						PrefString enginePref = TtsHandler.ENGINE_PREF;
						String text = ResourceStrings.getStringInLocale(R.string.do_you_like_Locus, TtsDefaults.getDefaultLocale());
						SoundPlayer.playTtsCommand(12, text);
					}
				}

				return;
			case 2:
				panel.updateEnabledState();
				return;
			case 3:
				// HTML help with one line per pattern character, giving the same timings that
				// VibratorHelper.playPattern uses.
				String message = "'&nbsp;.&nbsp;' (" + ResourceStrings.getString(R.string.character_dot) + ") " + ResourceStrings.getString(R.string.vibrate) + " 200ms<br /><br />'&nbsp;-&nbsp;' (" + ResourceStrings.getString(R.string.character_dash) + ") " + ResourceStrings.getString(R.string.vibrate) + " 500ms<br /><br />'&nbsp;&nbsp&nbsp;' (" + ResourceStrings.getString(R.string.character_space) + ") " + ResourceStrings.getString(R.string.silent) + " 500ms";
				DialogBuilder dialog = new DialogBuilder(panel.context, DialogType.INFO, null);
				Spanned spanned = Html.fromHtml(message);
				dialog.message = spanned;
				DialogBuilder.invokePositive(dialog);
				return;
			default:
				// The test plays only a pattern that passes isBlankPattern; otherwise a warning
				// toast names the field by its hint.
				EditText patternEdit = panel.vibratePatternEdit;
				String patternText = patternEdit.getText().toString();
				if (VibratorHelper.isBlankPattern(patternText)) {
					VibratorHelper.playPattern(patternText);
				} else {
					ToastUtils.showShortWarning(ResourceStrings.getString(R.string.wrong_item_x, patternEdit.getHint()));
				}
		}
	}
}
