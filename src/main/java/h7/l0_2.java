package h7;

import com.amap.api.col._3nl.r7_2;

/**
 * A task call bound to the source of its result and the key of the API it goes to.
 */
public final class l0_2<T> {
    public final j0 call;
    public final c8.f_2<T> source;
    public final r7_2 apiKey;

    public l0_2(j0 call, c8.f_2<T> source, r7_2 apiKey) {
        this.call = call;
        this.source = source;
        this.apiKey = apiKey;
    }
}
