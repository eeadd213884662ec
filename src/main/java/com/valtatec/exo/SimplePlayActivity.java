/*
 * Full-screen video player activity built on Media3 ExoPlayer. onCreate sets up a cache-backed
 * data source factory that every instance shares through DownloadUtil, plus the layout, audio
 * focus, the download manager and the player view's listeners. initializePlayer builds the player
 * from the launching intent, which holds one URI or numbered uri_N extras. It swaps in download
 * requests where available, then checks cleartext, storage permission and DRM support.
 * releasePlayer saves the item index, position and play-when-ready state for the next build. On
 * API 24 and later the player lives from onStart to onStop; on API 23 and below, from onResume to
 * onPause. Speed changes are saved to PlayerConfig and restored.
 */
package com.valtatec.exo;

import androidx.media3.common.util.Util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.util.EventLogger;

import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;

import com.valtatec.exo.view.ExoPlayerView;
import com.valtatec.jlridecar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.player.MovieLauncher;
import app.player.PlayerConfig;
import app.player.SimplePlayCallback;

import download.DownloadConstants;
import download.DownloadTracker;
import download.DownloadUtil;

import playback.ui.AudioFocusHelper;
import playback.ui.AudioFocusListener;
import playback.ui.ResourcesProvider;

import androidx.media3.common.util.Assertions;

public class SimplePlayActivity extends androidx.appcompat.app.AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;
    public static int playMode;
    public ExoPlayer player;
    public AudioFocusHelper audioFocusHelper;
    public CacheDataSource.Factory cacheDataSourceFactory;
    public final EventLogger eventLogger = new EventLogger();
    /**
     * Copied back from the player in releasePlayer; set from PlayerConfig in onCreate and
     * onNewIntent.
     */
    public boolean playWhenReady;
    /**
     * C.INDEX_UNSET means there is no saved position, and the next initializePlayer starts from
     * the beginning.
     */
    public int currentWindowIndex = C.INDEX_UNSET;
    /**
     * The last content position in ms, clamped to zero or more by releasePlayer.
     */
    public long playbackPositionMs;
    /** Added to the tracker's listeners in onStart and removed in onStop: the same one both times. */
    public final SimplePlayCallback downloadCallback = new SimplePlayCallback(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // shared cache-backed data source factory, created once
        CacheDataSource.Factory dataSourceFactory;
        // Locking on DownloadUtil.class means the factory is built only once even if two instances
        // get here together; later instances reuse it.
        synchronized (DownloadUtil.class) {
            if (DownloadUtil.dataSourceFactory == null) {
                Context applicationContext = getApplicationContext();
                // Network reads go through DownloadUtil's HTTP factory wrapped in a default data
                // source.
                DefaultDataSource.Factory upstreamFactory = new DefaultDataSource.Factory(applicationContext,
                        DownloadUtil.getHttpDataSourceFactory(applicationContext));
                Cache downloadCache = DownloadUtil.getDownloadCache(applicationContext);
                CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory();
                cacheFactory.setCache(downloadCache);
                cacheFactory.setUpstreamDataSourceFactory(upstreamFactory);
                // With no write sink, streamed data is never stored; the cache only serves what is
                // already in it.
                cacheFactory.setCacheWriteDataSinkFactory(null);
                // If reading from the cache fails, the rest of the request is read upstream
                // instead.
                cacheFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
                DownloadUtil.dataSourceFactory = cacheFactory;
            }
            dataSourceFactory = DownloadUtil.dataSourceFactory;
        }
        cacheDataSourceFactory = dataSourceFactory;
        setContentView(R.layout.activity_player_simple);
        // Cleared again in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioFocusHelper = new AudioFocusHelper(this);

        ExoPlayerView view = getPlayerView();
        // Nothing else starts the download manager; the tracker below comes from it.
        DownloadUtil.initialize(getApplicationContext());
        // Throws if initialize left no tracker, so the steps below can rely on one.
        Assertions.checkNotNull(DownloadUtil.downloadTracker);
        DownloadTracker downloadTracker = DownloadUtil.downloadTracker;
        // An empty callback; only the interface defaults apply.
        ExoPlayerView.Callback callback = new ExoPlayerView.Callback() {};
        Assertions.checkNotNull(view.controlView);
        view.callback = callback;
        view.controllerVisibilityListener = new PlayerViewListener(this);
        // The view's download handler gets events from the control view and, through the tracker's
        // listener list, download updates; onDestroy removes it from that list.
        view.controlView.setOnDownloadEventListener(view.downloadEventHandler);
        if (downloadTracker != null) {
            downloadTracker.listener.listeners.add(view.downloadEventHandler);
        }

        getPlayerView().setOnBackButtonClickListener(this::finish);
        // Playback errors shown in the view get their text from this provider.
        getPlayerView().setErrorMessageProvider(new ResourcesProvider(this));
        getPlayerView().requestFocus();

        PlayerConfig playerConfig = PlayerConfig.InstanceHolder.instance;
        // Autoplay only when the start type is 0; any other value starts paused.
        playWhenReady = playerConfig.getStartType() == 0;
        // Applies the bars for the starting orientation.
        updateSystemUi(getResources().getConfiguration().orientation);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Releases the current player first, which saves its state; the next two lines then
        // discard that state so the new intent's items start from the beginning.
        releasePlayer();
        currentWindowIndex = C.INDEX_UNSET;
        playbackPositionMs = C.TIME_UNSET;
        PlayerConfig playerConfig = PlayerConfig.InstanceHolder.instance;
        playWhenReady = playerConfig.getStartType() == 0;
        // initializePlayer reads getIntent, so the new intent must replace the old one before the
        // player is rebuilt.
        setIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Only up to API 23 is the player released here; from API 24 a paused activity can stay
        // visible in multi-window, so release waits for onStop.
        if (Build.VERSION.SDK_INT <= 23) {
            if (getPlayerView() != null) {
                View surfaceView = getPlayerView().videoSurfaceView;
                // A GLSurfaceView must be told about pause and resume so its render thread stops
                // and restarts.
                if (surfaceView instanceof GLSurfaceView) {
                    ((GLSurfaceView) surfaceView).onPause();
                }
            }
            releasePlayer();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The player == null case also covers API 24+ after onNewIntent, which released the player
        // without a new onStart.
        if (Build.VERSION.SDK_INT <= 23 || player == null) {
            initializePlayer();
            if (getPlayerView() != null) {
                View surfaceView = getPlayerView().videoSurfaceView;
                if (surfaceView instanceof GLSurfaceView) {
                    ((GLSurfaceView) surfaceView).onResume();
                }
            }
        }
    }

    public final void initializePlayer() {
        AudioFocusHelper focusHelper = audioFocusHelper;
        // Focus is requested by hand on every build and abandoned in releasePlayer; the player
        // itself is told not to handle focus.
        if (Build.VERSION.SDK_INT >= 26) {
            focusHelper.audioManager.requestAudioFocus(focusHelper.focusRequest);
        } else {
            focusHelper.audioManager.requestAudioFocus(new AudioFocusListener(focusHelper),
                    AudioManager.STREAM_MUSIC, focusHelper.focusGain);
        }
        // Stays empty on every path that ends without a player being built.
        List<MediaItem> mediaItems = Collections.emptyList();
        if (player == null) {
            Intent intent = getIntent();
            String action = intent.getAction();
            boolean actionIsListView =
                    "media.JLink.exo.video.action.VIEW_LIST".equals(action);
            boolean actionIsSingleView =
                    "media.JLink.exo.video.action.VIEW".equals(action);
            // Unknown or missing action: the user sees a toast, the activity finishes, and the
            // empty list makes the method return below.
            if (!actionIsListView && !actionIsSingleView) {
                //不期待的意图动作
                String toastText = getString(R.string.unexpected_intent_action, action);
                Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG).show();
                finish();
            } else {
                Assertions.checkNotNull(DownloadUtil.downloadTracker);
                DownloadTracker downloadTracker = DownloadUtil.downloadTracker;

                List<MediaItem> intentAsMediaItems = new ArrayList<>();
                // Reads uri_0, uri_1 and so on up to the first missing index, so uri_0 and uri_1
                // present with uri_2 absent gives two items; the suffix "_N" is passed along for
                // that item's other extras.
                if ("media.JLink.exo.video.action.VIEW_LIST".equals(intent.getAction())) {
                    int index = 0;
                    while (intent.hasExtra("uri_" + index)) {
                        Uri uri = Uri.parse(intent.getStringExtra("uri_" + index));
                        intentAsMediaItems.add(MovieLauncher.createMediaItem(uri, intent, "_" + index));
                        index++;
                    }
                } else {
                    // A single view uses the intent's data URI with an empty suffix.
                    Uri uri = intent.getData();
                    intentAsMediaItems.add(MovieLauncher.createMediaItem(uri, intent, ""));
                }

                // items with a usable download are rebuilt from the download request
                List<MediaItem> downloadedMediaItems = new ArrayList<>();
                for (MediaItem mediaItem : intentAsMediaItems) {
                    // Looks up a download by the item's URI; a failed download is treated as if
                    // there were none.
                    Download download = downloadTracker.listener.downloads.get(mediaItem.localConfiguration.uri);
                    DownloadRequest downloadRequest =
                            (download != null && download.state != Download.STATE_FAILED)
                                    ? download.request : null;
                    if (downloadRequest != null) {
                        // Media ID, URI, cache key, MIME type and stream keys come from the
                        // request, so the cache-backed source reads the downloaded data.
                        MediaItem.Builder builder = mediaItem.buildUpon();
                        builder.setMediaId(downloadRequest.id);
                        builder.setUri(downloadRequest.uri);
                        builder.setCustomCacheKey(downloadRequest.customCacheKey);
                        builder.setMimeType(downloadRequest.mimeType);
                        builder.setStreamKeys(downloadRequest.streamKeys);
                        MediaItem.DrmConfiguration drmConfiguration = mediaItem.localConfiguration.drmConfiguration;
                        MediaItem.DrmConfiguration.Builder drmConfigurationBuilder = drmConfiguration == null ? null :
                                drmConfiguration.buildUpon();
                        // The saved key set ID is applied only when the item already has DRM
                        // settings.
                        if (drmConfigurationBuilder != null) {
                            drmConfigurationBuilder.setKeySetId(downloadRequest.keySetId);
                            builder.setDrmConfiguration(drmConfigurationBuilder.build());
                        }
                        mediaItem = builder.build();
                    }
                    downloadedMediaItems.add(mediaItem);
                }

                mediaItems = downloadedMediaItems;
                // Each item goes through the checks in turn; the first failure empties the list
                // and stops the loop.
                for (int i = 0; i < downloadedMediaItems.size(); i++) {
                    MediaItem mediaItem = downloadedMediaItems.get(i);

                    // cleartext traffic check on the item and its subtitles
                    boolean cleartextPermitted = true;
                    // Only checked from API 24; on older versions cleartext counts as permitted.
                    if (Util.SDK_INT >= 24) {
                        MediaItem.LocalConfiguration localConfiguration = mediaItem.localConfiguration;
                        if (localConfiguration != null) {
                            // fromUri wraps each URI in an item so Util can check its scheme and
                            // host.
                            if (!Util.checkCleartextTrafficPermitted(MediaItem.fromUri(localConfiguration.uri))) {
                                cleartextPermitted = false;
                            } else {
                                for (MediaItem.SubtitleConfiguration subtitle : localConfiguration.subtitleConfigurations) {
                                    if (!Util.checkCleartextTrafficPermitted(MediaItem.fromUri(subtitle.uri))) {
                                        cleartextPermitted = false;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    int errorStringId;
                    if (cleartextPermitted) {
                        // The storage permission check runs only from API 23 up to API 32.
                        if (Build.VERSION.SDK_INT < 33) {
                            boolean permissionRequested = false;
                            if (Util.SDK_INT >= 23) {
                                MediaItem.LocalConfiguration localConfiguration = mediaItem.localConfiguration;
                                if (localConfiguration != null) {
                                    // If a storage permission dialog is shown for the item or any
                                    // of its subtitles, no player is built this time.
                                    if (Util.maybeRequestReadExternalStoragePermission(this, localConfiguration.uri)) {
                                        permissionRequested = true;
                                    } else {
                                        for (MediaItem.SubtitleConfiguration subtitle : localConfiguration.subtitleConfigurations) {
                                            if (Util.maybeRequestReadExternalStoragePermission(this, subtitle.uri)) {
                                                permissionRequested = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (permissionRequested) {
                                // a storage permission request is pending
                                mediaItems = Collections.emptyList();
                                break;
                            }
                        }
                        // An item without local settings has nothing left to check.
                        MediaItem.LocalConfiguration localConfiguration = mediaItem.localConfiguration;
                        if (localConfiguration == null) {
                            continue;
                        }
                        MediaItem.DrmConfiguration drmConfiguration = localConfiguration.drmConfiguration;
                        // Playback goes on when there is no DRM or the device supports the scheme;
                        // only an unsupported scheme reaches the error below.
                        if (drmConfiguration == null
                                || FrameworkMediaDrm.isCryptoSchemeSupported(drmConfiguration.scheme)) {
                            continue;
                        }
                        errorStringId = R.string.error_drm_unsupported_scheme;
                    } else {
                        errorStringId = R.string.error_cleartext_not_permitted;
                    }
                    // Shared error path for blocked cleartext and an unsupported DRM scheme:
                    // toast, finish, and no player.
                    String toastText = getString(errorStringId);
                    Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG).show();
                    finish();
                    mediaItems = Collections.emptyList();
                    break;
                }
            }
            // Every failure above ends here with no player built.
            if (mediaItems.isEmpty()) {
                return;
            }

            ExoPlayer.Builder playerBuilder =
                    new ExoPlayer.Builder(this);
            DefaultDrmSessionManagerProvider drmSessionManagerProvider =
                    new DefaultDrmSessionManagerProvider();

            // DRM license requests use the plain HTTP factory, while media loads through the
            // cache-backed factory.
            drmSessionManagerProvider.setDrmHttpDataSourceFactory(
                    DownloadUtil.getHttpDataSourceFactory(this));

            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this)
                    .setDataSourceFactory(cacheDataSourceFactory)
                    .setDrmSessionManagerProvider(drmSessionManagerProvider);

            playerBuilder.setMediaSourceFactory(mediaSourceFactory);
            // false: the player does not manage audio focus; AudioFocusHelper does that in this
            // class.
            playerBuilder.setAudioAttributes(AudioAttributes.DEFAULT, false);
            // No wake lock is held.
            playerBuilder.setWakeMode(C.WAKE_MODE_NONE);
            // Playback does not pause when audio becoming noisy is reported, for example when
            // headphones are unplugged.
            playerBuilder.setHandleAudioBecomingNoisy(false);

            intent.getBooleanExtra("prefer_extension_decoders", false);
            // Extension renderers are off, so only the built-in renderers are used.
            playerBuilder.setRenderersFactory(
                    new DefaultRenderersFactory(getApplicationContext())
                            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF));

            //创建播放模块实例
            player = playerBuilder.build();
            // EventLogger writes player events to the log; it is removed again in releasePlayer.
            player.addAnalyticsListener(eventLogger);
            //添加播放回调
            player.addListener(playerListener);

            // Uses the value loaded from PlayerConfig or saved by the last release.
            player.setPlayWhenReady(playWhenReady);
            getPlayerView().setPlayer(player);
        }
        // The seek must come before setMediaItems, so that resetPosition false keeps it; saved
        // index 1 at 42000 ms resumes the second item at 42 s.
        boolean haveStartPosition = currentWindowIndex != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(currentWindowIndex, playbackPositionMs);
        }
        player.setMediaItems(mediaItems, /* resetPosition= */ !haveStartPosition);
        // Starts loading; playback begins once ready if playWhenReady is set.
        player.prepare();
    }


    public final void releasePlayer() {
        if (player != null) {
            // Saves the state for the next initializePlayer before the player is released.
            playWhenReady = player.getPlayWhenReady();
            currentWindowIndex = player.getCurrentMediaItemIndex();
            playbackPositionMs = Math.max(0, player.getContentPosition());
            player.removeListener(playerListener);
            player.removeAnalyticsListener(eventLogger);
            player.release();
            player = null;
            // Detaches the released player from the view.
            getPlayerView().setPlayer(null);
        }
        // Runs even when there was no player, so each call gives up focus.
        AudioFocusHelper focusHelper = audioFocusHelper;
        if (Build.VERSION.SDK_INT >= 26) {
            focusHelper.audioManager.abandonAudioFocusRequest(focusHelper.focusRequest);
        } else {
            focusHelper.audioManager.abandonAudioFocus(new AudioFocusListener(focusHelper));
        }
    }

    @Override
    public final void onStart() {

        super.onStart();
        // From API 24 the player is built in onStart so it plays while visible, for example in
        // multi-window; older versions build it in onResume.
        if (Build.VERSION.SDK_INT > 23) {
            initializePlayer();
            if (getPlayerView() != null) {
                View surfaceView = getPlayerView().videoSurfaceView;
                if (surfaceView instanceof GLSurfaceView) {
                    ((GLSurfaceView) surfaceView).onResume();
                }
            }
        }
        // Registered here and removed in onStop, so download updates reach the activity only while
        // it is started.
        DownloadTracker downloadTracker = DownloadUtil.downloadTracker;
        if (downloadTracker != null)
            downloadTracker.listener.listeners.add(downloadCallback);

    }

    @Override
    public final void onStop() {
        // Unregistered before the player is released, the reverse of onStart.
        DownloadTracker downloadTracker = DownloadUtil.downloadTracker;
        if (downloadTracker != null)
            downloadTracker.listener.listeners.remove(downloadCallback);

        if (Build.VERSION.SDK_INT > 23) {
            if (getPlayerView() != null) {
                View surfaceView = getPlayerView().videoSurfaceView;
                if (surfaceView instanceof GLSurfaceView) {
                    ((GLSurfaceView) surfaceView).onPause();
                }
            }
            releasePlayer();
        }

        super.onStop();
    }

    public final void updateSystemUi(int screenOrientation) {

        View controlView;

        // Landscape hides the status and navigation bars in immersive mode; portrait clears all
        // flags so the bars show; other orientations leave the bars as they are.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            controlView = getWindow().getDecorView();
            controlView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            //设置特定全屏界面
        } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            controlView = getWindow().getDecorView();
            controlView.setSystemUiVisibility(0);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Runs only for configuration changes the activity handles itself instead of being
        // recreated, keeping the bars in step with rotation.
        updateSystemUi(newConfig.orientation);
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public final void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Removes the handler that onCreate added to the tracker, so the tracker doesn't hold on
        // to a destroyed view.
        DownloadTracker downloadTracker = DownloadUtil.downloadTracker;
        ExoPlayerView view = getPlayerView();
        if (downloadTracker != null && view != null) {
            downloadTracker.listener.listeners.remove(view.downloadEventHandler);
        }
        super.onDestroy();
    }

    public final ExoPlayerView getPlayerView() {
        // Looked up on each call; it is null before setContentView has run.
        return (ExoPlayerView) findViewById(R.id.player);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // See whether the player view wants to handle media or DPAD keys events.
        return getPlayerView().dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    /**
     * The player view's controller visibility listener. The download button reaches the activity
     * and its context through it; when the controls hide, the bars of the current orientation are
     * applied again, since a swipe in immersive mode clears them.
     */
    public static final class PlayerViewListener implements ExoPlayerView.ControllerVisibilityListener {
        /**
         * Kept for the download button to reach the activity.
         */
        public final SimplePlayActivity activity;
        /**
         * The same object as activity, typed as a Context.
         */
        public final Context context;

        public PlayerViewListener(SimplePlayActivity activity) {
            this.activity = activity;
            this.context = activity;
        }

        @Override
        public void onVisibilityChanged(int visibility) {
            if (visibility != View.VISIBLE) {
                activity.updateSystemUi(activity.getResources().getConfiguration().orientation);
            }
        }
    }

    /**
     * Only the two speed callbacks act; every other override is empty.
     */
    public final Player.Listener playerListener = new Player.Listener() {

        @Override
        public void onAvailableCommandsChanged(Player.Commands availableCommands) {
            // Applies the saved speed once the player allows speed changes, turning the stored
            // index into a speed factor.
            if (player != null && availableCommands.contains(Player.COMMAND_SET_SPEED_AND_PITCH))
                player.setPlaybackSpeed(PlayerConfig.indexToSpeed(PlayerConfig.InstanceHolder.instance.getSpeedIndex()));
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            // Every speed change, whatever its source, is saved as an index, so the next player
            // starts at the same speed.
            float playbackSpeed = playbackParameters.speed;
            PlayerConfig config = PlayerConfig.InstanceHolder.instance;
            config.applySpeed(PlayerConfig.speedToIndex(playbackSpeed));
        }

        // Empty overrides; Player.Listener's defaults already do nothing.
        @Override
        public void onVolumeChanged(float volume) {

        }

        @Override
        public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        }

        @Override
        public void onAudioSessionIdChanged(int audioSessionId) {

        }

        @Override
        public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

        }

        @Override
        public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

        }

        @Override
        public void onDeviceVolumeChanged(int volume, boolean muted) {

        }

        @Override
        public void onTracksChanged(Tracks tracks) {

        }

        @Override
        public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {

        }

        @Override
        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

        }

        @Override
        public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {

        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onEvents(Player player, Player.Events events) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {

        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

        }

        public void onSeekProcessed() {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {

        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onPlayerError(PlaybackException error) {

        }

        @Override
        public void onPlayerErrorChanged(PlaybackException error) {

        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onCues(List<Cue> cues) {

        }

        @Override
        public void onCues(CueGroup cueGroup) {

        }

        @Override
        public void onMetadata(Metadata metadata) {
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {

        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {

        }
    };
}
