// A replacement for Fast Android Networking (library not served by the registry): the queue that
// carries out requests on its own threads and can cancel them by tag.
package com.androidnetworking.internal;

import com.androidnetworking.common.ANRequest;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ANRequestQueue {
    private static ANRequestQueue instance;

    private final Set<ANRequest> currentRequests = ConcurrentHashMap.newKeySet();
    private final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "ANRequestQueue");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized ANRequestQueue getInstance() {
        if (instance == null) {
            instance = new ANRequestQueue();
        }
        return instance;
    }

    public ANRequest addRequest(ANRequest request) {
        currentRequests.add(request);
        executor.execute(request::run);
        return request;
    }

    public void finish(ANRequest request) {
        currentRequests.remove(request);
    }

    public boolean isRequestRunning(Object tag) {
        for (ANRequest request : currentRequests) {
            if (tag != null && tag.equals(request.getTag()) && !request.isCanceled()) {
                return true;
            }
        }
        return false;
    }

    public void cancelRequestWithGivenTag(Object tag, boolean forceCancel) {
        for (ANRequest request : currentRequests) {
            if (tag != null && tag.equals(request.getTag())) {
                // Leaves the set when its run() finishes, which a cancelled request does at once.
                request.cancel(forceCancel);
            }
        }
    }
}
