package control;

/**
 * A player control surface whose progress display is refreshed by a posted task (the app's
 * TaskDispatchRunnable kind 3). With scheduleNext the panel posts its next refresh itself.
 */
public interface ControlPanel {
    void update(boolean scheduleNext);
}
