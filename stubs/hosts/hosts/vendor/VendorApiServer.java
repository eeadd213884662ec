// A stand-in for the vendor's HTTP API (hosts www.carlink.example, ota.example and
// www.vendor.example), which can't be reached from here: a small server on 127.0.0.1 with in-memory
// accounts, the SMS codes it makes, session tokens, bound and shared cars with their lock state,
// battery and last position, trips, the latest firmware and the latest app build. The app reaches it
// when the system property jlridecar.server holds url() (see base.App); the original host name
// arrives in the Host header. What a vehicle would report (position, battery, trips) and what the
// vendor would publish (firmware, app builds) is given through the public setters.
package hosts.vendor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class VendorApiServer {
    /** SMS code purposes, as the app sends them in "type". */
    public static final int CODE_REGISTER = 0;
    public static final int CODE_LOGIN = 1;
    public static final int CODE_RESET = 2;

    private static final String API = "/api";
    private static final String CARLINK = "www.carlink.example";
    private static final String VENDOR = "www.vendor.example";
    private static final String OTA = "ota.example";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<Map<String, Object>> cars = new ArrayList<>();
    private final List<Map<String, Object>> shares = new ArrayList<>();
    private final List<Map<String, Object>> trips = new ArrayList<>();
    private final Map<String, Map<String, Object>> carStates = new HashMap<>();
    private Map<String, Object> latestApp;
    private byte[] latestAppPackage;
    private Map<String, Object> latestFirmware;
    private byte[] latestFirmwareImage;
    private int nextCarId = 1;
    private long nextShareId = 1;

    private static final class User {
        final String mobile;
        String password;

        User(String mobile, String password) {
            this.mobile = mobile;
            this.password = password;
        }
    }

    public VendorApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public VendorApiServer start() {
        server.start();
        return this;
    }

    /** The value for the jlridecar.server property. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The code last sent to this mobile for the purpose, as the user would read it from the SMS. */
    public synchronized String smsCode(String mobile, int type) {
        return codes.get(mobile + "#" + type);
    }

    /** A user who registered before. */
    public synchronized void addUser(String mobile, String password) {
        users.put(mobile, new User(mobile, password));
    }

    /** A car the user bound before (as the app binds one by its QR code). */
    public synchronized void addCar(String mobile, String carIdentify, String carName) {
        Map<String, Object> body = new HashMap<>();
        body.put("carIdentify", carIdentify);
        body.put("carName", carName);
        bind(users.get(mobile), body);
    }

    public synchronized boolean hasUser(String mobile) {
        return users.containsKey(mobile);
    }

    /** The newest app build the version check offers (a null package: none published). */
    public synchronized void setLatestApp(int versionCode, String versionName, String content, byte[] apk) {
        latestAppPackage = apk;
        latestApp = apk == null ? null : new LinkedHashMap<>();
        if (apk == null) {
            return;
        }
        latestApp.put("versionCode", versionCode);
        latestApp.put("versionName", versionName);
        latestApp.put("content", content);
        latestApp.put("downloadUrl", "https://" + VENDOR + API + "/android/download/app-" + versionCode + ".apk");
        latestApp.put("size", apk.length / 1024);
        latestApp.put("force", false);
    }

    /** The newest firmware the firmware checks offer (a null version: none published). */
    public synchronized void setLatestFirmware(String otaVersion, String remark, byte[] image) {
        latestFirmwareImage = image;
        latestFirmware = otaVersion == null ? null : new LinkedHashMap<>();
        if (otaVersion == null) {
            return;
        }
        latestFirmware.put("otaVersion", otaVersion);
        latestFirmware.put("remark", remark);
        latestFirmware.put("downloadRef", "https://" + OTA + API + "/car/ota/file/" + otaVersion);
        latestFirmware.put("size", (long) image.length);
    }

    /** What the car last reported: its position (null if none) and battery (1-6; the app shows bat - 1 as level 0-5). */
    public synchronized void setCarReport(String carIdentify, Double glat, Double glot, int bat) {
        Map<String, Object> state = state(carIdentify);
        state.put("glat", glat);
        state.put("glot", glot);
        state.put("bat", bat);
    }

    /** A ride the car reported: locus is a list of {longitude, latitude} pairs; times are yyyy-MM-dd HH:mm:ss. */
    public synchronized void addTrip(String carIdentify, String startTime, String endTime, String startAddress,
                                     String endAddress, List<List<String>> locus) {
        Map<String, Object> trip = new LinkedHashMap<>();
        trip.put("carIdentify", carIdentify);
        trip.put("trip", trips.size() + 1);
        trip.put("locus", locus);
        trip.put("startAddress", startAddress);
        trip.put("endAddress", endAddress);
        trip.put("startTime", startTime);
        trip.put("endTime", endTime);
        trips.add(trip);
    }

    /** The lock state (0 locked, 1 unlocked) the last lock command left. */
    public synchronized int lockStatus(String carIdentify) {
        return ((Number) state(carIdentify).get("status")).intValue();
    }

    private Map<String, Object> state(String carIdentify) {
        return carStates.computeIfAbsent(carIdentify, id -> {
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("status", 0);
            state.put("bat", 5);
            return state;
        });
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith(API)) {
                send(exchange, 404, "{}");
                return;
            }
            path = path.substring(API.length());
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Map<String, Object> body = body(exchange);
            String method = exchange.getRequestMethod();
            if (VENDOR.equals(host)) {
                answer = vendor(method, path, exchange.getRequestHeaders().getFirst("Authorization"));
            } else if (OTA.equals(host)) {
                answer = ota(method, path, body, exchange.getRequestHeaders().getFirst("Authorization"));
            } else if (CARLINK.equals(host)) {
                answer = carlink(method, path, query, body, exchange.getRequestHeaders().getFirst("Authorization"));
            } else {
                answer = null;
            }
        } catch (RuntimeException e) {
            answer = result(500, e.toString(), null);
        }
        if (answer == null) {
            send(exchange, 404, "{}");
        } else if (answer instanceof byte[]) {
            send(exchange, (byte[]) answer);
        } else {
            send(exchange, 200, gson.toJson(answer));
        }
    }

    /** The version check is for logged-in users (the app sends its session token); the package isn't. */
    private Object vendor(String method, String path, String token) {
        if ("GET".equals(method) && path.equals("/android/version/detectionVersion")) {
            if (token == null || !tokens.containsKey(token)) {
                return result(401, "登录已过期,请重新登录", null);
            }
            return latestApp == null ? result(1, "暂无版本信息", null) : result(0, "success", latestApp);
        }
        if ("GET".equals(method) && latestApp != null
                && path.equals("/android/download/app-" + latestApp.get("versionCode") + ".apk")) {
            return latestAppPackage;
        }
        return null;
    }

    /** The firmware host answers {code, msg, data}; it takes the app's session tokens. */
    private Object ota(String method, String path, Map<String, Object> body, String token) {
        if ("POST".equals(method) && path.equals("/sys/auth/login")) {
            User user = users.get(str(body, "username"));
            if (user == null || !user.password.equals(str(body, "password"))) {
                return data(1, "用户名或密码错误", null);
            }
            String newToken = UUID.randomUUID().toString();
            tokens.put(newToken, user.mobile);
            Map<String, Object> login = new LinkedHashMap<>();
            login.put("access_token", newToken);
            return data(0, "success", login);
        }
        User user = user(token);
        if (user == null) {
            return data(401, "登录已过期,请重新登录", null);
        }
        if ("GET".equals(method) && path.startsWith("/car/ota/detectionVersion/")) {
            String[] parts = path.substring("/car/ota/detectionVersion/".length()).split("/");
            if (parts.length != 2 || findCar(user, parts[0], false) == null) {
                return data(1, "未找到该车辆", null);
            }
            return data(0, "success", firmwareCheck(parts[1]));
        }
        if ("GET".equals(method) && latestFirmware != null
                && path.equals("/car/ota/file/" + latestFirmware.get("otaVersion"))) {
            return latestFirmwareImage;
        }
        return null;
    }

    /** The user the session token was given to, or null. */
    private User user(String token) {
        return token == null ? null : users.get(tokens.get(token));
    }

    /** isNew: the car's version is the latest one (or there is none). */
    private Map<String, Object> firmwareCheck(String version) {
        Map<String, Object> check = new LinkedHashMap<>();
        boolean isNew = latestFirmware == null || compareVersions(version, (String) latestFirmware.get("otaVersion")) >= 0;
        check.put("isNew", isNew);
        if (!isNew) {
            check.putAll(latestFirmware);
        }
        return check;
    }

    /** Compares dotted versions number by number, e.g. 1.10 > 1.9. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    private Object carlink(String method, String path, Map<String, String> query, Map<String, Object> body,
                           String token) {
        switch (method + " " + path) {
            case "POST /sys/sms/code":
                return sendCode(str(body, "mobile"), ((Number) body.getOrDefault("type", -1)).intValue());
            case "POST /sys/user/register":
                return register(str(body, "mobile"), str(body, "password"), str(body, "code"));
            case "POST /sys/auth/login":
                return login(str(body, "mobile"), str(body, "password"), str(body, "code"));
            case "POST /sys/user/forget":
                return resetPassword(str(body, "mobile"), str(body, "password"), str(body, "code"));
            default:
                break;
        }
        User user = user(token);
        if (user == null) {
            return result(401, "登录已过期,请重新登录", null);
        }
        switch (method + " " + path) {
            case "GET /sys/user/info": {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("username", user.mobile);
                info.put("mobile", user.mobile);
                return result(0, "success", info);
            }
            case "POST /sys/auth/logout":
                tokens.remove(token);
                return result(0, "退出成功", null);
            case "POST /sys/user/unregist":
                if (!carsOf(user).isEmpty()) {
                    return result(1, "当前账号下有已绑定的车辆,请先解绑", null);
                }
                users.remove(user.mobile);
                tokens.values().removeIf(user.mobile::equals);
                return result(0, "注销成功", null);
            case "GET /car/info/page": {
                return result(0, "success", page(carsOf(user), query));
            }
            case "GET /car/info/myList": {
                List<Map<String, Object>> all = carsOf(user);
                all.addAll(sharedWith(user));
                return data(0, "success", all);
            }
            case "POST /car/info":
                return bind(user, body);
            case "PUT /car/info":
                return edit(user, body);
            case "GET /car/key/getMyShare": {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> share : shares) {
                    if (user.mobile.equals(share.get("owner"))) {
                        mine.add(view(share));
                    }
                }
                return data(0, "success", mine);
            }
            case "POST /car/key":
                return share(user, null, body);
            case "PUT /car/key":
                return share(user, findShare(user, str(body, "id")), body);
            default:
                break;
        }
        String[] segments = path.substring(1).split("/");
        if ("PUT".equals(method) && path.startsWith("/car/info/unbind/") && segments.length == 4) {
            return unbind(user, segments[3]);
        }
        if ("PUT".equals(method) && path.startsWith("/car/key/") && segments.length == 3) {
            Map<String, Object> share = findShare(user, segments[2]);
            if (share == null) {
                return result(1, "未找到该分享", null);
            }
            shares.remove(share);
            return result(0, "已取消分享", null);
        }
        if ("GET".equals(method) && path.startsWith("/mqtt/publish/position/") && segments.length == 4) {
            return findCar(user, segments[3], true) == null ? result(1, "未找到该车辆", null)
                    : result(0, "success", new LinkedHashMap<>(state(segments[3])));
        }
        if ("GET".equals(method) && path.startsWith("/mqtt/publish/") && segments.length == 4) {
            return lock(user, segments[2], segments[3]);
        }
        if ("GET".equals(method) && path.startsWith("/car/ota/detectionVersion/") && segments.length == 5) {
            return findCar(user, segments[3], false) == null ? result(1, "未找到该车辆", null)
                    : result(0, "success", firmwareCheck(segments[4]));
        }
        if ("GET".equals(method) && path.equals("/locus/info/page")) {
            return trips(user, query);
        }
        return null;
    }

    /** type 0 locks, 1 unlocks; the answer is the car's state after the command. */
    private Object lock(User user, String carIdentify, String type) {
        if (findCar(user, carIdentify, true) == null) {
            return result(1, "未找到该车辆", null);
        }
        if (!"0".equals(type) && !"1".equals(type)) {
            return result(1, "指令错误", null);
        }
        Map<String, Object> state = state(carIdentify);
        state.put("status", Integer.parseInt(type));
        return result(0, "success", new LinkedHashMap<>(state));
    }

    /** The car's trips that start inside [startTime, endTime], newest first, a page of them. */
    private Object trips(User user, Map<String, String> query) {
        String carIdentify = query.get("carIdentify");
        if (carIdentify == null || findCar(user, carIdentify, true) == null) {
            return result(1, "未找到该车辆", null);
        }
        long from = time(query.get("startTime"), Long.MIN_VALUE);
        long to = time(query.get("endTime"), Long.MAX_VALUE);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> trip : trips) {
            long start = time((String) trip.get("startTime"), 0);
            if (carIdentify.equals(trip.get("carIdentify")) && start >= from && start <= to) {
                Map<String, Object> view = new LinkedHashMap<>(trip);
                view.remove("carIdentify");
                found.add(0, view);
            }
        }
        return result(0, "success", page(found, query));
    }

    private static long time(String text, long missing) {
        if (text == null || text.isEmpty()) {
            return missing;
        }
        try {
            return new java.text.SimpleDateFormat("y-M-d H:m:s", java.util.Locale.CHINA).parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("time " + text);
        }
    }

    /** The page the query asks for (page from 1, default 1; limit default 20). */
    private static Map<String, Object> page(List<Map<String, Object>> items, Map<String, String> query) {
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int limit = Math.max(1, Integer.parseInt(query.getOrDefault("limit", "20")));
        return page(items, page, limit);
    }

    private static Map<String, Object> page(List<Map<String, Object>> items, int page, int limit) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", new ArrayList<>(items.subList(Math.min(items.size(), (page - 1) * limit),
                Math.min(items.size(), page * limit))));
        result.put("total", items.size());
        return result;
    }

    private Object sendCode(String mobile, int type) {
        if (mobile == null || !mobile.matches("^1[3-9]\\d{9}$")) {
            return result(1, "手机号格式不正确", null);
        }
        if (type == CODE_REGISTER && users.containsKey(mobile)) {
            return result(1, "该手机号已注册", null);
        }
        if ((type == CODE_LOGIN || type == CODE_RESET) && !users.containsKey(mobile)) {
            return result(1, "该手机号未注册", null);
        }
        if (type < CODE_REGISTER || type > CODE_RESET) {
            return result(1, "验证码类型错误", null);
        }
        codes.put(mobile + "#" + type, String.format("%06d", random.nextInt(1_000_000)));
        return result(0, "验证码已发送", null);
    }

    /** A code is good once: the right one for mobile and purpose is used up. */
    private boolean useCode(String mobile, int type, String code) {
        String key = mobile + "#" + type;
        if (code == null || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private Object register(String mobile, String password, String code) {
        if (mobile == null || password == null) {
            return result(1, "参数错误", null);
        }
        if (users.containsKey(mobile)) {
            return result(1, "该手机号已注册", null);
        }
        if (!useCode(mobile, CODE_REGISTER, code)) {
            return result(1, "验证码错误", null);
        }
        users.put(mobile, new User(mobile, password));
        return result(0, "注册成功", null);
    }

    private Object login(String mobile, String password, String code) {
        User user = mobile == null ? null : users.get(mobile);
        if (user == null) {
            return result(1, "该手机号未注册", null);
        }
        if (password != null ? !password.equals(user.password) : !useCode(mobile, CODE_LOGIN, code)) {
            return result(1, password != null ? "手机号或密码错误" : "验证码错误", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, mobile);
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("access_token", token);
        login.put("refresh_token", UUID.randomUUID().toString());
        login.put("accessTokenExpire", "7200");
        login.put("refreshTokenExpire", "2592000");
        return result(0, "登录成功", login);
    }

    private Object resetPassword(String mobile, String password, String code) {
        User user = mobile == null ? null : users.get(mobile);
        if (user == null) {
            return result(1, "该手机号未注册", null);
        }
        if (password == null || !useCode(mobile, CODE_RESET, code)) {
            return result(1, "验证码错误", null);
        }
        user.password = password;
        tokens.values().removeIf(mobile::equals);
        return result(0, "修改成功", null);
    }

    private List<Map<String, Object>> carsOf(User user) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> car : cars) {
            if (user.mobile.equals(car.get("owner"))) {
                mine.add(view(car));
            }
        }
        return mine;
    }

    /** Cars whose keys were shared to the user's phone and haven't expired: type 2, shown under the share's name. */
    private List<Map<String, Object>> sharedWith(User user) {
        List<Map<String, Object>> shared = new ArrayList<>();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        for (Map<String, Object> share : shares) {
            Map<String, Object> car = carById(str(share, "carIdentify"));
            if (car != null && user.mobile.equals(share.get("sharePhone"))
                    && String.valueOf(share.get("expTime")).compareTo(today) >= 0) {
                Map<String, Object> view = view(car);
                view.put("type", 2);
                shared.add(view);
            }
        }
        return shared;
    }

    private Map<String, Object> carById(String carIdentify) {
        for (Map<String, Object> car : cars) {
            if (car.get("carIdentify").equals(carIdentify)) {
                return car;
            }
        }
        return null;
    }

    /** The user's own car, or (withShared) one shared to the user. */
    private Map<String, Object> findCar(User user, String carIdentify, boolean withShared) {
        Map<String, Object> car = carById(carIdentify);
        if (car == null) {
            return null;
        }
        if (user.mobile.equals(car.get("owner"))) {
            return car;
        }
        if (withShared) {
            for (Map<String, Object> shared : sharedWith(user)) {
                if (carIdentify.equals(shared.get("carIdentify"))) {
                    return car;
                }
            }
        }
        return null;
    }

    /** The owner renames the car (carNickName). */
    private Object edit(User user, Map<String, Object> body) {
        Map<String, Object> car = findCar(user, String.valueOf(str(body, "carIdentify")), false);
        if (car == null) {
            return result(1, "未找到该车辆", null);
        }
        String nickName = str(body, "carNickName");
        if (nickName == null || nickName.isEmpty()) {
            return result(1, "车辆昵称不能为空", null);
        }
        car.put("carNickName", nickName);
        return result(0, "修改成功", view(car));
    }

    /** Adds (existing == null) or changes a key share of one of the user's cars. */
    private Object share(User user, Map<String, Object> existing, Map<String, Object> body) {
        String phone = str(body, "sharePhone");
        String carIdentify = existing != null ? str(existing, "carIdentify") : str(body, "carIdentify");
        if (findCar(user, String.valueOf(carIdentify), false) == null) {
            return result(1, "未找到该车辆", null);
        }
        if (phone == null || !phone.matches("^1[3-9]\\d{9}$") || phone.equals(user.mobile)) {
            return result(1, "手机号不正确", null);
        }
        Map<String, Object> share = existing;
        if (share == null) {
            share = new LinkedHashMap<>();
            share.put("id", nextShareId++);
            share.put("carIdentify", carIdentify);
            share.put("owner", user.mobile);
            shares.add(share);
        }
        share.put("shareName", str(body, "shareName"));
        share.put("sharePhone", phone);
        share.put("expTime", str(body, "expTime"));
        return result(0, existing == null ? "分享成功" : "修改成功", null);
    }

    private Map<String, Object> findShare(User user, String id) {
        for (Map<String, Object> share : shares) {
            if (user.mobile.equals(share.get("owner")) && String.valueOf(share.get("id")).equals(id)) {
                return share;
            }
        }
        return null;
    }

    private static Map<String, Object> view(Map<String, Object> item) {
        Map<String, Object> view = new LinkedHashMap<>(item);
        view.remove("owner");
        return view;
    }

    /** Binds the car (by carIdentify) to the user, unless someone else holds it. */
    private Object bind(User user, Map<String, Object> body) {
        String carIdentify = str(body, "carIdentify");
        if (carIdentify == null || carIdentify.isEmpty()) {
            return result(1, "车辆标识不能为空", null);
        }
        for (Map<String, Object> car : cars) {
            if (carIdentify.equals(car.get("carIdentify"))) {
                return result(1, user.mobile.equals(car.get("owner")) ? "该车辆已绑定" : "该车辆已被其他账号绑定", null);
            }
        }
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("id", String.valueOf(nextCarId++));
        car.put("type", 1);
        car.put("carIdentify", carIdentify);
        car.put("iccId", str(body, "iccId"));
        car.put("carName", str(body, "carName"));
        car.put("carNickName", str(body, "carName"));
        car.put("customerVersion", str(body, "customerVersion"));
        car.put("bindUuid", UUID.randomUUID().toString());
        car.put("carSecretKey", str(body, "carSecretKey"));
        car.put("owner", user.mobile);
        cars.add(car);
        return result(0, "绑定成功", view(car));
    }

    /** carId is the car's carIdentify (or its id); its key shares go with it. */
    private Object unbind(User user, String carId) {
        for (Map<String, Object> car : cars) {
            if (user.mobile.equals(car.get("owner")) && (carId.equals(car.get("carIdentify")) || carId.equals(car.get("id")))) {
                cars.remove(car);
                shares.removeIf(share -> car.get("carIdentify").equals(share.get("carIdentify")));
                carStates.remove(car.get("carIdentify"));
                return result(0, "解绑成功", null);
            }
        }
        return result(1, "未找到该车辆", null);
    }

    /** The firmware host's envelope: {code, msg, data}. */
    private static Map<String, Object> data(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> result(int code, String msg, Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("result", result);
        return answer;
    }

    private static String str(Map<String, Object> body, String key) {
        Object value = body.get(key);
        // JSON numbers arrive as doubles: a whole one (an id) reads as 1, not 1.0
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? null : String.valueOf(value);
    }

    private Map<String, Object> body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (text.isEmpty()) {
                return new HashMap<>();
            }
            if (type.startsWith("application/x-www-form-urlencoded")) {
                return new HashMap<>(query(text));
            }
            Map<String, Object> json = gson.fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
            return json == null ? new HashMap<>() : json;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static void send(HttpExchange exchange, byte[] file) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file);
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
