package com.amap.api.col._3nl;

/** An offline map download task (R8 name): its progress and the state it reports failures to. */
public final class z_2 {
    /** The city whose data the task fetches. */
    public static final class Item {
        public String a;
    }

    /** The download state machine; b(city) marks the city's task failed. */
    public interface State {
        void b(String city);
    }

    public final Item p = new Item();
    public State q;
    /** When the progress was last written (ms). */
    public long v;
    private int completeCode;

    public int getcompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }
}
