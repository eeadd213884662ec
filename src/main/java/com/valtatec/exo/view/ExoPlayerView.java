package com.valtatec.exo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.common.ErrorMessageProvider;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

import com.valtatec.jlridecar.R;

/**
 * The app's player view: the video surface kept at the video's aspect ratio, a shutter until the
 * first frame, a buffering spinner, the error text from the error message provider, and the
 * PlayerView controls on top. A tap toggles the controls; their visibility changes go to
 * controllerVisibilityListener.
 */
public class ExoPlayerView extends FrameLayout {

    /** Hears the player's errors after the view has shown them. */
    public interface Callback {
        default void onPlayerError(PlaybackException error) {
        }
    }

    public interface ControllerVisibilityListener {
        void onVisibilityChanged(int visibility);
    }

    public interface OnBackButtonClickListener {
        void onBackButtonClick();
    }

    /**
     * Lets the controls' download button reach this view, and moves the button with the download
     * manager's events: downloading (12), completed (13), failed or removing (14, 15).
     */
    public static final class DownloadClickHandler implements PlayerView.OnDownloadClickListener {
        public final ExoPlayerView owner;

        public DownloadClickHandler(ExoPlayerView owner) {
            this.owner = owner;
        }

        @Override
        public void onDownloadsPausedChanged() {
            owner.controlView.updateDownloadButton();
        }

        @Override
        public void onDownloadStateChanged(int event) {
            switch (event) {
                case 12:
                    owner.controlView.updateDownloadState(1);
                    break;
                case 13:
                    owner.controlView.updateDownloadState(2);
                    break;
                case 14:
                case 15:
                    owner.controlView.updateDownloadState(0);
                    break;
                default:
                    break;
            }
        }
    }

    /** Holds the video surface at the given width/height ratio, centred in the space it gets. */
    public static final class ContentFrame extends FrameLayout {
        private float aspectRatio;

        public ContentFrame(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setAspectRatio(float aspectRatio) {
            if (this.aspectRatio != aspectRatio) {
                this.aspectRatio = aspectRatio;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (aspectRatio <= 0 || width == 0 || height == 0) {
                return;
            }
            if ((float) width / height > aspectRatio) {
                width = (int) (height * aspectRatio);
            } else {
                height = (int) (width / aspectRatio);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public Player player;
    public Callback callback;
    public ControllerVisibilityListener controllerVisibilityListener;
    public final PlayerView controlView;
    public final View videoSurfaceView;
    public final DownloadClickHandler downloadEventHandler;
    private final ContentFrame contentFrame;
    private final View shutterView;
    private final View bufferingView;
    private final TextView errorMessageView;
    private final ComponentListener componentListener = new ComponentListener();
    private ErrorMessageProvider<? super PlaybackException> errorMessageProvider;

    public ExoPlayerView(Context context) {
        this(context, null);
    }

    public ExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.media_player_view, this, true);
        contentFrame = findViewById(R.id.media_content_frame);
        videoSurfaceView = findViewById(R.id.media_surface);
        shutterView = findViewById(R.id.media_shutter);
        bufferingView = findViewById(R.id.media_buffering);
        errorMessageView = findViewById(R.id.media_error_message);
        controlView = findViewById(R.id.media_controller);
        downloadEventHandler = new DownloadClickHandler(this);
        controlView.visibilityListeners.add(visibility -> {
            if (controllerVisibilityListener != null) {
                controllerVisibilityListener.onVisibilityChanged(visibility);
            }
        });
        setClickable(true);
    }

    public final void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        Player oldPlayer = this.player;
        if (oldPlayer != null) {
            oldPlayer.removeListener(componentListener);
            if (oldPlayer.isCommandAvailable(Player.COMMAND_SET_VIDEO_SURFACE)) {
                oldPlayer.clearVideoSurfaceView((SurfaceView) videoSurfaceView);
            }
        }
        this.player = player;
        controlView.setPlayer(player);
        shutterView.setVisibility(VISIBLE);
        if (player != null) {
            if (player.isCommandAvailable(Player.COMMAND_SET_VIDEO_SURFACE)) {
                player.setVideoSurfaceView((SurfaceView) videoSurfaceView);
            }
            updateAspectRatio(player.getVideoSize());
            player.addListener(componentListener);
            controlView.show();
        }
        updateBuffering();
        updateErrorMessage();
    }

    public final void setOnBackButtonClickListener(OnBackButtonClickListener listener) {
        controlView.backButton.setOnClickListener(listener == null ? null : v -> listener.onBackButtonClick());
    }

    public final void setErrorMessageProvider(ErrorMessageProvider<? super PlaybackException> provider) {
        errorMessageProvider = provider;
        updateErrorMessage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            return performClick();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (player != null) {
            if (controlView.isFullyVisible()) {
                controlView.hide();
            } else {
                controlView.show();
            }
        }
        return true;
    }

    /**
     * A D-pad key first brings the controls back; media keys go to the controls; other keys move
     * focus among the shown controls.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (player == null) {
            return super.dispatchKeyEvent(event);
        }
        int keyCode = event.getKeyCode();
        boolean dpad = keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
        if (dpad && !controlView.isFullyVisible()) {
            controlView.show();
            return true;
        }
        if (controlView.dispatchMediaKeyEvent(event) || super.dispatchKeyEvent(event)) {
            controlView.show();
            return true;
        }
        return false;
    }

    private void updateAspectRatio(VideoSize videoSize) {
        if (videoSize.width > 0 && videoSize.height > 0) {
            contentFrame.setAspectRatio(videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height);
        }
    }

    private void updateBuffering() {
        boolean buffering = player != null && player.getPlaybackState() == Player.STATE_BUFFERING
                && player.getPlayWhenReady();
        bufferingView.setVisibility(buffering ? VISIBLE : GONE);
    }

    private void updateErrorMessage() {
        PlaybackException error = player == null ? null : player.getPlayerError();
        if (error == null || errorMessageProvider == null) {
            errorMessageView.setVisibility(GONE);
            return;
        }
        Pair<Integer, String> message = errorMessageProvider.getErrorMessage(error);
        errorMessageView.setText(message.second);
        errorMessageView.setVisibility(VISIBLE);
    }

    private final class ComponentListener implements Player.Listener {
        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            updateAspectRatio(videoSize);
        }

        @Override
        public void onRenderedFirstFrame() {
            shutterView.setVisibility(INVISIBLE);
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            updateBuffering();
            updateErrorMessage();
            if (playbackState == Player.STATE_ENDED) {
                controlView.show();
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            updateBuffering();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            updateErrorMessage();
            controlView.show();
            if (callback != null) {
                callback.onPlayerError(error);
            }
        }

        @Override
        public void onPlayerErrorChanged(PlaybackException error) {
            updateErrorMessage();
        }
    }
}
