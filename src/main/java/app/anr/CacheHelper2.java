package app.anr;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

/**
 * Writes encrypted entries into a disk cache and later reads pending entries back and removes them
 * once a response reports success.
 */
public final class CacheHelper2 {
    public static void writeEntry(String key, byte[] data, CacheConfig config)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // Entries are stored as the key plus ".0". If that file already exists nothing is written,
        // so an existing key is never overwritten. A failed existence check leaves exists false,
        // and the write goes ahead.
        String fileName = key + ".0";
        boolean exists = false;
        try {
            exists = new File(config.directory, fileName).exists();
        } catch (Throwable t) {
            ErrorReporter.report(t, "leg", "fet");
        }

        if (!exists) {
            File dir = new File(config.directory);

            if (!dir.exists()) {
                dir.mkdirs();
            }

            DiskCache cache = DiskCache.open(dir, config.maxSize);
            OutputStream out = null;

            try {
                // Keep the entry limit within 10..10000
                int limit = config.entryLimit;
                if (limit < 10) {
                    limit = 10;
                } else if (limit > 10000) {
                    limit = 10000;
                }
                // A configured 5 is stored as 10, and 50000 as 10000.
                cache.entryLimit = limit;

                byte[] encrypted = config.encryptor.encrypt(data);

                DiskCache.Editor editor = cache.edit(key);
                out = editor.newOutputStream();

                out.write(encrypted);

                if (editor.written) {
                    // Abort the edit and drop the entry
                    DiskCache.commit(editor.cache, editor, false);
                    editor.cache.remove(editor.entry.key);
                } else {
                    DiskCache.commit(editor.cache, editor, true);
                }

                // Validation, trimming and the journal flush run under the cache's lock so they
                // act on one consistent set of entries before close.
                synchronized (cache) {
                    cache.validate();
                    cache.trimToSize();
                    cache.journal.flush();
                }
            } finally {
                // The stream is closed before the cache. Close failures are only printed, so they
                // never replace an exception thrown above.
                if (out != null) {
                    try {
                        out.close();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                if (cache != null) {
                    try {
                        cache.close();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
    }

    public static void flushPending(CacheConfig config) {
        DiskCache cache = null;
        try {
            // Nothing is read or removed unless the policy is enabled, and the policy is reset
            // before each pass.
            if (config.limitPolicy.isEnabled()) {
                config.limitPolicy.reset();

                cache = DiskCache.open(new File(config.directory), config.maxSize);

                ArrayList<String> processedKeys = new ArrayList<>();
                byte[] allData = collectPending(cache, config, processedKeys);

                if (allData != null && allData.length != 0) {
                    EncryptedPayload removed = new EncryptedPayload(allData, config.payloadType);
                    if (CacheHelper.instance == null) {
                        CacheHelper.instance = new CacheHelper();
                    }
                    byte[] data = CacheHelper.decrypt(removed).data;

                    JSONObject json = new JSONObject(new String(data));

                    // Only a "code" of 1 removes entries. Any other result leaves them on disk for
                    // a later pass.
                    if (json.has("code") && json.getInt("code") == 1) {
                        CacheLimitPolicy policy = config.limitPolicy;
                        if (policy != null) {
                            policy.onWritten(allData.length);
                        }

                        // With a finite byte cap only the keys read in this pass are removed. With
                        // Integer.MAX_VALUE the whole directory is emptied.
                        boolean flag = config.limitPolicy.maxBytes() < Integer.MAX_VALUE;
                        if (flag) {
                            try {
                                for (String k : processedKeys) {
                                    cache.remove(k);
                                }
                                cache.close();
                            } catch (Throwable t) {
                                ErrorReporter.report(t, "ofm", "dlo");
                            }
                        } else {
                            try {
                                cache.close();
                                DiskCache.deleteContents(cache.directory);
                            } catch (Throwable t) {
                                ErrorReporter.report(t, "ofm", "dlo");
                            }
                        }
                        return;
                    }
                }
            }
        } catch (Throwable t7) {
            // Failures are reported and the cache is closed below. Only a failure of the report
            // itself is rethrown, after closing.
            try {
                ErrorReporter.report(t7, "leg", "uts");
            } catch (Throwable t8) {
                if (cache != null) {
                    try {
                        cache.close();
                    } catch (Throwable t3) {
                        t3.printStackTrace();
                    }
                }
                throw t8;
            }
        }

        if (cache == null) {
            return;
        }

        try {
            cache.close();
        } catch (Throwable t9) {
            t9.printStackTrace();
        }
    }

    /**
     * Returns the collected data of ".0" files, null when no bytes were read, and an empty array
     * when the directory is missing or reading fails.
     */
    public static byte[] collectPending(DiskCache cache, CacheConfig config, ArrayList<String> processedKeys) {
        try {
            File dir = cache.directory;
            if (dir != null && dir.exists()) {
                String[] children = dir.list();
                int total = 0;

                for (String child : children) {
                    if (child.contains(".0")) {
                        // The key is the name before the first dot, so "abc.0" gives "abc".
                        String key = child.split("\\.")[0];
                        byte[] data = CacheReader.read(cache, key);
                        total += data.length;
                        processedKeys.add(key);

                        // The entry that pushes the total past maxBytes ends the loop before its
                        // data is appended, though its key is already in processedKeys.
                        if (total > config.limitPolicy.maxBytes()) {
                            break;
                        }
                        config.buffer.append(data);
                    }
                }

                if (total > 0) {
                    return config.buffer.toByteArray();
                } else {
                    return null;
                }
            }
        } catch (Throwable t) {
            ErrorReporter.report(t, "leg", "gCo");
        }

        return new byte[0];
    }
}
