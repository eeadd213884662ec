package app.result;

/**
 * A screen that takes activity results: the result callbacks hand it a step (ResultTask, then
 * ResultFollowUpTask) through handle, and the steps call back into it.
 */
public interface ResultHost {

    /** Runs a result step on the host. */
    void handle(Runnable step);

    /** The result arrived. */
    void onResult();

    /** The step that follows a result. */
    void onResultFollowUp();
}
