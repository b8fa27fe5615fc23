package audio;

import app.map.layer.DirectionArrowLayer;
import app.map.layer.MapLayers;
import app.map.view.MapContent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer run task
 */
public final class PeriodicTask extends TimerTask {
  public PeriodicTask(int i, Object obj_1, Object obj_2) {
    this.kind = i;
    this.target = obj_1;
    this.payload = obj_2;
  }

  /**
   * Task kind discriminator.
   */
  public final int kind;

  /**
   * Target of the task.
   */
  public final Object target;

  /**
   * Payload of the task.
   */
  public final Object payload;

  /**
   * The task to run should be specified in the implementation of the {@code run}
   * method.
   */
  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        synchronized (((TtsHandler) target).timersLock) {
          ((TtsHandler) target).timers.remove((String) payload);
        }
        ((TtsHandler) target).retryCount.incrementAndGet();
        if (((TtsHandler) target).retryCount.get() >= 3) {
          ((TtsHandler) target).destroy2();
          ((TtsHandler) target).retryCount.set(0);
        }
        break;
      default: {
        DirectionArrowLayer layer = (DirectionArrowLayer) target;
        MapContent content = MapLayers.content;
        // refresh layer while its item is still on the map, otherwise stop the timer
        if (content != null && content.getItems().contains(layer.item)) {
          layer.refresh();
        } else {
          ((Timer) payload).cancel();
        }
        break;
      }
    }
  }
}
