/*
 * Collects unrelated static helpers used around a navigation app, and also implements an item
 * animation, a component factory and a byte-array transformer. The helpers cover offline-map file
 * copying with progress reporting, building a cipher key from scrambled words and encrypting with
 * it, choosing a route strategy, classifying the active network, and writing and reading waypoint
 * JSON. Further helpers parse bounded system properties, derive bean property names from getter
 * names, check preconditions, format strings and durations, and log through UpdateLog. Shared
 * state lives in static fields: encrypt caches the IV, showToast reuses one Toast and view, and
 * the log gates read debugEnabled and logLevel.
 */
package navi.support;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviType;
import com.chad.library.adapter.base.animation.BaseAnimation;

import androidx.core.view.ViewCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.anr.AMapUtil;

public class NaviHelper implements BaseAnimation, playservices.ComponentFactory, com.google.android.datatransport.Transformer {

    public static TtsHelper ttsHelper;
    public static String encodedKeyA;
    public static String encodedKeyB;
    public static int defaultLevel;
    public static int callCount;
    public static boolean useCompat;
    public static boolean ready;
    public static volatile boolean running;
    public static volatile boolean paused;
    public static volatile boolean initialized;
    public static volatile boolean closed;
    public static byte[] iv;
    public static Toast toast;
    public static View toastView;
    public static String logTag;
    public static boolean debugEnabled;
    public static int logLevel;
    public static String[] keyParts;
    public static final kotlinx.coroutines.internal.Symbol removedTask;
    public static final kotlinx.coroutines.internal.Symbol closedEmpty;
    public static final NaviHelper defaultInstance;
    public static final NaviHelper emptyInstance;

    static {
        encodedKeyA = "YTFRBSW13N3dRNUI2R0N5TA==";
        encodedKeyB = "OY1h0UUt6MlFPenZUV1E3ZUZ3c29hS3VaQTBTUWpD";
        defaultLevel = 1;
        logTag = "[XUpdate]";
        // logLevel starts at 10, above every level the log helpers use (3, 4, 6), so nothing is
        // logged until it is lowered, even with debugEnabled set.
        logLevel = 10;
        // encrypt decodes each of these eight parts into one 32-bit key word, so the array length
        // must stay equal to the eight-slot keys array there.
        keyParts = new String[]{
            "kp6SsA", "cHE4dQ", "JKekrA", "XBxOHQ",
            "CSnpKw", "VwcThw", "wkp6Sg", "1cHE4Q"
        };
        removedTask = new kotlinx.coroutines.internal.Symbol("REMOVED_TASK");
        closedEmpty = new kotlinx.coroutines.internal.Symbol("CLOSED_EMPTY");
        defaultInstance = new NaviHelper();
        emptyInstance = new NaviHelper();
    }

    public static void logInfo(String message) {
        // Logs only when debugging is on and level 4 is at or above the threshold; logDebug and
        // logError apply the same rule with levels 3 and 6.
        if (!debugEnabled || 4 < logLevel) return;
        com.xuexiang.xupdate.logs.UpdateLog.log(4, logTag, message, null);
    }

    public static final Map singletonMapOf(kotlin.Pair pair) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "pair");
        Map map = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(map, "singletonMap(pair.first, pair.second)");
        return map;
    }

    public static String config(com.fasterxml.jackson.databind.introspect.AnnotatedMethod member, String args, boolean style) {
        // Only getter-style names qualify, and the first three characters are always dropped, so
        // "getName" becomes "name".
        if (!args.startsWith("get")) return null;
        // An array of classes from one of the listed cglib packages marks a proxy's callback
        // accessor, and that accessor gets no property name.
        if ("getCallbacks".equals(args)) {
            boolean isNull = true;
            Class cls = member.getRawType();
            if (cls == null || !cls.isArray()) isNull = false;
            else {
                String simpleBinaryName = com.fasterxml.jackson.databind.util.ClassUtil.getPackageName(cls.getComponentType());
                if (simpleBinaryName != null && simpleBinaryName.contains(".cglib") && ((simpleBinaryName.startsWith("net.sf.cglib") || simpleBinaryName.startsWith("org.hibernate.repackage.cglib")) || simpleBinaryName.startsWith("org.springframework.cglib")))
                    isNull = true;
                else isNull = false;
            }
            if (isNull) return null;
        } else if ("getMetaClass".equals(args)) {
            boolean isNull = true;
            Class cls = member.getRawType();
            if (cls == null || cls.isArray()) isNull = false;
            else {
                String simpleBinaryName = com.fasterxml.jackson.databind.util.ClassUtil.getPackageName(cls);
                isNull = simpleBinaryName != null && simpleBinaryName.startsWith("groovy.lang");
            }
            if (isNull) return null;
        }
        // style chooses how the name is lowered: "getURL" gives "URL" with decapitalizeAcronym and
        // "url" with decapitalizeFrom.
        return style ? decapitalizeAcronym(3, args) : decapitalizeFrom(3, args);
    }

    public static void configure(MediaFormat mediaFormat, List list) {
        // Each list entry must be a byte[]; entry i is stored under key "csd-i", so the list order
        // decides csd-0, csd-1 and so on.
        for (int i = 0; i < list.size(); i++)
            mediaFormat.setByteBuffer(util.StringUtil.concat("csd-", i), ByteBuffer.wrap((byte[]) list.get(i)));
    }

    public static void configureColor(View view, com.google.android.material.shape.MaterialShapeDrawable drawable) {
        // The parent elevation is summed only when the overlay is enabled, since otherwise the
        // drawable does not use it.
        if (drawable.isElevationOverlayEnabled()) {
            ViewParent parent = view.getParent();
            float value = 0.0f;
            // Walks every ancestor up to the first parent that is not a View, so the total covers
            // the whole view chain above this view.
            while (parent instanceof View) {
                View parentView = (View) parent;
                value += ViewCompat.getElevation(parentView);
                parent = parent.getParent();
            }
            drawable.setParentAbsoluteElevation(value);
        }
    }

    // Reads a long system property; falls back to defaultValue when unset and requires it to lie in [min, max].
    public static final long getLongProperty(String name, long defaultValue, long min, long max) {
        int i = Runtime.getRuntime().availableProcessors();
        String value = null;
        try { value = System.getProperty(name); } catch (SecurityException ignored) {}
        // An unset or unreadable property keeps defaultValue, and the range check is then skipped.
        if (value != null) {
            if (10 > new kotlin.ranges.IntRange(2, 36).getLast())
                throw new IllegalArgumentException("radix 10 was not in valid range " + new kotlin.ranges.IntRange(2, 36));
            int len = value.length();
            Long parsed = null;
            parse:
            if (len != 0) {
                int i2 = 0;
                boolean negative = false;
                // The digits are added up as a negative number, which can reach Long.MIN_VALUE,
                // and the sign is flipped at the end: "123" builds -123 and returns 123, while
                // "-5" returns -5.
                long cutOff = -9223372036854775807L;
                char firstChar = value.charAt(0);
                if (firstChar < '0') {
                    if (len == 1) break parse;
                    if (firstChar == '-') {
                        negative = true;
                        cutOff = Long.MIN_VALUE;
                    } else if (firstChar != '+') {
                        break parse;
                    }
                    i2 = 1;
                }
                long value2 = 0L;
                // This first bound is loose; once the total passes it, the bound is tightened once
                // to cutOff / 10, and any further overflow ends parsing with no result.
                long multmin = -256204778801521550L;
                while (i2 < len) {
                    int digit = Character.digit((int) value.charAt(i2), 10);
                    if (digit < 0) break parse;
                    if (value2 < multmin) {
                        if (multmin != -256204778801521550L) break parse;
                        multmin = cutOff / 10;
                        if (value2 < multmin) break parse;
                    }
                    value2 *= 10;
                    // This rejects a final digit that would carry the total past cutOff, so
                    // "9223372036854775808" fails and its negative form passes.
                    if (value2 < cutOff + digit) break parse;
                    value2 -= digit;
                    i2++;
                }
                parsed = negative ? value2 : -value2;
            }
            // An empty string, a lone sign or any non-digit makes the value unrecognized, which
            // throws here.
            if (parsed == null)
                throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + value + "'").toString());
            defaultValue = parsed;
            if (!(min <= defaultValue && defaultValue <= max))
                throw new IllegalStateException(("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + defaultValue + "'").toString());
        }
        return defaultValue;
    }

    public static long copy(File src, File dest, long len, long total, OfflineMapCopyListener listener) {
        // A starting count of zero is treated as a failure: the task's state is told and nothing
        // is copied.
        if (len == 0) {
            if (listener != null) {
                OfflineMapTask task = listener.task;
                task.state.fail(task.city.name);
            }
            return 0L;
        }
        src.getAbsolutePath();
        dest.getAbsolutePath();
        // acc carries the running byte count through recursive calls, so each call returns the
        // total so far and not just its own bytes.
        long acc = len;
        try {
            if (!src.isDirectory()) {
                File parent = dest.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs())
                    throw new IOException("Cannot create dir " + parent.getAbsolutePath());
                try (InputStream in = new FileInputStream(src);
                     OutputStream out = new FileOutputStream(dest)) {
                    byte[] buffer = new byte[1024];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        acc += n;
                        if (listener != null) {
                            int completeCode = listener.task.getcompleteCode();
                            // Progress is mapped into the 60 to 99 band: with acc equal to half of
                            // total, 0.5 * 100 * 0.39 + 60 = 79.5, which is cast to 79.
                            int percent = (int) ((acc / (float) total) * 100.0f * 0.39 + 60.0);
                            // The percentage is stored only if it went up and more than one second
                            // has passed since the last update, which keeps task updates rare.
                            if (percent - completeCode > 0 && System.currentTimeMillis() - listener.task.progressTime > 1000) {
                                listener.task.setCompleteCode(percent);
                                listener.task.progressTime = System.currentTimeMillis();
                            }
                        }
                    }
                }
                // total - 1 allows a one-byte shortfall when deciding that the copy is complete.
                if (listener != null && acc >= total - 1) listener.onCopied();
                return acc;
            }
            if (!dest.exists() && !dest.mkdirs()) throw new IOException("Cannot create dir " + dest.getAbsolutePath());
            String[] children = src.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    // Children of a directory go under dest/<src name>/<child>, so copying
                    // directory a into b writes its file x to b/a/x.
                    acc = copy(new File(src, children[i]), new File(new File(dest, src.getName()), children[i]), acc, total, listener);
                }
            }
            return acc;
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                OfflineMapTask task = listener.task;
                task.state.fail(task.city.name);
            }
            return acc;
        }
    }

    // Swaps adjacent bit pairs and rotates each word by its index, then turns each word into four chars.
    public static String unscrambleKey(int[] input) {
        StringBuilder result = new StringBuilder();
        for (int idx = 0; idx < input.length; idx++) {
            int temp = input[idx];
            int mask = 1;
            // After fifteen shifts by two, mask has every even-numbered bit set; the next line
            // swaps each even bit with the odd bit just above it.
            for (int i = 0; i < 15; i++) mask = (mask << 2) | 1;
            temp = (temp & mask) << 1 | (temp & (mask << 1)) >>> 1;
            int rotateMask = 0;
            // rotateMask ends with its top idx bits set; shifting the word left by idx and
            // bringing those bits down to the bottom rotates it left by idx.
            for (int i = 0; i < idx; i++) rotateMask = (rotateMask >> 1) | 0x80000000;
            temp = temp << idx | (temp & rotateMask) >>> (32 - idx);
            char[] arr = new char[4];
            for (int bIdx = 0; bIdx < 4; bIdx++) {
                char bChar = (char) ((temp >>> (bIdx * 8)) & 0xff);
                // The highest byte goes into arr[0], so each word yields four chars in big-endian
                // order.
                arr[(4 - bIdx) - 1] = bChar;
                String binStr = " ";
                for (int mIdx = 0; mIdx < 32; mIdx++) {
                    binStr = util.StringUtil.concat(binStr, (bChar & (0x80000000 >>> mIdx)) >>> (31 - mIdx));
                }
            }
            result.append(new String(arr));
        }
        return result.toString();
    }

    public static byte[] encrypt(byte[] input) {
        try {
            // The IV is decoded on first use and kept in the static field, so later calls reuse
            // it.
            if (iv == null) iv = HiddenStringDecoder.decode("YAAAAAAAAAAAAAAAAAAAAAA").getBytes();
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            int[] keys = new int[8];
            for (int i = 0; i < keys.length; i++) {
                byte[] decoded = HiddenKeyDecoder.decode(keyParts[i]);
                // The first four decoded bytes are packed big-endian into one word, and
                // unscrambleKey turns the eight words into the key string.
                keys[i] = (decoded[3] & 0xff) | (decoded[2] & 0xff) << 8 | ((decoded[1] & 0xff) << 16) | ((decoded[0] & 0xff) << 24);
            }
            byte[] keyBytes = unscrambleKey(keys).getBytes("UTF-8");
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, HiddenStringDecoder.decode("EQUVT"));
            Cipher cipher = Cipher.getInstance(HiddenStringDecoder.decode("CQUVTL0NCQy9QS0NTNVBhZGRpbmc"));
            cipher.init(1, keySpec, ivSpec); // 1: Cipher.ENCRYPT_MODE
            return cipher.doFinal(input);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, from decoding the key to running the cipher, gives null instead of
            // throwing, so callers must check the result.
            return null;
        }
    }

    @Override
    public Animator[] animators(View view) {
        // The view starts one root-view width to the right and slides to its normal position over
        // 400 ms, slowing as it arrives.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{(float) view.getRootView().getWidth(), 0f});
        animator.setDuration(400L);
        animator.setInterpolator(new DecelerateInterpolator(1.8f));
        return new Animator[]{animator};
    }

    @Override
    public Object apply(Object value) {
        // Anything other than a byte[] throws ClassCastException here.
        return (byte[]) value;
    }

    @Override
    public Object create(playservices.ComponentContainer container) {
        return new playservices.MlKitComponent(container.get(playservices.MlKitComponentDependency.class));
    }

    public static int getNaviStrategy(Context context) {
        // For motorcycles the first saved tab flag that is set wins, checked in the order TAB2,
        // TAB3, TAB4; with none set the result is 2001.
        if (AmapNaviPage.getInstance().getNaviType() == AmapNaviType.MOTORCYCLE) {
            boolean tab1 = NaviSettings.getBoolean(context, "NAVI_STRATEGY_TAB2_MOTO", false);
            boolean tab2 = NaviSettings.getBoolean(context, "NAVI_STRATEGY_TAB3_MOTO", false);
            boolean tab3 = NaviSettings.getBoolean(context, "NAVI_STRATEGY_TAB4_MOTO", false);
            if (tab1) return 2004;
            if (tab2) return 2002;
            if (tab3) return 2003;
            return 2001;
        } else {
            boolean tab1 = NaviSettings.getBoolean(context, "NAVI_STRATEGY_TAB1", false);
            boolean tab2 = NaviSettings.getBoolean(context, "NAVI_STRATEGY_TAB2", false);
            boolean tab3 = NaviSettings.getBoolean(context, "NAVI_STRATEGY_TAB3", false);
            boolean tab4 = NaviSettings.getBoolean(context, "NAVI_STRATEGY_TAB4", false);
            // The flags are passed in the order tab1, tab3, tab2, tab4, not in tab number order.
            return AMapUtil.multiRouteStrategy(tab1, tab3, tab2, tab4);
        }
    }

    public static boolean statisticsTtsCompose(Context context) {
        int type = callCount;
        int level = defaultLevel;
        // Reports only once callCount has reached defaultLevel and ready is set; either way the
        // result is just ready && useCompat.
        if (type < level || !ready) return ready && useCompat;
        try {
            // With useCompat set the report is sent with level 0 instead of defaultLevel.
            int adjustedLevel = useCompat ? 0 : level;
            NaviTaskRunner.instance.execute(new TtsComposeReport(context, adjustedLevel, new ReportCallback()));
        } catch (Throwable e) {
            NaviErrorLog.log(e, "AliTTS", "statisticsTTSCompose");
            e.printStackTrace();
        }
        return ready && useCompat;
    }

    public static void showToast(Context context, String message) {
        try {
            // One Toast and one view are cached in static fields and reused for every message, so
            // the Toast keeps the first Context it was given.
            if (toast == null) toast = new Toast(context);
            if (toastView == null) {
                Toast t = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                toastView = t.getView();
            }
            toast.setView(toastView);
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
            // Gravity 17 is Gravity.CENTER, which centers the toast on screen.
            toast.setGravity(17, 0, 0);
            toast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void closeQuietly(com.androidnetworking.common.ANRequest responseBody, okhttp3.Response exchange) {
        // Nothing is closed when the request asked for the raw OkHttp response or there is none to
        // close.
        if (responseBody.getResponseAs() == com.androidnetworking.common.ResponseType.OK_HTTP_RESPONSE || exchange == null) return;
        okhttp3.ResponseBody g = exchange.body();
        if (g != null && g.source() != null) {
            // Closing errors are swallowed, since this only releases the body source.
            try { exchange.body().source().close(); } catch (Exception ignored) {}
        }
    }

    public static com.google.android.material.shape.CornerTreatment create(int type) {
        // Type 1 gives a cut corner; 0 and every other value give a rounded corner.
        if (type != 0) {
            if (type != 1) {
                return new com.google.android.material.shape.RoundedCornerTreatment();
            }
            return new com.google.android.material.shape.CutCornerTreatment();
        }
        return new com.google.android.material.shape.RoundedCornerTreatment();
    }

    public static void logDebug(String message) {
        if (debugEnabled && 3 >= logLevel) com.xuexiang.xupdate.logs.UpdateLog.log(3, logTag, message, null);
    }

    public static void logError(String arg) {
        if (debugEnabled && 6 >= logLevel) com.xuexiang.xupdate.logs.UpdateLog.log(6, logTag, arg, null);
    }

    public static String buildPointJson(String name, String label, double lat, double lon, String typeCode, String id) {
        StringBuilder sb = new StringBuilder();
        // Only the two endpoint names get a key prefix, so a start point looks like
        // "originating":{...} and any other name gives a bare object such as a waypoint entry.
        if (TextUtils.equals(name, "originating") || TextUtils.equals(name, "destination")) {
            sb.append("\"").append(name).append("\"").append(":");
        }
        sb.append("{").append("\"").append("label").append("\"").append(":").append("\"");
        // Empty or null text becomes "", and other text is escaped so quotes and backslashes keep
        // the JSON valid.
        sb.append(TextUtils.isEmpty(label) ? "" : escapeJson(label));
        sb.append("\"").append(",").append("\"").append("lat").append("\"").append(":");
        sb.append(lat).append(",").append("\"").append("lon").append("\"").append(":");
        sb.append(lon).append(",").append("\"").append("typeCode").append("\"").append(":");
        sb.append("\"").append(TextUtils.isEmpty(typeCode) ? "" : escapeJson(typeCode)).append("\"").append(",");
        sb.append("\"").append("poiId").append("\"").append(":").append("\"");
        return util.StringUtil.concat(sb, TextUtils.isEmpty(id) ? "" : escapeJson(id), "\"", "}");
    }

    private static String escapeJson(String s) {
        // JSONObject.quote adds surrounding quotes along with the escapes, and only those two
        // outer quotes are removed.
        String quoted = JSONObject.quote(s);
        return quoted.substring(1, quoted.length() - 1);
    }

    public static Object last(Iterable obj) {
        // An empty List throws NoSuchElementException; for other iterables the first next() call
        // throws it, as the Iterator contract requires.
        if (obj instanceof List) {
            List l = (List) obj;
            if (l.isEmpty()) throw new NoSuchElementException();
            return l.get(l.size() - 1);
        } else {
            Iterator it = obj.iterator();
            Object res = it.next();
            while (it.hasNext()) res = it.next();
            return res;
        }
    }

    public static model.LocationInfo parsePoint(JSONObject json) {
        String label = json.optString("label", "");
        // Missing coordinates come back as -1.0, and missing strings as "".
        double lat = json.optDouble("lat", -1.0);
        double lon = json.optDouble("lon", -1.0);
        String typeCode = json.optString("typeCode", "");
        String poiId = json.optString("poiId", "");
        return new model.LocationInfo(label, lat, lon, typeCode, poiId);
    }

    public static List parseByWay(String json) {
        // Gives null for empty input, a missing or non-array "byWay", or bad JSON; an empty array
        // gives an empty list.
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("byWay")) {
                List poiList = new ArrayList();
                JSONArray array = obj.optJSONArray("byWay");
                if (array != null) {
                    for (int idx = 0; idx < array.length(); idx++) {
                        JSONObject sub = array.optJSONObject(idx);
                        // Entries that are not JSON objects are skipped rather than failing the
                        // whole list.
                        if (sub != null) {
                            poiList.add(parsePoint(sub));
                        }
                    }
                    return poiList;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int hashLong(long arg) {
        // XORs the high 32 bits into the low 32 bits, so both halves of the long affect the hash.
        return (int) (arg ^ (arg >>> 32));
    }

    public static String decapitalizeFrom(int idx, String input) {
        int strLen = input.length();
        // Nothing after the prefix gives null; an already-lowercase first char returns the rest
        // unchanged.
        if (strLen == idx) return null;
        char firstChar = input.charAt(idx);
        char firstChar2 = Character.toLowerCase(firstChar);
        if (firstChar == firstChar2) return input.substring(idx);
        StringBuilder buf = new StringBuilder(strLen - idx);
        buf.append(firstChar2);
        int i2 = idx + 1;
        // Lowers the leading run of uppercase chars, then copies the rest as is, so "URLPath" from
        // index 0 becomes "urlpath".
        while (i2 < strLen) {
            char ch = input.charAt(i2);
            char lower = Character.toLowerCase(ch);
            if (ch == lower) {
                buf.append(input, i2, strLen);
                break;
            } else {
                buf.append(lower);
                i2++;
            }
        }
        return buf.toString();
    }

    public static final int mapCapacity(int arg) {
        // Sizes a hash map for arg entries at a 0.75 load factor: 10 gives (int)(10 / 0.75 + 1) =
        // 14, and 2 gives 3. Negative input is returned unchanged, and very large input is capped
        // at Integer.MAX_VALUE.
        if (arg >= 0) {
            if (arg < 3) {
                arg++;
            } else if (arg < 1073741824) {
                arg = (int) (arg / 0.75f + 1.0f);
            } else {
                arg = Integer.MAX_VALUE;
            }
        }
        return arg;
    }

    public static void maybeSetInteger(MediaFormat format, String key, int value) {
        // -1 stands for "not set", so the key is left out of the format.
        if (value != -1) format.setInteger(key, value);
    }

    public static String decapitalize(com.fasterxml.jackson.databind.introspect.AnnotatedMethod member, String arg, boolean checked) {
        if (!arg.startsWith("is")) return null;
        Class<?> type = member.getRawType();
        // Only a boolean or Boolean return type makes an "is" method count as a property accessor.
        if (type == Boolean.class || type == Boolean.TYPE) {
            return checked ? decapitalizeAcronym(2, arg) : decapitalizeFrom(2, arg);
        }
        return null;
    }

    public static TextStyle resolveStyle(TextStyle source, String[] keys, Map map) {
        if (source == null) {
            // With no source, a single key returns the shared map entry itself (possibly null),
            // several keys are chained into a new TextStyle, and an empty key array gives null.
            if (keys == null) return null;
            if (keys.length == 1) return (TextStyle) map.get(keys[0]);
            else if (keys.length > 1) {
                TextStyle res = new TextStyle();
                for (String k : keys) res.chain((TextStyle) map.get(k));
                return res;
            }
        } else {
            // A given source is changed in place by chaining each key's style onto it.
            if (keys != null && keys.length == 1) source.chain((TextStyle) map.get(keys[0]));
            else if (keys != null && keys.length > 1) {
                for (String k : keys) source.chain((TextStyle) map.get(k));
            }
        }
        return source;
    }

    public static void applyParentElevation(View view) {
        Drawable background = view.getBackground();
        if (background instanceof com.google.android.material.shape.MaterialShapeDrawable) {
            configureColor(view, (com.google.android.material.shape.MaterialShapeDrawable) background);
        }
    }

    public static String decapitalizeAcronym(int index, String input) {
        int strLen = input.length();
        if (strLen == index) return null;
        char firstChar = input.charAt(index);
        char firstChar2 = Character.toLowerCase(firstChar);
        if (firstChar == firstChar2) return input.substring(index);
        int i2 = index + 1;
        // A second uppercase char marks an acronym, which is kept as is: "URL" stays "URL", while
        // "Name" becomes "name".
        if (i2 < strLen && Character.isUpperCase(input.charAt(i2))) return input.substring(index);
        return new StringBuilder(strLen - index).append(firstChar2).append(input, i2, strLen).toString();
    }

    public static int getIntProperty(String key, int defaultValue, int min, int max, int flags) {
        // Flag bit 4 forces the lower bound to 1, and flag bit 8 forces the upper bound to
        // Integer.MAX_VALUE, ignoring min and max.
        long defMin = (flags & 4) != 0 ? 1 : (long) min;
        long defMax = (flags & 8) != 0 ? Integer.MAX_VALUE : (long) max;
        return (int) getLongProperty(key, defaultValue, defMin, defMax);
    }

    public static final Map getFirstEntryMap(LinkedHashMap map) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "<this>");
        // Takes the first entry in insertion order; an empty map throws NoSuchElementException.
        Map.Entry next = (Map.Entry) map.entrySet().iterator().next();
        Map res = Collections.singletonMap(next.getKey(), next.getValue());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(res, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return res;
    }

    public static int smearedHash(Object arg) {
        // A null argument hashes as 0 and stays 0; other hash codes are multiplied, rotated left
        // by 15 bits and multiplied again, which spreads their low bits.
        return (int) ((Integer.rotateLeft((int) ((arg == null ? 0 : arg.hashCode()) * -862048943L), 15)) * 461845907L);
    }

    public static String formatString(String name, Object... args) {
        // The args array is changed in place: each element is replaced by its string form.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    // A toString that throws is logged, and the argument becomes a placeholder
                    // naming its class, identity hash and the exception type.
                    String objectToString = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings",
                            "lenientToString", "Exception during lenientFormat for " + objectToString, e);
                    arg = "<" + objectToString + " threw " + e.getClass().getName() + ">";
                }
            }
            args[i] = arg;
        }
        StringBuilder builder = new StringBuilder(name.length() + (16 * args.length));
        int pos = 0;
        int idx = 0;
        // Each "%s" takes the next argument; extra arguments are added in brackets, so "a %s b"
        // with 1 and 2 gives "a 1 b [2]", and unused "%s" markers stay in the text.
        while (idx < args.length) {
            int start = name.indexOf("%s", pos);
            if (start == -1) break;
            builder.append(name, pos, start);
            builder.append(args[idx]);
            pos = start + 2;
            idx++;
        }
        builder.append(name, pos, name.length());
        if (idx < args.length) {
            builder.append(" [");
            builder.append(args[idx]);
            idx++;
            while (idx < args.length) {
                builder.append(", ").append(args[idx]);
                idx++;
            }
            builder.append(']');
        }
        return builder.toString();
    }

    public static boolean areEqual(Object obj, Object other) {
        // Null-safe equality: two nulls are equal, and a null first argument is never equal to a
        // non-null one.
        return obj == other || (obj != null && obj.equals(other));
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = cm.getActiveNetworkInfo();
        if (activeInfo != null && activeInfo.isAvailable()) {
            // Codes: 1 Wi-Fi, 2 to 4 mobile grouped by TelephonyManager subtype, with LTE (13) and
            // IWLAN (18) giving 4, 5 for any other connection, and 6 for none.
            if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) return 1;
            if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (activeInfo.getSubtype()) {
                    case 3: case 5: case 6: case 8: case 9: case 10:
                    case 12: case 14: case 15: case 17:
                        return 3;
                    case 1: case 2: case 4: case 7: case 11: case 16:
                        return 2;
                    case 13: case 18:
                        return 4;
                    default:
                        // Unknown subtypes are matched by name, and only the three listed names
                        // count as code 3.
                        String subtypeName = activeInfo.getSubtypeName();
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") ||
                            subtypeName.equalsIgnoreCase("CDMA2000")) return 3;
                        break;
                }
                return 5;
            } else return 5;
        }
        return 6;
    }

    public static void showAppToast(Context context, String msg) {
        if (context != null) {
            // Passing the application context keeps the cached Toast from holding an Activity.
            showToast(context.getApplicationContext(), msg);
        }
    }

    public static void checkArgumentWithMessage(String msg, boolean flag) {
        // String.valueOf turns a null message into the text "null".
        if (!flag) throw new IllegalArgumentException(String.valueOf(msg));
    }

    public static void checkArgument(boolean flag) {
        if (!flag) throw new IllegalArgumentException();
    }

    public static void checkIndex(int idx, int size) {
        if ((idx < 0) || (idx >= size)) throw new IndexOutOfBoundsException();
    }

    public static void checkStateWithMessage(String msg, boolean flag) {
        if (!flag) throw new IllegalStateException(msg);
    }

    public static void checkState(boolean flag) {
        if (!flag) throw new IllegalStateException();
    }

    public static void checkStateNotNull(Object obj) {
        if (obj == null) throw new IllegalStateException();
    }

    public static void checkStateNotNullWithMessage(Object obj, String msg) {
        if (obj == null) throw new IllegalStateException(String.valueOf(msg));
    }

    public static boolean equal(Object obj, Object other) {
        return obj == other || (obj != null && obj.equals(other));
    }

    public static String formatDuration(int hours, int minutes, int seconds) {
        // 45 seconds or more rounds the minutes up, and 60 minutes carry into one hour: (0, 59,
        // 50) gives "1时", (0, 30, 10) gives "30分" and (2, 5, 0) gives "2时5分".
        if (seconds >= 45) minutes++;
        if (minutes >= 60) { hours++; minutes -= 60; }
        if (hours > 0 && minutes > 0) return hours + "时" + minutes + "分";
        else if (hours <= 0) return minutes + "分";
        else return hours + "时";
    }

    public static Object firstOrDefault(Collection arg, String fallback) {
        Iterator it = arg.iterator();
        Object res = fallback;
        // The fallback is returned only when the collection is empty.
        return it.hasNext() ? it.next() : res;
    }

}
