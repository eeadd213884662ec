package com.valtatec.exo.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Util;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtatec.exo.MovieLoader;
import com.valtatec.jlridecar.R;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import account.SessionHolder;
import app.camera.TaskDispatchRunnable;
import app.player.PlayerConfig;
import control.ControlPanel;
import download.DownloadStateListener;
import io.reactivex.rxjava3.disposables.Disposable;
import playback.ui.ActionClickListener;
import playback.ui.ActionClickListener2;
import playback.ui.ControlsVisibilityController;
import playback.ui.DispatchClickListener;
import playback.ui.DownloadProgressConsumer;
import playback.ui.MultiClickListener;
import playback.ui.PopupLayoutListener;
import playback.ui.SwitchClickListener;
import playback.ui.TrackItemClickListener;
import playback.ui.TrackOverrideClickListener;
import timebar.AnimatedTimeBar;

/**
 * The app's player controls: back and title on top, previous / rewind / play-pause / fast
 * forward / next in the middle, the time bar, times, download, subtitle and settings buttons at
 * the bottom. ControlsVisibilityController animates them in and out. Settings (speed, audio
 * track) and subtitles open in a popup list anchored at their buttons.
 */
public class PlayerView extends FrameLayout implements ControlPanel {

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    /**
     * The download button's owner; it also hears the download manager's events for the button.
     */
    public interface OnDownloadClickListener extends DownloadStateListener {
    }

    public static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;
    private static final long MAX_UPDATE_INTERVAL_MS = 1000;
    private static final long MIN_UPDATE_INTERVAL_MS = 200;
    private static final int SETTINGS_SPEED = 0;
    private static final int SETTINGS_AUDIO = 1;

    public Player player;
    public int showTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS;
    public final CopyOnWriteArrayList<VisibilityListener> visibilityListeners = new CopyOnWriteArrayList<>();
    public final ControlsVisibilityController controller;
    public OnDownloadClickListener downloadClickListener;

    public final PopupWindow dialog;
    public final RecyclerView popupList;
    public final int popupMargin;
    public final SettingsAdapter trackAdapter;
    public final TrackDialogAdapter firstAdapter;
    public final TrackChooser secondAdapter;
    public final TrackChooser textAdapter;

    public final View anchorView;
    public final View focusTarget;
    public final Button playPauseButton;
    public final View backButton;
    public final View prevButton;
    public final View nextButton;
    public final View rewButton;
    public final View ffwdButton;
    public final Button subtitleButton;
    public final Button downloadButton;
    public final ProgressBar downloadProgressBar;
    public final TextView titleView;
    public final TextView positionView;
    public final TextView durationView;
    public final TextView minimalPositionView;
    public final AnimatedTimeBar timeBar;

    private final ComponentListener componentListener = new ComponentListener();
    private final TaskDispatchRunnable updateProgressRunnable = new TaskDispatchRunnable(3, this);
    private final StringBuilder formatBuilder = new StringBuilder();
    private final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    private boolean scrubbing;
    private Disposable downloadSubscription;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.media_player_control_view, this, true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        titleView = findViewById(R.id.media_title);
        backButton = findViewById(R.id.media_back);
        prevButton = findViewById(R.id.exo_prev);
        nextButton = findViewById(R.id.exo_next);
        rewButton = findViewById(R.id.exo_rew);
        ffwdButton = findViewById(R.id.exo_ffwd);
        playPauseButton = findViewById(R.id.media_play_pause);
        focusTarget = playPauseButton;
        positionView = findViewById(R.id.media_position);
        durationView = findViewById(R.id.media_duration);
        minimalPositionView = findViewById(R.id.media_minimal_position);
        timeBar = findViewById(R.id.exo_progress);
        downloadButton = findViewById(R.id.media_download);
        downloadProgressBar = findViewById(R.id.media_download_progress);
        subtitleButton = findViewById(R.id.media_subtitle);
        anchorView = findViewById(R.id.media_settings);

        controller = new ControlsVisibilityController(this);

        prevButton.setOnClickListener(componentListener);
        nextButton.setOnClickListener(componentListener);
        rewButton.setOnClickListener(componentListener);
        ffwdButton.setOnClickListener(componentListener);
        playPauseButton.setOnClickListener(componentListener);
        subtitleButton.setOnClickListener(componentListener);
        anchorView.setOnClickListener(new ActionClickListener(this, 0));
        downloadButton.setOnClickListener(new DispatchClickListener(0, this));
        timeBar.listeners.add(componentListener);

        String[] speedLabels = new String[PlayerConfig.speedLabels.size()];
        for (Map.Entry<Integer, String> entry : PlayerConfig.speedLabels.entrySet()) {
            speedLabels[entry.getKey()] = entry.getValue();
        }
        firstAdapter = new TrackDialogAdapter(this, speedLabels);
        secondAdapter = new TrackChooser(this, C.TRACK_TYPE_AUDIO);
        textAdapter = new TrackChooser(this, C.TRACK_TYPE_TEXT);
        trackAdapter = new SettingsAdapter(this, new String[]{
                getResources().getString(R.string.media_settings_speed),
                getResources().getString(R.string.media_settings_audio)});

        popupList = new RecyclerView(context);
        popupList.setLayoutManager(new LinearLayoutManager(context));
        popupList.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new PopupWindow(popupList, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dialog.setBackgroundDrawable(new ColorDrawable(
                ContextCompat.getColor(context, R.color.media_popup_background)));
        dialog.setOnDismissListener(componentListener);
        popupMargin = getResources().getDimensionPixelSize(R.dimen.media_popup_margin);

        addOnLayoutChangeListener(new PopupLayoutListener(this));
        addOnLayoutChangeListener(controller.internalListener);
        updateAll();
    }

    public final Player getPlayer() {
        return player;
    }

    public final void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }
        updateAll();
    }

    public final int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    public final void setOnDownloadEventListener(OnDownloadClickListener listener) {
        downloadClickListener = listener;
        updateDownloadButton();
    }

    /** The controls are fully shown: visible and no animation running or pending. */
    public final boolean isFullyVisible() {
        return getVisibility() == VISIBLE && controller.visibilityState == 0;
    }

    public final void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            updateAll();
            focusTarget.requestFocus();
        }
        controller.onVisibilityToggle();
    }

    public final void hide() {
        int state = controller.visibilityState;
        if (state == 2 || state == 3) {
            return;
        }
        controller.cancelHideCallbacks();
        if (!controller.animationsEnabled) {
            controller.postDelayedSafe(controller.pendingShowRunnable, 0);
        } else if (state == 1) {
            controller.postDelayedSafe(controller.autoHideRunnable, 0);
        } else {
            controller.postDelayedSafe(controller.hideRunnable, 0);
        }
    }

    /** The settings button: lists speed and audio track with their current values. */
    public static void handleButtonClick(PlayerView view) {
        view.controller.cancelHideCallbacks();
        view.updateSpeed();
        view.updateTrackLists();
        view.showPopup(view.trackAdapter, view.anchorView);
    }

    /** Applies the playback speed whose label (one of PlayerConfig.speedLabels) was chosen. */
    public static void selectTrack(PlayerView view, String label) {
        Player player = view.player;
        if (player == null || !player.isCommandAvailable(Player.COMMAND_SET_SPEED_AND_PITCH)) {
            return;
        }
        for (Map.Entry<Integer, String> entry : PlayerConfig.speedLabels.entrySet()) {
            if (entry.getValue().equals(label)) {
                player.setPlaybackSpeed(PlayerConfig.indexToSpeed(entry.getKey()));
                return;
            }
        }
    }

    public final void showPopup(RecyclerView.Adapter<?> adapter, View anchor) {
        popupList.setAdapter(adapter);
        updatePopupLayout();
        dialog.dismiss();
        controller.cancelHideCallbacks();
        int xOffset = getWidth() - dialog.getWidth() - popupMargin;
        int yOffset = -dialog.getHeight() - popupMargin;
        dialog.showAsDropDown(anchor, xOffset, yOffset);
    }

    /** Sizes the popup to its list, within the player less popupMargin on each side. */
    public final void updatePopupLayout() {
        popupList.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int maxWidth = Math.max(0, getWidth() - popupMargin * 2);
        int maxHeight = Math.max(0, getHeight() - popupMargin * 2);
        dialog.setWidth(maxWidth > 0 ? Math.min(popupList.getMeasuredWidth(), maxWidth) : popupList.getMeasuredWidth());
        dialog.setHeight(maxHeight > 0 ? Math.min(popupList.getMeasuredHeight(), maxHeight) : popupList.getMeasuredHeight());
    }

    /**
     * 0: not downloaded (button shown), 1: downloading (progress shown), 2: downloaded (button
     * shown, disabled).
     */
    public final void updateDownloadState(int state) {
        if (downloadClickListener == null) {
            downloadButton.setVisibility(GONE);
            downloadProgressBar.setVisibility(GONE);
            return;
        }
        downloadButton.setVisibility(state == 1 ? INVISIBLE : VISIBLE);
        downloadButton.setEnabled(state == 0);
        downloadButton.setText(state == 2 ? R.string.media_button_downloaded : R.string.media_button_download);
        downloadProgressBar.setVisibility(state == 1 ? VISIBLE : INVISIBLE);
    }

    /**
     * Only a movie streamed from the recorder can be downloaded; its state is read from the
     * videos folder and the running download tasks.
     */
    public final void updateDownloadButton() {
        Uri uri = currentUri();
        boolean remote = uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()));
        if (downloadClickListener == null || !remote) {
            downloadButton.setVisibility(GONE);
            downloadProgressBar.setVisibility(GONE);
            return;
        }
        String name = uri.getLastPathSegment();
        if (name != null && MovieLoader.hasCachedVideo(getContext(), name)) {
            updateDownloadState(2);
        } else if (SessionHolder.instance.entries.containsKey(uri.toString())) {
            updateDownloadState(1);
        } else {
            updateDownloadState(0);
        }
    }

    private Uri currentUri() {
        MediaItem item = player == null ? null : player.getCurrentMediaItem();
        return item == null || item.localConfiguration == null ? null : item.localConfiguration.uri;
    }

    public final void updateAll() {
        updatePlayPause();
        updateNavigation();
        updateTitle();
        updateSpeed();
        updateTrackLists();
        updateDownloadButton();
        update(true);
    }

    private void updatePlayPause() {
        boolean showPlay = Util.shouldShowPlayButton(player);
        playPauseButton.setText(showPlay ? R.string.media_button_play : R.string.media_button_pause);
        playPauseButton.setEnabled(player != null && player.isCommandAvailable(Player.COMMAND_PLAY_PAUSE));
    }

    private void updateNavigation() {
        setEnabled(prevButton, player != null && player.isCommandAvailable(Player.COMMAND_SEEK_TO_PREVIOUS));
        setEnabled(nextButton, player != null && player.isCommandAvailable(Player.COMMAND_SEEK_TO_NEXT));
        setEnabled(rewButton, player != null && player.isCommandAvailable(Player.COMMAND_SEEK_BACK));
        setEnabled(ffwdButton, player != null && player.isCommandAvailable(Player.COMMAND_SEEK_FORWARD));
        timeBar.setEnabled(player != null && player.isCommandAvailable(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM));
    }

    private static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.4f);
    }

    private void updateTitle() {
        MediaItem item = player == null ? null : player.getCurrentMediaItem();
        CharSequence title = item == null ? null : item.mediaMetadata.title;
        titleView.setText(title);
    }

    private void updateSpeed() {
        if (player == null) {
            return;
        }
        int index = PlayerConfig.speedToIndex(player.getPlaybackParameters().speed);
        firstAdapter.selectedIndex = index;
        trackAdapter.labels[SETTINGS_SPEED] = firstAdapter.labels[index];
        trackAdapter.notifyItemChanged(SETTINGS_SPEED);
    }

    /** Rebuilds the audio and text choices from the player's current tracks. */
    private void updateTrackLists() {
        secondAdapter.tracks.clear();
        textAdapter.tracks.clear();
        if (player != null && player.isCommandAvailable(Player.COMMAND_GET_TRACKS)) {
            for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
                TrackChooser chooser = group.getType() == C.TRACK_TYPE_AUDIO ? secondAdapter
                        : group.getType() == C.TRACK_TYPE_TEXT ? textAdapter : null;
                if (chooser == null) {
                    continue;
                }
                for (int i = 0; i < group.length; i++) {
                    if (group.isTrackSupported(i)) {
                        chooser.tracks.add(new TrackInfo(new RendererInfo(group), chooser.tracks.size(), i,
                                trackName(group.getTrackFormat(i), chooser.tracks.size()), group.isTrackSelected(i)));
                    }
                }
            }
        }
        String audioLabel = getResources().getString(R.string.exo_track_selection_auto);
        for (TrackInfo track : secondAdapter.tracks) {
            if (track.selected) {
                audioLabel = track.name;
            }
        }
        trackAdapter.labels[SETTINGS_AUDIO] = audioLabel;
        trackAdapter.notifyItemChanged(SETTINGS_AUDIO);
        boolean textSelected = false;
        for (TrackInfo track : textAdapter.tracks) {
            textSelected |= track.selected;
        }
        subtitleButton.setVisibility(textAdapter.tracks.isEmpty() ? GONE : VISIBLE);
        subtitleButton.setSelected(textSelected);
        secondAdapter.notifyDataSetChanged();
        textAdapter.notifyDataSetChanged();
    }

    private String trackName(Format format, int index) {
        if (format.label != null) {
            return format.label;
        }
        if (format.language != null && !C.LANGUAGE_UNDETERMINED.equals(format.language)) {
            return new Locale(format.language).getDisplayLanguage();
        }
        if (format.channelCount != Format.NO_VALUE) {
            return format.channelCount + "ch";
        }
        return getResources().getString(R.string.media_track_unknown) + " " + (index + 1);
    }

    /**
     * Shows position, duration and buffered position; with scheduleNext, posts the next refresh
     * while the player is not idle or ended (sooner while playing, at the current speed).
     */
    @Override
    public final void update(boolean scheduleNext) {
        removeCallbacks(updateProgressRunnable);
        long duration = 0;
        long position = 0;
        long bufferedPosition = 0;
        if (player != null) {
            long contentDuration = player.getContentDuration();
            duration = contentDuration == C.TIME_UNSET ? 0 : contentDuration;
            position = player.getContentPosition();
            bufferedPosition = player.getContentBufferedPosition();
        }
        durationView.setText(Util.getStringForTime(formatBuilder, formatter, duration));
        if (!scrubbing) {
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
            minimalPositionView.setText(positionView.getText());
            timeBar.setPosition(position);
        }
        timeBar.setDuration(duration);
        timeBar.setBufferedPosition(bufferedPosition);
        if (!scheduleNext || player == null || !isAttachedToWindow()) {
            return;
        }
        int state = player.getPlaybackState();
        if (player.isPlaying()) {
            long delay = MAX_UPDATE_INTERVAL_MS - position % MAX_UPDATE_INTERVAL_MS;
            float speed = player.getPlaybackParameters().speed;
            delay = speed > 0 ? (long) (delay / speed) : MAX_UPDATE_INTERVAL_MS;
            postDelayed(updateProgressRunnable, Math.max(MIN_UPDATE_INTERVAL_MS, Math.min(delay, MAX_UPDATE_INTERVAL_MS)));
        } else if (state != Player.STATE_IDLE && state != Player.STATE_ENDED) {
            postDelayed(updateProgressRunnable, MAX_UPDATE_INTERVAL_MS);
        }
    }

    /** Media keys: play, pause, toggle, seek and skip; true when the key was handled. */
    public final boolean dispatchMediaKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (player == null || !isMediaKey(keyCode)) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                if (player.isCommandAvailable(Player.COMMAND_SEEK_FORWARD)) {
                    player.seekForward();
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                if (player.isCommandAvailable(Player.COMMAND_SEEK_BACK)) {
                    player.seekBack();
                }
            } else if (event.getRepeatCount() == 0) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                        Util.handlePlayPauseButtonAction(player);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        Util.handlePlayButtonAction(player);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        Util.handlePauseButtonAction(player);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        if (player.isCommandAvailable(Player.COMMAND_SEEK_TO_NEXT)) {
                            player.seekToNext();
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        if (player.isCommandAvailable(Player.COMMAND_SEEK_TO_PREVIOUS)) {
                            player.seekToPrevious();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return true;
    }

    private static boolean isMediaKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
                || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DownloadProgressConsumer progressConsumer = new DownloadProgressConsumer(this);
        // Progress of the running downloads (delivered on the main thread), passed on while a
        // movie is loaded.
        downloadSubscription = SessionHolder.sessionState
                .subscribe(entry -> {
                    if (downloadClickListener != null && currentUri() != null) {
                        progressConsumer.accept(entry);
                    }
                });
        updateAll();
        if (isFullyVisible()) {
            controller.scheduleHide();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (downloadSubscription != null) {
            downloadSubscription.dispose();
            downloadSubscription = null;
        }
        removeCallbacks(updateProgressRunnable);
        controller.cancelHideCallbacks();
        dialog.dismiss();
    }

    private ItemHolder createHolder(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.media_popup_item, parent, false);
        return new ItemHolder(this, view);
    }

    private final class ComponentListener implements Player.Listener, View.OnClickListener,
            AnimatedTimeBar.OnScrubListener, PopupWindow.OnDismissListener {

        @Override
        public void onEvents(Player player, Player.Events events) {
            if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED,
                    Player.EVENT_IS_PLAYING_CHANGED, Player.EVENT_AVAILABLE_COMMANDS_CHANGED)) {
                updatePlayPause();
            }
            if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED,
                    Player.EVENT_IS_PLAYING_CHANGED, Player.EVENT_POSITION_DISCONTINUITY,
                    Player.EVENT_TIMELINE_CHANGED, Player.EVENT_PLAYBACK_PARAMETERS_CHANGED)) {
                update(true);
            }
            if (events.containsAny(Player.EVENT_AVAILABLE_COMMANDS_CHANGED, Player.EVENT_TIMELINE_CHANGED,
                    Player.EVENT_MEDIA_ITEM_TRANSITION, Player.EVENT_REPEAT_MODE_CHANGED)) {
                updateNavigation();
            }
            if (events.containsAny(Player.EVENT_MEDIA_ITEM_TRANSITION, Player.EVENT_MEDIA_METADATA_CHANGED)) {
                updateTitle();
                updateDownloadButton();
            }
            if (events.contains(Player.EVENT_PLAYBACK_PARAMETERS_CHANGED)) {
                updateSpeed();
            }
            if (events.contains(Player.EVENT_TRACKS_CHANGED)) {
                updateTrackLists();
            }
        }

        @Override
        public void onClick(View view) {
            Player player = PlayerView.this.player;
            if (player == null) {
                return;
            }
            controller.scheduleHide();
            if (view == playPauseButton) {
                Util.handlePlayPauseButtonAction(player);
            } else if (view == prevButton && player.isCommandAvailable(Player.COMMAND_SEEK_TO_PREVIOUS)) {
                player.seekToPrevious();
            } else if (view == nextButton && player.isCommandAvailable(Player.COMMAND_SEEK_TO_NEXT)) {
                player.seekToNext();
            } else if (view == rewButton && player.isCommandAvailable(Player.COMMAND_SEEK_BACK)) {
                player.seekBack();
            } else if (view == ffwdButton && player.isCommandAvailable(Player.COMMAND_SEEK_FORWARD)) {
                player.seekForward();
            } else if (view == subtitleButton) {
                updateTrackLists();
                showPopup(textAdapter, subtitleButton);
            }
        }

        @Override
        public void onScrubStart(AnimatedTimeBar bar, long position) {
            scrubbing = true;
            controller.isScrubbing = true;
            controller.cancelHideCallbacks();
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
        }

        @Override
        public void onScrubMove(AnimatedTimeBar bar, long position) {
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
        }

        @Override
        public void onScrubStop(AnimatedTimeBar bar, long position, boolean canceled) {
            scrubbing = false;
            controller.isScrubbing = false;
            if (!canceled && player != null && player.isCommandAvailable(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM)) {
                player.seekTo(position);
            }
            update(true);
            controller.scheduleHide();
        }

        @Override
        public void onDismiss() {
            controller.scheduleHide();
        }
    }

    /** One row of the popup lists. */
    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final PlayerView playerView;
        public final TextView mainText;
        public final TextView subText;
        public final View check;

        public ItemHolder(PlayerView playerView, View itemView) {
            super(itemView);
            this.playerView = playerView;
            this.mainText = itemView.findViewById(R.id.media_main_text);
            this.subText = itemView.findViewById(R.id.media_sub_text);
            this.check = itemView.findViewById(R.id.media_check);
        }
    }

    /** The settings list: speed (row 0) and audio track (row 1), labels hold their values. */
    public static final class SettingsAdapter extends RecyclerView.Adapter<ItemHolder> {
        public final PlayerView playerView;
        public final String[] titles;
        public final String[] labels;

        public SettingsAdapter(PlayerView playerView, String[] titles) {
            this.playerView = playerView;
            this.titles = titles;
            this.labels = new String[titles.length];
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return playerView.createHolder(parent);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            holder.mainText.setText(titles[position]);
            holder.subText.setText(labels[position]);
            holder.subText.setVisibility(labels[position] == null ? GONE : VISIBLE);
            holder.check.setVisibility(INVISIBLE);
            holder.itemView.setOnClickListener(new MultiClickListener(0, holder));
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }
    }

    /** The playback speed list; selectedIndex is the current speed's row. */
    public static final class TrackDialogAdapter extends RecyclerView.Adapter<ItemHolder> {
        public final PlayerView playerView;
        public final String[] labels;
        public int selectedIndex;

        public TrackDialogAdapter(PlayerView playerView, String[] labels) {
            this.playerView = playerView;
            this.labels = labels;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return playerView.createHolder(parent);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            holder.mainText.setText(labels[position]);
            holder.subText.setVisibility(GONE);
            holder.check.setVisibility(position == selectedIndex ? VISIBLE : INVISIBLE);
            holder.itemView.setOnClickListener(new TrackItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return labels.length;
        }
    }

    /**
     * The audio or text track list: row 0 is "auto" (audio) or "off" (text), then one row per
     * supported track.
     */
    public static final class TrackChooser extends RecyclerView.Adapter<ItemHolder> {
        public final PlayerView playerView;
        public final int trackType;
        public final List<TrackInfo> tracks = new ArrayList<>();

        public TrackChooser(PlayerView playerView, int trackType) {
            this.playerView = playerView;
            this.trackType = trackType;
        }

        /** Marks the track at groupIndex (its place in tracks) as the only selected one. */
        public final void markSelected(int groupIndex) {
            for (int i = 0; i < tracks.size(); i++) {
                TrackInfo track = tracks.get(i);
                tracks.set(i, new TrackInfo(track.rendererInfo, track.groupIndex, track.trackIndices,
                        track.name, i == groupIndex));
            }
            if (trackType == C.TRACK_TYPE_AUDIO && groupIndex >= 0 && groupIndex < tracks.size()) {
                playerView.trackAdapter.labels[SETTINGS_AUDIO] = tracks.get(groupIndex).name;
                playerView.trackAdapter.notifyItemChanged(SETTINGS_AUDIO);
            } else if (trackType == C.TRACK_TYPE_TEXT) {
                playerView.subtitleButton.setSelected(groupIndex >= 0);
            }
            notifyDataSetChanged();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return playerView.createHolder(parent);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            holder.subText.setVisibility(GONE);
            if (position == 0) {
                boolean anySelected = false;
                for (TrackInfo track : tracks) {
                    anySelected |= track.selected;
                }
                holder.mainText.setText(trackType == C.TRACK_TYPE_AUDIO
                        ? R.string.exo_track_selection_auto : R.string.media_track_off);
                holder.check.setVisibility(anySelected ? INVISIBLE : VISIBLE);
                holder.itemView.setOnClickListener(trackType == C.TRACK_TYPE_AUDIO
                        ? new SwitchClickListener(0, new AutoTrackOption(playerView))
                        : new ActionClickListener2(0, new TextTrackOption(playerView)));
                return;
            }
            TrackInfo track = tracks.get(position - 1);
            holder.mainText.setText(track.name);
            holder.check.setVisibility(track.selected ? VISIBLE : INVISIBLE);
            if (playerView.player != null) {
                holder.itemView.setOnClickListener(new TrackOverrideClickListener(this,
                        playerView.player, track.rendererInfo.typeInfo, track));
            }
        }

        @Override
        public int getItemCount() {
            return tracks.isEmpty() ? 0 : tracks.size() + 1;
        }
    }

    /** The media track group of a track group as the player reports it. */
    public static final class RendererInfo {
        public final TrackGroup typeInfo;

        public RendererInfo(Tracks.Group group) {
            this.typeInfo = group.getMediaTrackGroup();
        }
    }

    /** One choosable track: its group, its place in the chooser's list and its index in the group. */
    public static final class TrackInfo {
        public final RendererInfo rendererInfo;
        public final int groupIndex;
        public final int trackIndices;
        public final String name;
        public final boolean selected;

        public TrackInfo(RendererInfo rendererInfo, int groupIndex, int trackIndices, String name, boolean selected) {
            this.rendererInfo = rendererInfo;
            this.groupIndex = groupIndex;
            this.trackIndices = trackIndices;
            this.name = name;
            this.selected = selected;
        }
    }

    /** The "auto" row of the audio list. */
    public static final class AutoTrackOption {
        public final PlayerView playerView;

        public AutoTrackOption(PlayerView playerView) {
            this.playerView = playerView;
        }
    }

    /** The "off" row of the subtitle list. */
    public static final class TextTrackOption {
        public final PlayerView playerView;

        public TextTrackOption(PlayerView playerView) {
            this.playerView = playerView;
        }
    }
}
