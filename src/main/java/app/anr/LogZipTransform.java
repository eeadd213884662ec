/*
 * Wraps the input bytes as one ZIP entry named "log" and returns the resulting archive bytes. Null
 * or empty input returns null without any work. A failure while writing also returns null and is
 * reported through ErrorReporter2 with "zp". Close failures are reported separately as "zp1" and
 * "zp2".
 */
package app.anr;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LogZipTransform extends CodecStage {
    public LogZipTransform() {
        super(2, 0);
    }

    /** Compresses what the wrapped stage gives. */
    public LogZipTransform(RawTransform next) {
        super(2, next);
    }

    @Override
    public final byte[] process(byte[] bytes) {
        String[] table = UrlEncoder.table;
        byte[] ret = null;
        if(bytes != null && bytes.length != 0) {
            ByteArrayOutputStream baos = null;
            ZipOutputStream zos = null;
            try {
                baos = new ByteArrayOutputStream();
                zos = new ZipOutputStream(baos);
                ZipEntry e = new ZipEntry("log");
                zos.putNextEntry(e);
                zos.write(bytes);
                zos.closeEntry();
                // finish completes the archive before toByteArray reads the buffer. Without it,
                // the returned bytes would lack the closing ZIP records.
                zos.finish();
                ret = baos.toByteArray();
            }
            catch(Throwable e) {
                ErrorReporter2.logError(e, "ut", "zp");
            }
            finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // other close.
                if(zos != null) {
                    try {
                        zos.close();
                    }
                    catch(Throwable e) {
                        ErrorReporter2.logError(e, "ut", "zp1");
                    }
                }

                if(baos != null) {
                    try {
                        baos.close();
                    }
                    catch(Throwable e) {
                        ErrorReporter2.logError(e, "ut", "zp2");
                    }
                }
            }
        }

        return ret;
    }
}
