/*
 * Turns the BLE result of an enable-debug-mode request into a log line prefixed with the tag. It
 * pushes the line onto the front of the activity's circular log buffer, capped at 60 lines, then
 * notifies the buffer on the Android main thread through RxJava.
 */
package app.listener;

import collection.CircularBuffer;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.ui.DebugModeActivity;
import app.listeners.MultiCallbackHandler;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class DebugModeCallback implements BleConnectionManager.ResultCallback {
    public final DebugModeActivity activity;
    public final String tag;

    public DebugModeCallback(DebugModeActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onResult(BleConnectionManager.OperationResult code) {
        DebugModeActivity activity = this.activity;
        String tag = this.tag;
        DebugModeActivity.LogBuffer logBuffer;
        String str;
        // A device-already-bound failure uses the code's own description. Success uses a fixed
        // message. Any other code reports its ordinal, e.g. ordinal 3 gives "tag: 开启调试模式失败，错误：3".
        if (code == BleConnectionManager.OperationResult.BLE_PROTOCOL_NOTIFY_RSP_ENABLE_DEBUG_MODE_FAIL_DEVICE_IS_BOUND) {
            logBuffer = activity.logBuffer;
            str = String.format("%s: %s", tag, code.getDescription());
        } else {
            BleConnectionManager.OperationResult success = BleConnectionManager.OperationResult.SUCCESS;
            logBuffer = activity.logBuffer;
            str = code == success ? String.format("%s: 成功开启调试模式", tag)
                    : String.format("%s: 开启调试模式失败，错误：%d", tag, Integer.valueOf(code.ordinal()));
        }

        // Keep at most 60 lines: drop the oldest one, then put the new line in front
        CircularBuffer lines = logBuffer.buffer;
        int tail = lines.tail;
        int head = lines.head;
        int mask = lines.capacityBitmask;
        // The element count is (tail - head) & mask, which stays correct across wrap-around
        // because the capacity is a power of two. For example, with capacity 64, head 60 and tail
        // 56, (56 - 60) & 63 = 60, so the oldest line is dropped.
        if ((tail - head & mask) >= 60) {
            // An empty buffer has head equal to tail, and removing from it throws.
            if (head == tail) {
                throw new ArrayIndexOutOfBoundsException();
            }
            // New lines go in at head, so the oldest line sits just before tail. The slot is
            // cleared so the dropped string is no longer referenced.
            tail--;
            int index = tail & mask;
            Object[] elements = lines.elements;
            elements[index] = null;
            lines.tail = index;
        }
        // Steps head back one slot, wrapping through the mask: head 0 with mask 63 gives index 63.
        head--;
        int index = head & mask;
        lines.head = index;
        Object[] elements = lines.elements;
        elements[index] = str;
        // If head meets tail after an insert, every slot is filled.
        if (index == lines.tail) {
            // Buffer is full: double its capacity
            int length = elements.length;
            int rightCount = length - index;
            int newCapacity = length << 1;
            // Doubling past 2^30 overflows int into a negative number.
            if (newCapacity < 0) {
                throw new RuntimeException("Max array capacity exceeded");
            }
            Object[] grown = new Object[newCapacity];
            // This unrolls the ring into order. With length 8 and index 3, slots 3–7 move to 0–4
            // and slots 0–2 move to 5–7. Afterwards head is 0, tail is 8 and the mask is 15.
            System.arraycopy(elements, index, grown, 0, rightCount);
            System.arraycopy(lines.elements, 0, grown, rightCount, lines.head);
            lines.elements = grown;
            lines.head = 0;
            lines.tail = length;
            newCapacity--;
            lines.capacityBitmask = newCapacity;
        }

        // Observing on the main thread makes MultiCallbackHandler run there, whatever thread
        // delivered the BLE result.
        Observable.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread()).subscribe(new MultiCallbackHandler(logBuffer));
    }
}
