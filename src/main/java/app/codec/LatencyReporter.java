/*
 * Records one latency sample for a detection. When the owning EventLogger reports that the
 * aggregated barcode event is due, it turns each collected group into min, 25th percentile,
 * median, 75th percentile, max and mean, and logs one event per group. The samples live in
 * logger.aggregates under the event type and are removed after the report, so each report covers
 * only the samples gathered since the one before.
 */
package app.codec;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;

import logging.EventLogger;
import logging.EventType;
import logging.LogEvent;

// Collects latencies per detection and logs their percentile statistics when due.
public final class LatencyReporter implements Runnable {
    public final EventLogger owner;
    public final Object detection;
    /**
     * This is the value that run adds to the collected samples as the detection's latency.
     */
    public final long startTime;
    public final refs.ValueHolder result;

    public LatencyReporter(EventLogger owner, DetectionInfo detection, long startTime, refs.ValueHolder result) {
        super();
        this.owner = owner;
        this.detection = detection;
        this.startTime = startTime;
        this.result = result;
    }

    @Override
    public final void run() {
        EventLogger logger = this.owner;
        EventType eventType = EventType.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;
        Object detectionKey = this.detection;
        long latency = this.startTime;
        refs.ValueHolder resultHolder = this.result;
        // The per-event store of lists is created on first use, so the put below always has a
        // target.
        if(!logger.aggregates.containsKey(eventType)) {
            logger.aggregates.put(eventType, new KeyedValueLists());
        }

        KeyedValues collected = (KeyedValues)logger.aggregates.get(eventType);
        collected.put(detectionKey, latency);
        long now = SystemClock.elapsedRealtime();
        if(logger.shouldLog(eventType, now)) {
            logger.lastLogTimes.put(eventType, now);
            for(Object groupKey: collected.keys()) {
                // Each group's samples are copied and sorted in ascending order before the
                // percentile calls.
                ArrayList latencies = new ArrayList(collected.get(groupKey));
                Collections.sort(latencies);
                LatencyStatsBuilder statsBuilder = new LatencyStatsBuilder();
                long total = 0L;
                for(Object entry: latencies) {
                    total += ((Long)entry).longValue();
                }

                // The mask clears the sign bit of each statistic, and the mean uses integer
                // division, so samples 10, 20 and 35 give 65 / 3 = 21.
                statsBuilder.mean = Long.valueOf(total / ((long)latencies.size())) & 0x7FFFFFFFFFFFFFFFL;
                statsBuilder.max = Long.valueOf(EventLogger.percentile(latencies, 100.0)) & 0x7FFFFFFFFFFFFFFFL;
                statsBuilder.p75 = Long.valueOf(EventLogger.percentile(latencies, 75.0)) & 0x7FFFFFFFFFFFFFFFL;
                statsBuilder.median = Long.valueOf(EventLogger.percentile(latencies, 50.0)) & 0x7FFFFFFFFFFFFFFFL;
                statsBuilder.p25 = Long.valueOf(EventLogger.percentile(latencies, 25.0)) & 0x7FFFFFFFFFFFFFFFL;
                statsBuilder.min = Long.valueOf(EventLogger.percentile(latencies, 0.0)) & 0x7FFFFFFFFFFFFFFFL;
                LatencyStats stats = new LatencyStats(statsBuilder);
                int count = latencies.size();
                scanning.ClientOptions clientOptions = (scanning.ClientOptions)resultHolder.value;
                DetectionInfo detectionInfo = (DetectionInfo)groupKey;
                EventBuilder eventBuilder = new EventBuilder();
                // The client type comes from the thick flag of the ClientOptions held in the
                // shared result holder.
                if(clientOptions.thick) {
                    eventBuilder.clientType = ClientType.TYPE_THICK;
                }
                else {
                    eventBuilder.clientType = ClientType.TYPE_THIN;
                }

                results.ResultBuilder resultBuilder = new results.ResultBuilder();
                // The number of samples in the group goes into the result's format field.
                resultBuilder.format = Integer.valueOf(count).intValue() & 0x7fffffff;
                resultBuilder.barcode = detectionInfo;
                resultBuilder.metrics = stats;
                eventBuilder.aggregatedResult = new ResultHolder(resultBuilder);
                logger.log(new LogEvent(eventBuilder, 0), eventType, logger.logParams());
            }

            // Dropping the collected lists means the next run starts a new set of samples.
            logger.aggregates.remove(eventType);
        }
    }
}
