package com.amap.api.col._3nl;

/** Watches the copy of a downloaded offline map into place (R8 name) and finishes its task. */
public final class y_2 {
    public final z_2 c;
    public boolean finished;

    public y_2(z_2 task) {
        this.c = task;
    }

    /** The copy is complete: the task reaches 100. */
    public void a() {
        c.setCompleteCode(100);
        finished = true;
    }
}
