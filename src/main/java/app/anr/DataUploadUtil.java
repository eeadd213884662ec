/*
 * Stores upload records in a local cache on a background executor, and can flush the entries that
 * cache holds. submit wraps one record in a type-1 UploadTask and hands it to the shared executor.
 * runTask branches on type: 1 serializes a single record, 2 joins a list of records into one byte
 * array, and both store the result through saveBytes; 3 builds a config with an encoding chain and
 * a limit policy, then calls CacheHelper2.flushPending. Type 1 and 2 writes run under the
 * DataUploadUtil class monitor, the same lock submit takes. Failures go to ErrorReporter and are
 * not thrown.
 */
package app.anr;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public final class DataUploadUtil {
    /**
     * Static synchronized, so this shares the class monitor with the locked blocks in runTask.
     * Only record is set here, so records stays null, and the write happens later on an executor
     * thread.
     */
    public static synchronized void submit(UploadRecord record, Context context) {
        TaskExecutor executor = ExecutorHolder.executor;
        UploadTask uploadTask = new UploadTask(context, 1);
        uploadTask.record = record;
        executor.execute(uploadTask);
    }

    /**
     * Builds a fresh config on every call. RecordWriter is used only when configure left encryptor
     * unset.
     */
    public static void saveBytes(Context context, byte[] bArr) {
        CacheConfig config = CacheConfigs.create();
        Vector<AppInfo> entries = ReporterRegistry.reporters;
        CacheConfigs.configure(context, config, "e", 307200, "2");
        if (config.encryptor == null) {
            config.encryptor = new RecordWriter();
        }
        // The entry name is a random 0–99 prefix followed by nanoTime, for example 42 and
        // 123456789 giving "42123456789", so two quick writes are unlikely to share a name.
        String str = Integer.toString(new Random().nextInt(100)) + Long.toString(System.nanoTime());
        // A failed write is reported and swallowed, so callers such as runTask never see it.
        try {
            CacheHelper2.writeEntry(str, bArr, config);
        } catch (Throwable th) {
            ErrorReporter.report(th, "stm", "wts");
        }
    }

    /**
     * The fields are public and are set by the creator after construction. type selects which
     * branch runTask takes.
     */
    public static final class UploadTask extends BaseTask {
        public UploadRecord record;
        public List<UploadRecord> records;
        public Context context;
        /**
         * runTask handles only 1, 2 and 3; any other value does nothing.
         */
        public int type;

        public UploadTask(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @Override // app.anr.BaseTask
        public final void runTask() {
            int i = this.type;
            if (i == 1) {
                try {
                    if (this.context != null && this.record != null) {
                        // The fields are read again into locals under the lock, so the values
                        // passed to saveBytes are the ones that were null-checked.
                        synchronized (DataUploadUtil.class) {
                            Context context = this.context;
                            if (context != null) {
                                UploadRecord uploadRecord = this.record;
                                if (uploadRecord != null) {
                                    DataUploadUtil.saveBytes(context, uploadRecord.toBytes());
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    ErrorReporter.report(th, "stm", "as");
                }
            } else if (i == 2) {
                try {
                    // The whole list is serialized under the class lock, so it cannot interleave
                    // with submit or with type-1 writes.
                    synchronized (DataUploadUtil.class) {
                        if (this.records != null && this.context != null) {
                            // bArr stays empty if toBytes throws before toByteArray runs, and an
                            // empty array is still stored at the saveBytes call below; an empty
                            // list stores an empty array too.
                            byte[] bArr = new byte[0];
                            ByteArrayOutputStream byteArrayOutputStream = null;
                            try {
                                byteArrayOutputStream = new ByteArrayOutputStream();
                                for (UploadRecord uploadRecord : this.records) {
                                    // Null entries in the list are skipped and do not stop the
                                    // others.
                                    if (uploadRecord != null) {
                                        byteArrayOutputStream.write(uploadRecord.toBytes());
                                    }
                                }
                                bArr = byteArrayOutputStream.toByteArray();
                            } catch (Throwable th) {
                                ErrorReporter.report(th, "stm", "aStB");
                            } finally {
                                if (byteArrayOutputStream != null) {
                                    try {
                                        byteArrayOutputStream.close();
                                    } catch (Throwable th2) {
                                        th2.printStackTrace();
                                    }
                                }
                            }
                            DataUploadUtil.saveBytes(this.context, bArr);
                        }
                    }
                } catch (Throwable th) {
                    ErrorReporter.report(th, "stm", "apb");
                }
            } else if (i == 3) {
                try {
                    // Type 3 needs only a context; it does not use records and does not take the
                    // class lock.
                    if (this.context == null) {
                        return;
                    }
                    CacheConfig config = CacheConfigs.create();
                    Context context2 = this.context;
                    Vector<AppInfo> entries = ReporterRegistry.reporters;
                    CacheConfigs.configure(context2, config, "e", 307200, "2");
                    if (config.encryptor == null) {
                        // The chain is built from RawTransform outward, and is used only when
                        // configure supplied no encryptor.
                        config.encryptor = new SafeDecodeTransform(new CipherCodec(this.context, new BlockCodec(new LogZipTransform(new RawTransform()))));
                    }
                    config.interval = 3600000;
                    // cacheKey and interval must be set before the ExpiringCache below, because
                    // both are passed to its constructor.
                    if (TextUtils.isEmpty(config.cacheKey)) {
                        config.cacheKey = "cKey";
                    }
                    if (config.limitPolicy == null) {
                        config.limitPolicy = new ExpiringCache(this.context, config.interval, config.cacheKey, new StorePolicy(config.directory, new StoreLimit(this.context, 20480, "staticUpdate")));
                    }
                    CacheHelper2.flushPending(config);
                } catch (Throwable th6) {
                    ErrorReporter.report(th6, "stm", "usd");
                }
            }
        }
    }
}
