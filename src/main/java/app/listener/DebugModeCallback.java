package app.listener;

import collection.RingBuffer;
import com.valtatec.jlridecar.service.BleConnectionManager;
import com.valtatec.jlridecar.ui.DebugModeActivity;
import logview.LogRefreshConsumer;
import reactive.RxSingle;
import schedulers.RxSchedulers;

public final class DebugModeCallback implements BleConnectionManager.ResultListener {
    public final DebugModeActivity activity;
    public final String tag;

    public DebugModeCallback(DebugModeActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onResult(BleConnectionManager.ResponseCode code) {
        DebugModeActivity activity = this.activity;
        String tag = this.tag;
        DebugModeActivity.LogBuffer logBuffer;
        String str;
        if (code == BleConnectionManager.ResponseCode.BLE_PROTOCOL_NOTIFY_RSP_ENABLE_DEBUG_MODE_FAIL_DEVICE_IS_BOUND) {
            logBuffer = activity.logBuffer;
            str = String.format("%s: %s", tag, code.getDescription());
        } else {
            BleConnectionManager.ResponseCode success = BleConnectionManager.ResponseCode.SUCCESS;
            logBuffer = activity.logBuffer;
            str = code == success ? String.format("%s: 成功开启调试模式", tag)
                    : String.format("%s: 开启调试模式失败，错误：%d", tag, Integer.valueOf(code.ordinal()));
        }

        // Keep at most 60 lines: drop the oldest one, then put the new line in front
        RingBuffer lines = logBuffer.lines;
        int tail = lines.tail;
        int head = lines.head;
        int mask = lines.capacityBitmask;
        if ((tail - head & mask) >= 60) {
            if (head == tail) {
                throw new ArrayIndexOutOfBoundsException();
            }
            tail--;
            int index = tail & mask;
            Object[] elements = lines.elements;
            elements[index] = null;
            lines.tail = index;
        }
        head--;
        int index = head & mask;
        lines.head = index;
        Object[] elements = lines.elements;
        elements[index] = str;
        if (index == lines.tail) {
            // Buffer is full: double its capacity
            int length = elements.length;
            int rightCount = length - index;
            int newCapacity = length << 1;
            if (newCapacity < 0) {
                throw new RuntimeException("Max array capacity exceeded");
            }
            Object[] grown = new Object[newCapacity];
            System.arraycopy(elements, index, grown, 0, rightCount);
            System.arraycopy(lines.elements, 0, grown, rightCount, lines.head);
            lines.elements = grown;
            lines.head = 0;
            lines.tail = length;
            newCapacity--;
            lines.capacityBitmask = newCapacity;
        }

        RxSingle.just(Boolean.TRUE).observeOn(RxSchedulers.mainThread()).subscribe(new LogRefreshConsumer(logBuffer));
    }
}
