/*
 * A stand-in for the vehicle's Wi-Fi dash recorder, on this machine. The app reaches the recorder
 * at the address 192.168.0.100: HTTP on port 8080 (the video list and the video files) and a
 * TCP control link on port 8090 ("YNP:" frames). start() serves a folder of video files on two
 * free ports of 127.0.0.1 (httpPort(), controlPort()); the settings -Djlridecar.recorder=127.0.0.1,
 * -Djlridecar.recorder.8080=<httpPort> and -Djlridecar.recorder.8090=<controlPort> point the app's
 * recorder here. Test videos: videos/ beside this file.
 */
package hosts.recorder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RecorderStandIn implements Closeable {
    /** The address the app's setting jlridecar.recorder takes to reach this stand-in. */
    public static final String HOST = "127.0.0.1";
    private static final byte[] PREFIX = "YNP:".getBytes(StandardCharsets.US_ASCII);
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(".mp4", ".mov", ".3gp", ".ts");

    public final File folder;
    /** The answer to a device-info request (code 5), as the recorder reports its version. */
    public volatile String deviceInfo = "REC-STANDIN V1.0.0";
    /** False: the recorder stops answering heartbeats (it hangs) but keeps the link open. */
    public volatile boolean answerHeartbeats = true;
    /** Paths of the HTTP requests served, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Control codes received, in order. */
    public final List<Integer> controlCodes = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer http;
    private final ServerSocket control;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private volatile boolean closed;

    private RecorderStandIn(File folder) throws IOException {
        this.folder = folder;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        control = new ServerSocket(0, 50, loopback);
        http.createContext("/", this::serve);
        http.start();
        Thread acceptor = new Thread(this::acceptControl, "recorder-control");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Serves folder as the recorder on two free ports of 127.0.0.1 until close(). */
    public static RecorderStandIn start(File folder) throws IOException {
        return new RecorderStandIn(folder);
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int controlPort() {
        return control.getLocalPort();
    }

    public boolean hasControlClient() {
        return !clients.isEmpty();
    }

    /** What the recorder sends when another phone takes its Wi-Fi: "YNP:" 06 to every client. */
    public void sendOccupiedNotice() throws IOException {
        for (Socket client : clients) {
            write(client, frame(6, new byte[0]));
        }
    }

    /** The recorder drops its control links (it restarts, or its Wi-Fi goes): the phones see the link end. */
    public void dropControlClients() {
        for (Socket client : clients) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void close() {
        closed = true;
        http.stop(0);
        try {
            control.close();
        } catch (IOException ignored) {
        }
        dropControlClients();
    }

    // ---- HTTP: GET /list and GET /<file> ----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        try {
            if ("/list".equals(path)) {
                sendBytes(exchange, 200, "application/json", list().getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = new File(folder, path.substring(1));
            if (path.contains("..") || !file.isFile()) {
                sendBytes(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            sendFile(exchange, file);
        } finally {
            exchange.close();
        }
    }

    /** {"file_list":[{"f":name,"d":seconds,"t":yyyyMMddHHmmss},...]}, in name order. */
    public String list() {
        File[] files = folder.listFiles();
        List<File> videos = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (file.isFile() && VIDEO_EXTENSIONS.stream().anyMatch(name::endsWith)) {
                    videos.add(file);
                }
            }
        }
        videos.sort((a, b) -> a.getName().compareTo(b.getName()));
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        StringBuilder json = new StringBuilder("{\"file_list\":[");
        for (int i = 0; i < videos.size(); i++) {
            File video = videos.get(i);
            if (i > 0) {
                json.append(',');
            }
            json.append("{\"f\":\"").append(escape(video.getName()))
                    .append("\",\"d\":\"").append(durationSeconds(video))
                    .append("\",\"t\":\"").append(time.format(new Date(video.lastModified())))
                    .append("\"}");
        }
        return json.append("]}").toString();
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /** The length of an MP4/MOV file from its movie header (mvhd); 0 when there is none. */
    static long durationSeconds(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long moov = findBox(in, 0, in.length(), "moov");
            if (moov < 0) {
                return 0;
            }
            long moovEnd = moov + boxSize(in, moov);
            long mvhd = findBox(in, moov + 8, moovEnd, "mvhd");
            if (mvhd < 0) {
                return 0;
            }
            in.seek(mvhd + 8);
            int version = in.readUnsignedByte();
            in.skipBytes(3);
            long timescale;
            long duration;
            if (version == 1) {
                in.skipBytes(16);
                timescale = in.readInt() & 0xFFFFFFFFL;
                duration = in.readLong();
            } else {
                in.skipBytes(8);
                timescale = in.readInt() & 0xFFFFFFFFL;
                duration = in.readInt() & 0xFFFFFFFFL;
            }
            return timescale == 0 ? 0 : duration / timescale;
        } catch (IOException e) {
            return 0;
        }
    }

    private static long boxSize(RandomAccessFile in, long at) throws IOException {
        in.seek(at);
        long size = in.readInt() & 0xFFFFFFFFL;
        in.skipBytes(4);
        if (size == 1) {
            size = in.readLong();
        } else if (size == 0) {
            size = in.length() - at;
        }
        return size;
    }

    private static long findBox(RandomAccessFile in, long from, long to, String type) throws IOException {
        long at = from;
        byte[] name = new byte[4];
        while (at + 8 <= to) {
            long size = boxSize(in, at);
            in.seek(at + 4);
            in.readFully(name);
            if (type.equals(new String(name, StandardCharsets.US_ASCII))) {
                return at;
            }
            if (size < 8) {
                return -1;
            }
            at += size;
        }
        return -1;
    }

    private static void sendBytes(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The file, or the byte range a "Range: bytes=a-b" header asks for. */
    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", -1);
            start = parts[0].isEmpty() ? Math.max(0, length - Long.parseLong(parts[1])) : Long.parseLong(parts[0]);
            if (!parts[0].isEmpty() && parts.length > 1 && !parts[1].isEmpty()) {
                end = Math.min(end, Long.parseLong(parts[1]));
            }
            if (start >= length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        long count = end - start + 1;
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : count);
        if (head) {
            return;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            while (count > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                count -= read;
            }
        }
    }

    // ---- control link: "YNP:" + code, answered with "YNP:" + code (+ payload) ----

    private void acceptControl() {
        while (!closed) {
            try {
                Socket client = control.accept();
                Thread thread = new Thread(() -> talk(client), "recorder-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void talk(Socket client) {
        clients.add(client);
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] header = new byte[5];
            in.readFully(header);
            while (!closed) {
                if (!startsWithPrefix(header)) {
                    return;
                }
                int code = header[4];
                controlCodes.add(code);
                if (code == 4) {
                    if (answerHeartbeats) {
                        write(socket, frame(4, new byte[0]));
                    }
                } else if (code == 5) {
                    write(socket, frame(5, deviceInfo.getBytes(StandardCharsets.UTF_8)));
                }
                in.readFully(header);
            }
        } catch (IOException ignored) {
            // the phone closed the link
        } finally {
            clients.remove(client);
        }
    }

    private static boolean startsWithPrefix(byte[] header) {
        for (int i = 0; i < PREFIX.length; i++) {
            if (header[i] != PREFIX[i]) {
                return false;
            }
        }
        return true;
    }

    private static byte[] frame(int code, byte[] payload) {
        byte[] frame = Arrays.copyOf(PREFIX, PREFIX.length + 1 + payload.length);
        frame[PREFIX.length] = (byte) code;
        System.arraycopy(payload, 0, frame, PREFIX.length + 1, payload.length);
        return frame;
    }

    /** One write per frame: the app reads each reply with a single read. */
    private static void write(Socket socket, byte[] frame) throws IOException {
        synchronized (socket) {
            OutputStream out = socket.getOutputStream();
            out.write(frame);
            out.flush();
        }
    }

    /** Runs the stand-in on its own: java ... hosts.recorder.RecorderStandIn [folder]. */
    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : "stubs/hosts/hosts/recorder/videos");
        RecorderStandIn recorder = start(folder);
        System.out.println("recorder stand-in: http 127.0.0.1:" + recorder.httpPort()
                + ", control 127.0.0.1:" + recorder.controlPort() + ", serving " + folder.getAbsolutePath());
        System.out.println(recorder.list());
        Thread.currentThread().join();
    }
}
