/*
 * Picks cameras by running an ordered set of CameraFilters. filterCameras maps each camera to its
 * info, and filterCameraInfos passes that list through every filter in turn. The surviving infos
 * are mapped back to cameras in their original order. getLensFacing reads the lens-facing filters
 * in the set, and selectCamera throws when nothing passes.
 */
package app.camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import androidx.camera.core.impl.CameraInternal;
import impl.LensFacingFilter;

public final class CameraSelector {

    public static final CameraSelector DEFAULT_BACK_CAMERA;
    public static final CameraSelector DEFAULT_FRONT_CAMERA;

    static {
        LinkedHashSet cameraFilters = new LinkedHashSet<>();
        cameraFilters.add( new LensFacingFilter(0) );
        DEFAULT_BACK_CAMERA = new CameraSelector(cameraFilters);
        // A new set is built for the front selector so the two defaults never share one filter
        // set.
        cameraFilters = new LinkedHashSet<>();
        cameraFilters.add( new LensFacingFilter(1) );
        DEFAULT_FRONT_CAMERA = new CameraSelector(cameraFilters);
    }

    // camera filters here.
    public LinkedHashSet<CameraFilter> cameraFilters;

    public CameraSelector(LinkedHashSet<CameraFilter> cameraFilters) {
        this.cameraFilters = cameraFilters;
    }

    /**
     * Returns null when there is no lens-facing filter. Repeats of the same value are allowed, but
     * differing values throw. For example, facings 1 and 1 give 1, while 0 and 1 throw
     * IllegalStateException.
     */
    public final Integer getLensFacing() {
        Integer lensFacing = null;
        Iterator<CameraFilter> iterator = cameraFilters.iterator();
        while (iterator.hasNext()) {
            CameraFilter cameraFilter = iterator.next();
            if (cameraFilter instanceof LensFacingFilter) {
                Integer lensFacingInt = ((LensFacingFilter)cameraFilter).lensFacing;
                if (lensFacing == null) {
                    lensFacing = lensFacingInt;
                }
                else if( !lensFacing.equals(lensFacingInt) ) {
                    throw new IllegalStateException("Multiple conflicting lens facing requirements exist.");
                }
            }
        }
        return lensFacing;
    }

    public final LinkedHashSet<CameraInternal> filterCameras( LinkedHashSet<CameraInternal> cameras ) {
        ArrayList cameraInfos = new ArrayList();
        Iterator<CameraInternal> iterator = cameras.iterator();
        while( iterator.hasNext() ) {
            cameraInfos.add(iterator.next().getCameraInfo());
        }
        List filterCameraInfos = filterCameraInfos((ArrayList) cameraInfos);
        LinkedHashSet cameraSet = new LinkedHashSet<CameraInternal>();
        // Looping over the input set keeps its order and keeps only the cameras whose info
        // survived filtering.
        for( CameraInternal camera : cameras ) {
            if (filterCameraInfos.contains(camera.getCameraInfo())) {
                cameraSet.add(camera);
            }
        }
        return cameraSet;
    }

    public final List filterCameraInfos(ArrayList cameraInfos) {
        // Filters work on a copy, and each one receives a read-only view of the previous filter's
        // output, so the caller's list is never changed.
        List unmodifiableList = new ArrayList(cameraInfos);
        Iterator<CameraFilter> iterator = cameraFilters.iterator();
        while (iterator.hasNext()) {
            unmodifiableList = iterator.next().filterCameras( Collections.unmodifiableList(unmodifiableList) );
        }
        // retainAll drops any info that a filter added but that was not in the input.
        unmodifiableList.retainAll(cameraInfos);
        return unmodifiableList;
    }

    /**
     * Succeeds when at least one camera passes every filter; otherwise it throws
     * IllegalArgumentException.
     */
    public final void selectCamera(final LinkedHashSet cameras) {
        Iterator iterator = filterCameras(cameras).iterator();
        if( iterator.hasNext() ) {
            iterator.next();
            return;
        }
        throw new IllegalArgumentException("No available camera can be found");
    }
}
