package app.anr;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * A directory of entries, one file "key.0" each, written through an editor into "key.0.tmp" and
 * moved in place on commit. A journal file records each change. trimToSize drops the oldest
 * entries while the cache holds more than maxSize bytes or entryLimit entries.
 */
public final class DiskCache implements Closeable {
    /** The text encoding of the cache's and the SDK's text files. */
    public static final String encoding = "UTF-8";

    public final File directory;
    public final long maxSize;
    public int entryLimit = 1000;
    public final Writer journal;

    private DiskCache(File directory, long maxSize) throws IOException {
        this.directory = directory;
        this.maxSize = maxSize;
        this.journal = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(directory, "journal"), true), StandardCharsets.UTF_8));
    }

    public static DiskCache open(File directory, long maxSize) throws IOException {
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskCache(directory, maxSize);
    }

    public File entryFile(String key) {
        return new File(directory, key + ".0");
    }

    public synchronized Editor edit(String key) throws IOException {
        journal.write("DIRTY " + key + "\n");
        return new Editor(this, new Entry(key));
    }

    /** Ends an edit: a successful one replaces the entry, a failed one is thrown away. */
    public static void commit(DiskCache cache, Editor editor, boolean success) throws IOException {
        synchronized (cache) {
            File temp = editor.tempFile();
            String key = editor.entry.key;
            if (success && temp.exists()) {
                File entry = cache.entryFile(key);
                if (entry.exists() && !entry.delete()) {
                    throw new IOException("cannot replace " + entry);
                }
                if (!temp.renameTo(entry)) {
                    throw new IOException("cannot commit " + entry);
                }
                cache.journal.write("CLEAN " + key + "\n");
            } else {
                temp.delete();
                cache.journal.write("REMOVE " + key + "\n");
            }
        }
    }

    public synchronized boolean remove(String key) throws IOException {
        boolean removed = entryFile(key).delete();
        journal.write("REMOVE " + key + "\n");
        return removed;
    }

    /** Drops edits that were never committed. */
    public synchronized void validate() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().endsWith(".0.tmp")) {
                file.delete();
            }
        }
    }

    /** Removes the oldest entries while the cache is over its size or entry limit. */
    public synchronized void trimToSize() throws IOException {
        while (true) {
            File[] entries = directory.listFiles((dir, name) -> name.endsWith(".0"));
            if (entries == null || entries.length == 0) {
                return;
            }
            long total = 0L;
            File oldest = entries[0];
            for (File entry : entries) {
                total += entry.length();
                if (entry.lastModified() < oldest.lastModified()) {
                    oldest = entry;
                }
            }
            if (total <= maxSize && entries.length <= entryLimit) {
                return;
            }
            String name = oldest.getName();
            remove(name.substring(0, name.length() - 2));
        }
    }

    @Override
    public synchronized void close() throws IOException {
        journal.close();
    }

    /** Deletes everything inside the directory. */
    public static void deleteContents(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }

    public static final class Entry {
        public final String key;

        public Entry(String key) {
            this.key = key;
        }
    }

    /**
     * Writes one entry. written turns true once a write to it has failed; such an edit is
     * thrown away.
     */
    public static final class Editor {
        public final DiskCache cache;
        public final Entry entry;
        public boolean written;

        Editor(DiskCache cache, Entry entry) {
            this.cache = cache;
            this.entry = entry;
        }

        File tempFile() {
            return new File(cache.directory, entry.key + ".0.tmp");
        }

        public OutputStream newOutputStream() throws IOException {
            return new FilterOutputStream(new FileOutputStream(tempFile())) {
                @Override
                public void write(int value) {
                    try {
                        out.write(value);
                    } catch (IOException e) {
                        written = true;
                    }
                }

                @Override
                public void write(byte[] data, int offset, int length) {
                    try {
                        out.write(data, offset, length);
                    } catch (IOException e) {
                        written = true;
                    }
                }

                @Override
                public void close() {
                    try {
                        out.close();
                    } catch (IOException e) {
                        written = true;
                    }
                }
            };
        }
    }
}
