package app.zendevo;

/**
 * Runnable that runs ViewPopulateTask's step of the same mode: the list fragment starts mode 0 on
 * a background thread, which builds and sorts the items and then posts their display.
 */
public final class PopulateListTask implements Runnable {
    public final ViewPopulateTask task;

    public PopulateListTask(ExpandableListFragment fragment, Runnable onFinished, int mode) {
        this.task = new ViewPopulateTask(fragment, onFinished, mode);
    }

    @Override
    public final void run() {
        task.run();
    }
}
