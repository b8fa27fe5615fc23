/*
 * Handles toolbar clicks in DrawCanvasActivity, with kind choosing the action. Every action works
 * on the activity's DrawViewModel. The default kind moves the last entry of lines onto the front
 * of undoStack, and kind 0 moves it back; both call bumpCounter only when a move succeeded. Kind 1
 * opens a question dialog, kind 2 calls updatePaint(false), kind 3 opens a color picker, and kind
 * 4 installs a clearing pen paint. Kinds 0, 2, 4 and the default finish with updateButtonStates,
 * so the buttons reflect the changed model.
 */
package app.draw2;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import app.dialog.SidePanelDialog;
import app.dispatch8.CallbackDispatcher;
import app.map.download.ActivityCallback;
import app.ui4.DialogBuilder;
import app.ui4.DialogType;
import app.callback2.ColorPickerHost;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.gui.attachments.DrawCanvasActivity;

import java.util.NoSuchElementException;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final DrawCanvasActivity activity;

    /**
     * kind is fixed per listener instance and picks the branch in onClick; any value above 4 takes
     * the default branch.
     */
    public ToolbarClickListener(final DrawCanvasActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final DrawCanvasActivity activity = this.activity;
                final int defaultCode = DrawCanvasActivity.DEFAULT_CODE;
                final DrawViewModel viewModel = activity.getViewModel();
                try {
                    // pop() removes the head that the default branch's addFirst pushed, so the
                    // most recently removed line returns first. An empty stack throws
                    // NoSuchElementException, which is ignored, so the click changes nothing.
                    viewModel.lines.add(viewModel.undoStack.pop());
                    viewModel.bumpCounter();

                }
                catch (NoSuchElementException ex) {}
                activity.updateButtonStates();
                return;
            }
            case 1: {
                final DrawCanvasActivity activity2 = this.activity;
                final int defaultCode2 = DrawCanvasActivity.DEFAULT_CODE;
                // Builds a question dialog whose positive button runs ActivityCallback kind 6 and
                // whose negative button uses SidePanelDialog.CLOSE_ACTION.
                final DialogBuilder dialogBuilder = new DialogBuilder(activity2, DialogType.QUESTION, null);
                dialogBuilder.setMessageRes(R.string.save_and_finish);
                dialogBuilder.negativeTextRes = R.string.cancel;
                dialogBuilder.negativeAction = SidePanelDialog.CLOSE_ACTION;
                dialogBuilder.positiveTextRes = R.string.finish_download;
                dialogBuilder.positiveAction = new ActivityCallback(activity2, 6);
                DialogBuilder.invokePositive(dialogBuilder);
                return;
            }
            case 2: {
                final DrawCanvasActivity activity3 = this.activity;
                final int defaultCode3 = DrawCanvasActivity.DEFAULT_CODE;
                activity3.getViewModel().updatePaint(false);
                activity3.updateButtonStates();
                return;
            }
            case 3: {
                final DrawCanvasActivity activity4 = this.activity;
                final int defaultCode4 = DrawCanvasActivity.DEFAULT_CODE;
                // getClass() throws on a null view before the view is captured by the color
                // callback.
                view.getClass();
                // The picker starts at the model's current penColor. The chosen color goes to
                // CallbackDispatcher kind 19, which also holds the activity and the clicked view.
                final ColorPickerHost colorPickerHost = new ColorPickerHost(activity4, activity4.getViewModel().penColor);
                colorPickerHost.onColorPicked = new CallbackDispatcher(19, activity4, view);
                colorPickerHost.show();
                return;
            }
            case 4: {
                final DrawCanvasActivity activity5 = this.activity;
                final int defaultCode5 = DrawCanvasActivity.DEFAULT_CODE;
                final DrawViewModel viewModel2 = activity5.getViewModel();
                // paintReady guards the rebuild: once it is false, further clicks keep the
                // existing paint and only refresh the buttons.
                if (viewModel2.paintReady) {
                    viewModel2.paintReady = false;
                    final float strokeOffset = viewModel2.strokeOffset;
                    final Paint penPaint = new Paint();
                    penPaint.setAntiAlias(true);
                    penPaint.setDither(true);
                    penPaint.setStyle(Paint.Style.STROKE);
                    penPaint.setStrokeJoin(Paint.Join.ROUND);
                    penPaint.setStrokeCap(Paint.Cap.ROUND);
                    penPaint.setStrokeWidth(strokeOffset);
                    penPaint.setColor(Color.BLACK);
                    // PorterDuff CLEAR zeroes the pixels the stroke covers, so the black color has
                    // no visible effect. The width comes from strokeOffset.
                    penPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    viewModel2.penPaint = penPaint;
                }
                activity5.updateButtonStates();
                return;
            }
            default: {
                final DrawCanvasActivity activity6 = this.activity;
                final int defaultCode6 = DrawCanvasActivity.DEFAULT_CODE;
                final DrawViewModel viewModel3 = activity6.getViewModel();
                try {
                    // With lines [a, b, c], this leaves lines [a, b] and puts c at the head of
                    // undoStack. An empty lines throws NoSuchElementException before anything is
                    // pushed or counted.
                    viewModel3.undoStack.addFirst(viewModel3.lines.removeLast());
                    viewModel3.bumpCounter();

                }
                catch (NoSuchElementException ex2) {}
                activity6.updateButtonStates();
            }
        }
    }
}
