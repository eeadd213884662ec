package navi.support;

/** Watches the copy of a downloaded offline map into place and finishes its task. */
public final class OfflineMapCopyListener {
    public final OfflineMapTask task;
    public boolean finished;

    public OfflineMapCopyListener(OfflineMapTask task) {
        this.task = task;
    }

    /** The copy is complete: the task reaches 100. */
    public void onCopied() {
        task.setCompleteCode(100);
        finished = true;
    }
}
