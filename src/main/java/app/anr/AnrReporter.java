/*
 * Scans the ANR trace file for the main thread's stack and, when a line matches the trace key of a
 * registered AppInfo, turns the last ten kept lines into a record written to a disk cache.
 * readAnrTraces resets the shared static scan state, reads the file's tail and keeps main-thread
 * lines in a ten-slot ring. It stops six lines after the first match, then joins the ring
 * oldest-first and hands it to report. report builds a quoted field list from reporter and device
 * data, hashes the detail text and stores the record under that hash, in a cache chosen by the
 * report type. The two schedule methods reuse or rebuild a weakly held ExpiringCache and submit a
 * ReportTask for it.
 */
package app.anr;

import android.content.Context;
import android.os.Looper;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.Vector;

public final class AnrReporter {

	public static boolean enabled = true;
	
	/**
	 * Held weakly, so the cache can be collected between reports; the schedule methods rebuild it
	 * when the reference is null or cleared.
	 */
	public static WeakReference<CacheLimitPolicy> hCache;
	public static WeakReference<CacheLimitPolicy> gCache;

	/**
	 * Scan state is static, and readAnrTraces resets it at the start of each call.
	 */
	public static int traceIndex = 0;
	/**
	 * Set once a line matches a reporter's trace key; while it is true, matchCount counts the
	 * lines that follow.
	 */
	public static boolean found = false;
	public static int matchCount = 0;
	public static AppInfo matchedInfo = null;
	/**
	 * Ring of the last ten main-thread lines; traceIndex is the next slot to overwrite, which is
	 * also the oldest entry once the ring has wrapped.
	 */
	public static String[] recentLines = new String[10];

	public static void readAnrTraces(final Context context) {

		traceIndex = 0;
		found = false;
		matchCount = 0;
		matchedInfo = null;
		recentLines = new String[10];

		Vector<AppInfo> reporters = ReporterRegistry.reporters;
		try {
			// Reads the registry under the main Looper's monitor; if that throws, the plain read
			// is used instead.
			synchronized (Looper.getMainLooper()) {
				reporters = ReporterRegistry.reporters;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			reporters = ReporterRegistry.reporters;
		}

		if (reporters == null || reporters.size() == 0) {
			return;
		}
		
		TraceReader bufferedReader = null;
		FileInputStream fis = null;
		try {
			final File anrFile = new File("/data/anr/traces.txt");
			if (!anrFile.exists()) {
				return;
			}
			fis = new FileInputStream(anrFile);
			// When available() reports more than 1024000 bytes, only the tail is read: a
			// 1500000-byte file skips 476000 bytes, so the first line read may be partial.
			int size = fis.available();
			if (size > 1024000) {
				fis.skip(size - 1024000);
			}
			bufferedReader = new TraceReader(fis, DiskCache.encoding);
			String nextLine = null;
			boolean isMain = false;
			while (true) {
				nextLine = bufferedReader.readLine();
				if (nextLine != null) {
					nextLine = nextLine.trim();
				}
				// A line containing "pid" starts a process block; the inner loop discards lines up
				// to the main thread's header, and every line after it is collected.
				if (nextLine.contains("pid")) {
					// 跳到 main 线程的起始行
					while (!nextLine.startsWith("\"main\"")) {
						nextLine = bufferedReader.readLine();
					}
					isMain = true;
				}
				// The first blank line after the main thread's stack ends its block and the scan.
				if (nextLine.equals("") && isMain) {
					break;
				}
				if(isMain){
					try {
						// Wrapping at 10 keeps traceIndex inside the ten slots.
						if (traceIndex > 9) {
							traceIndex = 0;
						}
						recentLines[traceIndex] = nextLine;
						traceIndex++;
					} catch (Throwable th) {
						ErrorReporter.report(th, "alg", "aDa");
					}
					// After the matching line is stored, the next five lines raise matchCount to 5
					// and the sixth is stored before the break, so the window ends with the match
					// followed by six lines of context.
					if (matchCount == 5) {// 匹配后再收集几行即停止
						break;
					} else if(!found) {
						// The first reporter whose traceKey matches wins; later reporters are not
						// tried for that line.
						for (AppInfo reporter : reporters) {
							found = ReporterRegistry.matches(nextLine, reporter.traceKey());
							if (found) {
								matchedInfo = reporter;
								break;
							}
						}
					} else {
						matchCount++;
					}
				}
				
			}
		} catch (EOFException e) {
		} catch (FileNotFoundException e) {
		} catch (Throwable th) {
			ErrorReporter.report(th, "alg", "getA");
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (Throwable th) {
					ErrorReporter.report(th, "alg", "getA");
				}
			}
			if(fis != null){
				try{
					fis.close();
				}catch(Throwable th){
					ErrorReporter.report(th, "alg", "getA");
				}
			}
		}
		
		
		String detailInfo = null;
		if (found) {
			StringBuilder detailInfoBuffer = new StringBuilder();
			try {
				// Slots traceIndex to 9 come first, then 0 up to traceIndex-1: with traceIndex 3
				// after wrapping, the order is 3..9 then 0..2. Null slots appear only when the
				// ring never filled, and only in this first pass.
				for (int i = traceIndex; i < 10; i++) {
					if (i <= 9) {
						if (recentLines[i] != null) {
							detailInfoBuffer.append(recentLines[i]);
						}
					} else {
						break;
					}
				}
				for (int i = 0; i < traceIndex; i++) {
					detailInfoBuffer.append(recentLines[i]);
				}
			} catch (Throwable th) {
				ErrorReporter.report(th, "alg", "gLI");
			}

			detailInfo = detailInfoBuffer.toString();
		}
		
		if (detailInfo == null || "".equals(detailInfo)) {
			return;
		}
		
		if(matchedInfo != null){
			// reportType 2 makes report store the record under cache type "d".
			report(context,matchedInfo,2,"ANR",detailInfo);
		}
	}
	
	/**
	 * 将上报信息写入缓存
	 */
	public static void report(Context context,final AppInfo reporter, final int reportType, String classname, String devdetail) {
		final String timestamp = UrlEncoder.formatTime(System.currentTimeMillis(), "yyyyMMdd HH:mm:ss:SSS");
		final StringBuilder buffer = new StringBuilder();
		try {
			buffer.append("\"sim\":\"");
			buffer.append("");
			buffer.append("\",\"sdkversion\":\"");
			buffer.append(reporter.sdkVersion());
			buffer.append("\",\"product\":\"");
			buffer.append(reporter.product());
			buffer.append("\",\"ed\":\"");
			buffer.append(reporter.edition());
			buffer.append("\",\"nt\":\"");
			// Each device lookup keeps its default if it throws, so one failing probe does not
			// drop the record.
			int nettype = -1;
			try {
				nettype = DeviceInfo.networkType(context);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			buffer.append(nettype);
			buffer.append("\",\"np\":\"");
			String np = "";
			try {
				np = DeviceInfo.operator(context);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			buffer.append(np);
			buffer.append("\",\"mnc\":\"");
			buffer.append("");
			buffer.append("\",\"ant\":\"");
			int antType = -1;
			try {
				antType = DeviceInfo.antType(context);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			buffer.append(antType);
			buffer.append("\"");

		} catch (Throwable e) {
			e.printStackTrace();
		}
		String part1 = buffer.toString();
		try {
			KeyProvider.prepare(context);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		StringBuffer logstr = new StringBuffer();
		logstr.append(part1);
		logstr.append(",\"timestamp\":\"").append(timestamp);
		logstr.append("\",\"et\":\"").append(reportType);
		logstr.append("\",\"classname\":\"").append(classname);
		// Backslashes are escaped before quotes, so the backslashes added for quotes are not
		// doubled and the detail stays inside its quoted field.
		logstr.append("\",").append("\"detail\":\"").append(devdetail.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"");
		String content = new String(logstr);

		if (content != null && !"".equals(content)){
			byte[] md5Bytes = null;
			// The detail's digest, as hex, becomes the cache key, so identical traces map to the
			// same key.
			if (devdetail == null) {
				md5Bytes = null;
			} else {
				try {
					MessageDigest digest = MessageDigest.getInstance(UrlEncoder.decodeText("ETUQ1"));
					digest.update(UrlEncoder.toBytes(devdetail));
					md5Bytes = digest.digest();
				} catch (Throwable e) {
					e.printStackTrace();
					md5Bytes = new byte[0];
				}
			}
			String hash = null;
			try {
				hash = UrlEncoder.toHex(md5Bytes);
			} catch (Throwable e) {
				ErrorReporter2.logError(e, "ut", "csb2h");
			}
			
			String type;

			Vector<AppInfo> reporters = ReporterRegistry.reporters;
			// Type 1 maps to "b", 2 to "d" and 0 to "c"; any other type returns without writing.
			if(reportType == 1){
				type = "b";
			}else if(reportType == 2){
				type = "d";
			}else if(reportType == 0){
				type = "c";
			}else{
				return;
			}
			
			CacheConfig config = CacheConfigs.create();
			CacheConfigs.configure(context, config,type,4096000,"1");
			// When configure leaves no encryptor, a default codec chain is installed before
			// writing.
			if(config.encryptor == null){
				config.encryptor = new OuterCodec(new MiddleCodec(new DecryptTransform(new InnerCipher())));
			}
			try {
				// Newlines become <br/> so each record is stored on one line; write failures are
				// ignored.
				CacheHelper2.writeEntry(hash, UrlEncoder.toBytes(content.replaceAll("\n", "<br/>")), config);
			} catch (Throwable e) {
			
			}
		}
	}

	/**
	 * 提交 hKey 上报任务
	 */
	public static void scheduleHKeyReport(Context context) {
		Reference cacheRef = hCache;
		// Reuses the cache while the weak reference still holds it; otherwise a new ExpiringCache
		// named hKey is built.
		if (cacheRef == null || cacheRef.get() == null) {
			hCache = new WeakReference<CacheLimitPolicy>(new ExpiringCache(context, 3600000,
					"hKey", new ContextLoader(context)));
		}
		CacheLimitPolicy cache = hCache.get();
		Vector<AppInfo> reporters = ReporterRegistry.reporters;
		// The hKey task uses type "d", the same letter ANR records are stored under; the gKey task
		// uses "b".
		TaskRunner.executor.submit(new ReportTask(context,cache,"d"));
	}

	/**
	 * 提交 gKey 上报任务
	 */
	public static void scheduleGKeyReport(Context context) {
		Reference cacheRef = gCache;
		if (cacheRef == null || cacheRef.get() == null) {
			gCache = new WeakReference<CacheLimitPolicy>(new ExpiringCache(context, 3600000,
					"gKey", new ContextLoader(context)));
		}
		CacheLimitPolicy cache = gCache.get();
		
		Vector<AppInfo> reporters = ReporterRegistry.reporters;
		TaskRunner.executor.submit(new ReportTask(context,cache,"b"));
	}

	
}
