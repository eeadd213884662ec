/*
 * Serves as a completer binder and as a listener-group event, with kind choosing what each call
 * does and what first and second must hold. For bind, kind 0 takes a picture: it builds one
 * capture request per stage of the capture bundle, submits them together, and wires the outcome
 * and cancellation to the completer. Any other kind starts camera initialization under the
 * provider's lock and completes through c_2. For invoke, kind 2 forwards a String event and any
 * other kind forwards a playback error, each to DefaultAnalyticsCollector.
 */
package app.camera;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import java.util.ArrayList;
import java.util.Collections;

import async.CompletableAdapter;
import async.SettableResult;
import executors.CallerThreadExecutor;
import futures.ChainedFuture;
import futures.FutureUtils;
import futures.ImmediateResult;
import impl.CaptureRequestConfig;
import impl.CaptureStep;
import impl.StepBundle;
import listeners.ListenerGroup;
import pending.CancellableFuture;
import quirks.DeviceQuirkList;
import quirks.RotationOptionQuirk;
import threading.ExecutorProvider;

public final class CaptureCallbackTask implements CompletableAdapter.Binder, ListenerGroup.Event {

    public final int kind;
    public final Object first;
    public final Object second;

    public CaptureCallbackTask(final Object first, final int kind, final Object second) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final String bind(CompletableAdapter.Completer completer) {
        switch (kind) {
            case 0 -> {
                androidx.camera.core.h_2 imageCapture = (androidx.camera.core.h_2) first;
                androidx.camera.core.h_2.g_2 request = (androidx.camera.core.h_2.g_2) second;
                // The handler that wraps the completer is registered on the main executor before
                // any request is issued.
                imageCapture.y.e( new ImageAvailableHandler(completer), ExecutorProvider.mainExecutor() );
                // n is filled lazily under its own lock, so concurrent captures call B() at most
                // once.
                synchronized (imageCapture.n) {
                    if( imageCapture.n.get() == null ) {
                        imageCapture.n.set( imageCapture.B() );
                    }
                }
                CameraLog.debug( "ImageCapture", "issueTakePicture" );
                ArrayList arrayList = new ArrayList<>();
                CancellableFuture response;
                // Leaving this block early keeps a failed future as the response.
                submit:
                {
                    StepBundle bundle;
                    String tagKey;
                    // With z present, more than one stage needs u, and the stage count may not
                    // exceed t. For example, 3 stages with t of 2 fail at once.
                    if( imageCapture.z != null ) {
                        bundle = imageCapture.z( DefaultBundles.create() );
                        if( imageCapture.u == null && ((DefaultBundles.StageList) bundle).stages.size() > 1 ) {
                            IllegalArgumentException exception = new IllegalArgumentException("No CaptureProcessor can be found to process the images captured for multiple CaptureStages.");
                            response = new ImmediateResult.Failed<>(exception);
                            break submit;
                        }
                        if( ((DefaultBundles.StageList) bundle).stages.size() > imageCapture.t ) {
                            IllegalArgumentException exception = new IllegalArgumentException("ImageCapture has CaptureStages > Max CaptureStage size");
                            response = new ImmediateResult.Failed<>(exception);
                            break submit;
                        }
                        // The bundle goes to z, then the close executor and callback are set
                        // together under z's lock a, so a reader of that lock never sees one
                        // without the other.
                        imageCapture.z.h( bundle );
                        androidx.camera.core.o_2 processingReader = imageCapture.z;
                        CallerThreadExecutor closeExecutor = ExecutorProvider.callerThreadExecutor();
                        // Here ProcessorCloseCallback's state is the request.
                        ProcessorCloseCallback closeCallback = new ProcessorCloseCallback(request);
                        synchronized (processingReader.a) {
                            processingReader.u = closeExecutor;
                            processingReader.t = closeCallback;
                        }
                        // tagKey from z.p later tags each request with its stage id.
                        tagKey = imageCapture.z.p;
                    } else {
                        // Without z, only single-stage bundles are accepted, and tagKey stays null
                        // so no tags are added.
                        bundle = imageCapture.z( DefaultBundles.create() );
                        if( ((DefaultBundles.StageList) bundle).stages.size() > 1 ) {
                            IllegalArgumentException exception = new IllegalArgumentException("ImageCapture have no CaptureProcess set with CaptureBundle size > 1.");
                            response = new ImmediateResult.Failed<>(exception);
                            break submit;
                        }
                        tagKey = null;
                    }
                    // Builds one request config per stage; for example, 3 stages give 3 configs in
                    // arrayList.
                    for( CaptureStep step : ((DefaultBundles.StageList) bundle).stages ) {
                        CaptureRequestConfig.Builder builder = new CaptureRequestConfig.Builder();
                        // Each config starts from r's template and options, x_3.f's callbacks and
                        // surface C.
                        builder.templateType = imageCapture.r.templateType;
                        builder.addOptions( imageCapture.r.options );
                        builder.addCallbacks( Collections.unmodifiableList( imageCapture.x_3.f ) );
                        builder.surfaces.add( imageCapture.C );
                        // Only when e() returns 256 are the rotation and JPEG quality options
                        // inserted, both with value 0.
                        if( imageCapture.e() == 256 ) {
                            // The rotation option is only set when no rotation quirk is registered.
                            boolean withoutQuirk = DeviceQuirkList.instance.get( RotationOptionQuirk.class ) == null;
                            if( withoutQuirk ) {
                                builder.options.insertOption( CaptureRequestConfig.ROTATION_OPTION, 0 );
                            }
                            builder.options.insertOption( CaptureRequestConfig.JPEG_QUALITY_OPTION, 0 );
                        }
                        // Stage options are added after the shared defaults above.
                        builder.addOptions( step.getStepConfig().options );
                        if( tagKey != null ) {
                            // Each request carries its stage id under tagKey.
                            builder.tagBundle.tags.put( tagKey, step.getId() );
                        }
                        builder.addCallback( imageCapture.B );
                        arrayList.add( builder.build() );
                    }
                    // All configs are submitted in one call to b().c with m and o, and the result
                    // is passed through BundleCreator(0) on the caller's thread.
                    response = FutureUtils.transform( imageCapture.b().c( imageCapture.m, imageCapture.o, arrayList ), new BundleCreator(0), ExecutorProvider.callerThreadExecutor() );
                }
                // Whether response is the submitted future or an early failure, i_2 reports it to
                // the completer on executor q.
                FutureUtils.addCallback( response, new androidx.camera.core.i_2( imageCapture, completer ), imageCapture.q );
                // If the completer's future is cancelled, the response is cancelled too, with
                // interruption allowed; no link is made when cancellationFuture is null.
                DispatchRunnable cancelTask = new DispatchRunnable(0, response);
                CallerThreadExecutor cancelExecutor = ExecutorProvider.callerThreadExecutor();
                SettableResult cancellationFuture = completer.cancellationFuture;
                if( cancellationFuture != null ) {
                    cancellationFuture.addListener( cancelTask, cancelExecutor );
                }
                return "takePictureInternal";
            }
            default -> {
                androidx.camera.lifecycle.d_2 provider = (androidx.camera.lifecycle.d_2) first;
                CameraRuntime runtime = (CameraRuntime) second;
                // The chain is built under provider.a: future c is transformed by b_2, then c_2
                // completes the completer, with every step on the caller's thread.
                synchronized ( provider.a ) {
                    FutureUtils.addCallback( ChainedFuture.from( provider.c ).transformAsync( new androidx.camera.lifecycle.b_2( runtime ), ExecutorProvider.callerThreadExecutor() ),
                            new androidx.camera.lifecycle.c_2( runtime, completer ), ExecutorProvider.callerThreadExecutor() );
                    return "ProcessCameraProvider-initializeCameraX";
                }
            }
        }
    }

    @Override
    public final void invoke( Object listener ) {
        switch( kind ) {
            // Kind 2 passes second as a String; any other kind passes it as a PlaybackException.
            case 2 -> DefaultAnalyticsCollector.g0((AnalyticsListener.EventTime) first, (String) second, (AnalyticsListener) listener);
            default -> DefaultAnalyticsCollector.O( (AnalyticsListener.EventTime) first, (androidx.media3.common.PlaybackException) second, (AnalyticsListener) listener);
        }
    }
}
