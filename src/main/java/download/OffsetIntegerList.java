/*
 * Starts as the fifty values 3 through 52, each being offset 2 plus its 1-based index; count is
 * fixed at 50.
 */
package download;

import java.util.ArrayList;

public final class OffsetIntegerList extends ArrayList<Integer> {
    public final int count;
    public final int offset;

    public OffsetIntegerList() {
        super(50);
        this.count = 50;
        this.offset = 2;
        for (int i = 1; i <= 50; i++) {
            add(Integer.valueOf(this.offset + i));
        }
    }
}
