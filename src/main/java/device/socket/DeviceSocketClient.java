/*
 * Keeps a TCP connection to one device and runs a small request/reply protocol over it. All work
 * goes through messages on a single worker thread: 1 requests device info, 2 connects to a host, 3
 * disconnects and 4 sends a heartbeat. Each request writes the literal prefix plus one command
 * byte under writeLock, then waits up to 1500 ms on waitLock. A separate receive thread sleeps on
 * receiveLock until setConnected(true) wakes it. It then reads replies and passes a matching one
 * to the waiting request through expectedReply, receiveBuffer and receivedLength. Results reach a
 * ResponseCallback as a DeviceResponse.
 */
package device.socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.valtatec.jlridecar.base.App;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

import enumutil.IntEnums;
import androidx.core.content.ContextCompat;
import app.bellano.Logger2;

public final class DeviceSocketClient {
    public static final int DEBUG_FLAG = 0;
    private static final int SOCKET_PORT = 8090;
    /**
     * Changed only through setConnected; the receive thread reads it to decide whether a read
     * failure should queue a disconnect.
     */
    public boolean connected;
    public final MessageHandler handler;
    public DataInputStream inputStream;
    /**
     * Length of the last read into receiveBuffer; end of stream or a read error sets it to -1,
     * which ends the receive loop. A device-info reply copies bytes 5 up to it, so a 20-byte read
     * gives a 15-byte payload.
     */
    public int receivedLength;
    /**
     * Counts consecutive failed heartbeats; a success resets it, and reaching 3 triggers a
     * disconnect.
     */
    public int heartbeatFailures = 0;
    /**
     * Command byte plus one of the reply a request is waiting for, or 0 when none is awaited:
     * device info sends 5 and stores 6, a heartbeat sends 4 and stores 5. The receive thread sets
     * it to 0 on a match; a timed-out request sets it to 0 itself.
     */
    public int expectedReply = 0;
    public String host = "";
    public DataOutputStream outputStream;
    public Socket socket;
    /**
     * Held by each request, connect and disconnect, so only one of them touches the streams at a
     * time.
     */
    public final Object writeLock = new Object();
    /**
     * Monitor for the request/reply handshake between the worker thread and the receive thread.
     */
    public final Object waitLock = new Object();
    /**
     * The receive thread holds this except while waiting on it; setConnected(true) notifies it.
     */
    public final Object receiveLock = new Object();
    /**
     * Shared between the receive thread, which fills it, and a waiting request, which copies the
     * payload out.
     */
    public final byte[] receiveBuffer = new byte[1024];
    /**
     * When true, a failed connect or a disconnect queues a new connect to host after 3000 ms.
     */
    public boolean reconnectEnabled = false;

    public interface ResponseCallback {
        void onResponse(DeviceResponse deviceResponse);
    }

    /**
     * Messages run in order on the one worker thread, so a request waiting for its reply delays
     * later messages by up to 1500 ms.
     */
    public final class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            int what = message.what;
            if (what == 1) {
                DeviceSocketClient deviceSocketClient = DeviceSocketClient.this;
                ResponseCallback responseCallback = (ResponseCallback) message.obj;
                DeviceResponse deviceResponse = new DeviceResponse();
                deviceResponse.status = 2;
                if (deviceSocketClient.connected) {
                    synchronized (deviceSocketClient.writeLock) {
                        // Set before writing so that a reply which arrives quickly is already
                        // recognized by the receive thread.
                        deviceSocketClient.expectedReply = 6;
                        DataOutputStream dataOutputStream = deviceSocketClient.outputStream;
                        if (dataOutputStream != null) {
                            try {
                                dataOutputStream.writeBytes("YNP:");
                                deviceSocketClient.outputStream.writeByte(5);
                                deviceSocketClient.outputStream.flush();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // If the receive thread matches the reply before this wait starts, its
                        // notify is missed and the wait runs the full 1500 ms, but the check below
                        // still sees 0 and succeeds.
                        synchronized (deviceSocketClient.waitLock) {
                            try {
                                deviceSocketClient.waitLock.wait(1500L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (deviceSocketClient.expectedReply == 0) {
                                deviceResponse.status = 1;
                                // Copied before the notify below, while the receive thread is
                                // parked on waitLock, so the next read cannot overwrite the buffer
                                // first.
                                deviceResponse.data = Arrays.copyOfRange(deviceSocketClient.receiveBuffer, 5, deviceSocketClient.receivedLength);
                            } else {
                                // Clearing it under waitLock makes a late reply fail the receive
                                // thread's recheck, so that thread does not park.
                                deviceSocketClient.expectedReply = 0;
                                deviceResponse.status = 3;
                                Logger2.e("b", "getDeviceInfoInternal: timeout");
                            }
                            // Releases the receive thread if it parked after a match; when no
                            // thread is waiting it has no effect.
                            deviceSocketClient.waitLock.notify();
                        }
                    }
                } else {
                    // Status 4 means not connected; 3 above means a timeout and 1 means a reply
                    // arrived.
                    deviceResponse.status = 4;
                }
                if (responseCallback != null) {
                    responseCallback.onResponse(deviceResponse);
                    return;
                }
                return;
            }
            if (what == 2) {
                DeviceSocketClient deviceSocketClient = DeviceSocketClient.this;
                String serverIp = (String) message.obj;
                // A connect message while already connected, or with an empty address, does
                // nothing.
                if (!deviceSocketClient.connected) {
                    if (TextUtils.isEmpty(serverIp)) {
                        Logger2.e("b", "connectSocketServerInternal: server ip is empty");
                    } else {
                        deviceSocketClient.host = serverIp;
                        try {
                            synchronized (deviceSocketClient.writeLock) {
                                Logger2.d("b", String.format("connect to socket server [%s:%d]", deviceSocketClient.host, Integer.valueOf(SOCKET_PORT)));
                                // Any old streams and socket are closed first; an exception here
                                // or in connect is caught below and leaves connected false.
                                DataInputStream dataInputStream = deviceSocketClient.inputStream;
                                if (dataInputStream != null) {
                                    dataInputStream.close();
                                }
                                deviceSocketClient.inputStream = null;
                                DataOutputStream dataOutputStream = deviceSocketClient.outputStream;
                                if (dataOutputStream != null) {
                                    dataOutputStream.close();
                                }
                                deviceSocketClient.outputStream = null;
                                Socket socket = deviceSocketClient.socket;
                                if (socket != null) {
                                    socket.close();
                                }
                                deviceSocketClient.socket = null;
                                synchronized (deviceSocketClient.waitLock) {
                                    Socket newSocket = new Socket();
                                    deviceSocketClient.socket = newSocket;
                                    // Connects with a 3000 ms timeout to the port that
                                    // App.recorderPort returns for 8090.
                                    newSocket.connect(new InetSocketAddress(deviceSocketClient.host, App.recorderPort(SOCKET_PORT)), 3000);
                                    deviceSocketClient.socket.setKeepAlive(true);
                                    deviceSocketClient.outputStream = new DataOutputStream(deviceSocketClient.socket.getOutputStream());
                                    deviceSocketClient.inputStream = new DataInputStream(deviceSocketClient.socket.getInputStream());
                                    // Blocks until the receive thread is back in its wait on
                                    // receiveLock, then wakes it to read from the new stream.
                                    deviceSocketClient.setConnected(true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (deviceSocketClient.connected) {
                            // Dropping queued heartbeats keeps a single heartbeat chain; a
                            // device-info request and then a first heartbeat are queued in that
                            // order.
                            deviceSocketClient.handler.removeMessages(4);
                            deviceSocketClient.handler.sendMessage(deviceSocketClient.handler.obtainMessage(1, new DeviceInfoListener(deviceSocketClient)));
                            deviceSocketClient.handler.sendMessage(deviceSocketClient.handler.obtainMessage(4, null));
                        } else if (deviceSocketClient.reconnectEnabled) {
                            // Retries every 3000 ms for as long as reconnect stays enabled and
                            // connecting keeps failing.
                            deviceSocketClient.handler.sendMessageDelayed(deviceSocketClient.handler.obtainMessage(2, deviceSocketClient.host), 3000L);
                        }
                    }
                }
                return;
            }
            if (what == 3) {
                DeviceSocketClient.disconnectInternal(DeviceSocketClient.this);
            } else if (what == 4) {
                DeviceSocketClient.sendHeartBeatPacketInternal(DeviceSocketClient.this, (ResponseCallback) message.obj);
            }
        }
    }

    public DeviceSocketClient() {
        HandlerThread handlerThread = new HandlerThread("DeviceSocketClientWorkThread", 10);
        Thread thread = new Thread(new ReceiveTask(), "SocketReceiveThread");
        this.receivedLength = 0;
        this.expectedReply = 0;
        thread.start();
        handlerThread.start();
        this.handler = new MessageHandler(handlerThread.getLooper());
    }

    /**
     * Does nothing when not connected. Setting inputStream to null ends the receive thread's read
     * loop at its next pass.
     */
    public static void disconnectInternal(DeviceSocketClient client) {
        if (client.connected) {
            synchronized (client.writeLock) {
                DataOutputStream dataOutputStream = client.outputStream;
                if (dataOutputStream != null) {
                    try {
                        dataOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                DataInputStream dataInputStream = client.inputStream;
                if (dataInputStream != null) {
                    try {
                        dataInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                client.inputStream = null;
                client.outputStream = null;
                Socket socket = client.socket;
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                client.socket = null;
                client.setConnected(false);
            }
        }
    }

    /**
     * Sends one heartbeat and, while connected, schedules the next: each run either reschedules
     * itself after 5000 ms or, on the third failure in a row, queues a disconnect. For example,
     * failures go to 1 and then 2 with retries 5 s apart, and the third failure sends message 3
     * and resets the count to 0. When not connected it reports status 4 and schedules nothing,
     * which ends the chain.
     */
    public static void sendHeartBeatPacketInternal(DeviceSocketClient client, ResponseCallback responseCallback) {
        DeviceResponse deviceResponse = new DeviceResponse();
        deviceResponse.status = 2;
        if (client.connected) {
            synchronized (client.writeLock) {
                client.expectedReply = 5;
                try {
                    client.outputStream.writeBytes("YNP:");
                    client.outputStream.writeByte(4);
                    client.outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                synchronized (client.waitLock) {
                    try {
                        client.waitLock.wait(1500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (client.expectedReply == 0) {
                        deviceResponse.status = 1;
                    } else {
                        client.expectedReply = 0;
                        deviceResponse.status = 3;
                        Logger2.e("b", "sendHeartBeatPacketInternal: timeout");
                    }
                    client.waitLock.notify();
                }
            }
            // The callback runs before the failure count is updated; rescheduled heartbeats carry
            // a null callback.
            if (responseCallback != null) {
                responseCallback.onResponse(deviceResponse);
            }
            if (deviceResponse.status == 1) {
                client.heartbeatFailures = 0;
            } else {
                Logger2.e("b", String.format("sendHeartBeatPacketInternal failed : %d", Integer.valueOf(++client.heartbeatFailures)));
            }
            int failures = client.heartbeatFailures;
            if (failures < 3) {
                client.handler.sendEmptyMessageDelayed(4, 5000L);
            } else {
                Logger2.e("b", String.format("sendHeartBeatPacketInternal socket timeout : %d", Integer.valueOf(failures)));
                MessageHandler messageHandler = client.handler;
                messageHandler.sendMessage(messageHandler.obtainMessage(3));
                client.heartbeatFailures = 0;
            }
        } else {
            deviceResponse.status = 4;
            if (responseCallback != null) {
                responseCallback.onResponse(deviceResponse);
            }
        }
    }

    /**
     * Checks the first four bytes against fixed values, then requires the fifth to equal reply
     * minus one: expected 6 matches byte 5, 5 matches 4, and the unsolicited 7 matches 6. Arrays
     * shorter than 5 bytes fail.
     */
    public static boolean isValidReply(DeviceSocketClient deviceSocketClient, byte[] bytes, int reply) {
        if (bytes.length < 5 || bytes[0] != 89 || bytes[1] != 78 || bytes[2] != 80 || bytes[3] != 58) {
            return false;
        }
        byte replyByte = bytes[4];
        if (reply != 0) {
            return replyByte == reply + (-1);
        }
        throw null;
    }

    /**
     * Acts only on a change of state. Going true wakes the receive thread; going false queues a
     * reconnect after 3000 ms when reconnect is enabled.
     */
    public final void setConnected(boolean isConnected) {
        if (this.connected != isConnected) {
            this.connected = isConnected;
            if (isConnected) {
                synchronized (this.receiveLock) {
                    this.receiveLock.notify();
                }
                Logger2.d("b", "socket connected");
                return;
            }
            Logger2.d("b", "socket disconnected");
            if (this.reconnectEnabled) {
                Handler handler = this.handler;
                handler.sendMessageDelayed(handler.obtainMessage(2, this.host), 3000L);
            }
        }
    }

    /**
     * Runs for the client's lifetime on its own thread, alternating between waiting for a
     * connection and reading replies until the stream ends or fails.
     */
    public final class ReceiveTask implements Runnable {
        @Override
        public final void run() {
            synchronized (DeviceSocketClient.this.receiveLock) {
                while (true) {
                    int waitFlag = DeviceSocketClient.DEBUG_FLAG;
                    Logger2.d("b", "SocketReceiveTask: waiting for socket connected");
                    try {
                        // Waits without a timeout; in this code only setConnected(true) notifies
                        // receiveLock.
                        DeviceSocketClient.this.receiveLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (DeviceSocketClient.this.inputStream == null) {
                        int readFlag = DeviceSocketClient.DEBUG_FLAG;
                        Logger2.e("b", "SocketReceiveTask: mSocketInput is null");
                    } else {
                        int readFlag = DeviceSocketClient.DEBUG_FLAG;
                        Logger2.d("b", "SocketReceiveTask: start read");
                        // Reset so that a -1 left by the previous connection does not end this
                        // read loop at once.
                        DeviceSocketClient.this.receivedLength = 0;
                        while (true) {
                            DeviceSocketClient deviceSocketClient = DeviceSocketClient.this;
                            DataInputStream dataInputStream = deviceSocketClient.inputStream;
                            if (dataInputStream == null || deviceSocketClient.receivedLength < 0) {
                                break;
                            }
                            try {
                                // Each read is treated as one whole reply; the code does not join
                                // bytes across reads.
                                deviceSocketClient.receivedLength = dataInputStream.read(deviceSocketClient.receiveBuffer);
                                int length = deviceSocketClient.receivedLength;
                                if (length > 0) {
                                    String format;
                                    if (length >= 5) {
                                        // A reply byte of 6 is handled at any time, whether or not
                                        // a request is pending, by running OccupiedWifiToast on
                                        // the main thread.
                                        if (DeviceSocketClient.isValidReply(deviceSocketClient, deviceSocketClient.receiveBuffer, 7)) {
                                            ContextCompat.getMainExecutor(App.instance).execute(new OccupiedWifiToast());
                                            continue;
                                        }
                                        int expected = deviceSocketClient.expectedReply;
                                        // With no request waiting, any other reply is dropped
                                        // without logging.
                                        if (expected == 0) {
                                            continue;
                                        }
                                        if (DeviceSocketClient.isValidReply(deviceSocketClient, deviceSocketClient.receiveBuffer, expected)) {
                                            synchronized (deviceSocketClient.waitLock) {
                                                // Rechecked under the lock because the request may
                                                // have timed out and cleared it after the read
                                                // above.
                                                if (deviceSocketClient.expectedReply == expected) {
                                                    deviceSocketClient.expectedReply = 0;
                                                    deviceSocketClient.waitLock.notify();
                                                    try {
                                                        // Parks until the request has copied the payload and
                                                        // notifies, so the buffer is not reused in the
                                                        // meantime.
                                                        deviceSocketClient.waitLock.wait();
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            continue;
                                        }
                                        format = String.format("SocketReceiveTask failed:  Y2NP prefix (%s%d) is incorrect, expected (%d)", new String(deviceSocketClient.receiveBuffer, 0, 4), Byte.valueOf(deviceSocketClient.receiveBuffer[4]), Integer.valueOf(IntEnums.ordinal(deviceSocketClient.expectedReply)));
                                    } else {
                                        int errorFlag = DeviceSocketClient.DEBUG_FLAG;
                                        format = String.format("SocketReceiveTask: Y2NP prefix length(%d) is incorrect", Integer.valueOf(length));
                                    }
                                    Logger2.e("b", format);
                                    continue;
                                }
                                // read returns 0 only for an empty buffer, so this is end of
                                // stream. The -1 stored above ends the loop, and a disconnect is
                                // queued if the client is still connected.
                                if (deviceSocketClient.connected) {
                                    int errorFlag = DeviceSocketClient.DEBUG_FLAG;
                                    Logger2.e("b", "disconnect socket input length: " + DeviceSocketClient.this.receivedLength);
                                    DeviceSocketClient.this.handler.sendMessage(DeviceSocketClient.this.handler.obtainMessage(3));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                if (DeviceSocketClient.this.connected) {
                                    int errorFlag = DeviceSocketClient.DEBUG_FLAG;
                                    Logger2.e("b", "SocketReceiveTask: disconnect when error");
                                    // Storing -1 ends the read loop on its next check.
                                    DeviceSocketClient.this.receivedLength = -1;
                                    DeviceSocketClient.this.handler.sendMessage(DeviceSocketClient.this.handler.obtainMessage(3));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
