package navi.support;

/** An offline map download task: its progress and the state it reports failures to. */
public final class OfflineMapTask {
    /** The city whose data the task fetches. */
    public static final class City {
        public String name;
    }

    /** The download state machine; fail(city) marks the city's task failed. */
    public interface State {
        void fail(String city);
    }

    public final City city = new City();
    public State state;
    /** When the progress was last written (ms). */
    public long progressTime;
    private int completeCode;

    public int getcompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }
}
