/*
 * Runs a callback's work on AsyncTask's shared thread pool and shows its progress in a
 * TaskProgressDialog. The dialog shows a percentage text and a progress bar, and is detached from
 * the task when the work ends. The callback is told when the work finished or was cancelled.
 */
package app.task4;

import android.os.AsyncTask;
import android.view.View;

import com.dradenia.android.library.logger.Logger;

import app.fragment.FragmentUtils;
import app.util5.AppUtils;

public final class BackgroundTask extends AsyncTask<Void, Integer, Void> {

    public final TaskProgressDialog view;
    public final AppUtils callback;

    /**
     * Constructor.
     */
    public BackgroundTask(AppUtils callback, TaskProgressDialog view) {
        this.callback = callback;
        this.view = view;
    }

    /**
     * Start task on the parallel thread pool.
     */
    public final void execute() {
        // executeOnExecutor takes varargs, so one null Void is passed as the only parameter;
        // doInBackground ignores it.
        Void[] myVoid = new Void[]{null};
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing
        // behind them on the serial default executor.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, myVoid);
    }

    /**
     * Publish progress.
     *
     * @param pos progress
     */
    public final void publishProgressValue(int pos) {
        // Public entry to the protected publishProgress, which AsyncTask delivers to
        // onProgressUpdate on the main thread.
        publishProgress(pos);
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        if (view == null
                || view.progressTextView == null
                || view.progressBar == null) {
            return;
        }

        // get basic data
        int pos = 0;
        if (values != null && values.length > 0) {
            pos = values[0];
        }

        // update view
        double maxProgress = view.maxProgress;
        // The position is scaled against the dialog's maximum; for example pos 50 with maxProgress
        // 200 gives 25.0, shown as "25%" after the int cast.
        double percent = (pos * 100.0) / maxProgress;
        String text = FragmentUtils.appendIntAndString((int) percent, "%", new StringBuilder());
        view.progressTextView.setVisibility(View.VISIBLE);
        view.progressTextView.setText(text);
        view.progressTextView.invalidate();

        // set progress bar
        if (pos != 0 &&
                view.progressBar.isIndeterminate() &&
                !view.taskInfo.isIndeterminated()) {
            // Switches the bar to determinate once the first nonzero position arrives, unless the
            // task info marks the task as indeterminate.
            view.progressBar.setIndeterminate(false);
        }
        view.progressBar.setProgress(pos);
    }

    @Override
    public final Void doInBackground(Void... params) {
        // just start running process
        callback.bind(this);
        // The callback receives this task and does its work inside bind on the pool thread.
        return null;
    }

    @Override
    public final void onPostExecute(Void voids) {
        // inform original that everything is done
        callback.onTaskFinished();

        // discard self from view
        if (view != null) {
            if (view.a_3 >= 7) {
                view.dismiss();
            }
            // Clears the dialog's back reference even when a_3 is below 7 and the dialog stays
            // open.
            view.task = null;
            if (view.Z(true) != null) {
                view.Z(true).i0(0, -1, null);
            }
        }
    }

    @Override
    public final void onCancelled() {
        // AsyncTask calls onCancelled instead of onPostExecute after cancel, so the callback gets
        // onReset rather than onTaskFinished.
        Logger.e("onCancelled()");
        if (callback != null) {
            callback.onReset();
        }

        // call super method
        super.onCancelled();
    }
}
