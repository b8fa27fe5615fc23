/*
 * Bridges text-to-speech engine initialisation back to TtsHandler. onInit passes the engine, the
 * stored command and the status to continueInit2. If that call throws, onInit marks the handler
 * FAILED and shows the user a message through the command.
 */
package audio;

import android.speech.tts.TextToSpeech;

import app.error.MessageException;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

/**
 * A {@link TextToSpeech.OnInitListener} for TextToSpeech.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {

  public TtsInitListener(TtsHandler parent, TtsCommand command) {
    this.tts = parent;
    this.command = command;
  }

  /**
   * Saved TtsHandler
   */
  public final TtsHandler tts;

  /**
   * Recording of command to play when successful initialization
   */
  public final TtsCommand command;

  /**
   * Called to signal the completion of the TextToSpeech engine initialization.
   *
   * @param status {@link TextToSpeech#SUCCESS} or {@link TextToSpeech#ERROR}.
   */
  @Override
  public final void onInit(final int status) {
    ILogger defaultLogger = LoggerDefault.INSTANCE;
    try {
      // call parent
      tts.continueInit2(tts.textToSpeech, command, status);
    } catch (MessageException e) {
      LogCategory category = LogCategory.DEFAULT;
      // Errors use level 6 and are logged only when the category allows that priority.
      if (category.minPriority.value <= 6) {
        ILogger logger = Logger.logger;
        (logger != null ? logger : defaultLogger).logError(Logger.buildTag(category, null), "onInit(" + status + ")", e);
      }
      // The state is set before showMessage, so it records the failure even if showing the message
      // throws.
      tts.state = TtsStatus.FAILED;
      // MessageException carries its own string resource. showMessage opens SpeechActivity when a
      // live activity exists, otherwise it shows a toast.
      command.showMessage(e.messageResId);
    } catch (Exception e) {
      LogCategory category = LogCategory.DEFAULT;
      if (category.minPriority.value <= 6) {
        ILogger logger = Logger.logger;
        (logger != null ? logger : defaultLogger).logError(Logger.buildTag(category, null), "onInit(" + status + ")", e);
      }
      tts.state = TtsStatus.FAILED;
      // Any other exception falls back to the generic unexpected_problem string.
      command.showMessage(R.string.unexpected_problem);
    }
  }

}
