/*
 * Handles clicks for several unrelated screens chosen by kind: 0 starts a download of the player's
 * current media item, 1 starts a view model on the home fragment, 3 finishes the password screen,
 * and every other value, including 2, switches or reselects a tab. The target is cast to the type
 * its kind expects, so a mismatched pair fails on the first click.
 */
package playback.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import com.valtatec.exo.MovieLoader;
import com.valtatec.exo.SimplePlayActivity;
import com.valtatec.exo.view.ExoPlayerView;
import com.valtatec.exo.view.PlayerView;
import com.valtatec.jlridecar.tablayout.CommonViewTabLayout;
import com.valtatec.jlridecar.ui.MoviesListActivity;

import account.SessionHolder;
import app.home.HomeFragment;
import app.net.DownloadListener2;
import app.net.ProgressListener;
import media.download.VideoDownloadRequest;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public DispatchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: // PlayerView
                PlayerView playerView = (PlayerView) target;
                Player currentPlayer = playerView.getPlayer();
                // Calling getClass on the player throws NullPointerException when no player is
                // attached, before any download work starts.
                currentPlayer.getClass();
                PlayerView.OnDownloadClickListener downloadButtonClickListener = playerView.downloadClickListener;
                if (downloadButtonClickListener != null) {
                    MediaItem currentMediaItem = currentPlayer.getCurrentMediaItem();
                    // The download listener must be an ExoPlayerView.DownloadClickHandler, and its
                    // owner's visibility listener a SimplePlayActivity.PlayerViewListener; when
                    // that visibility listener is null, the click ends with no toast.
                    ExoPlayerView.ControllerVisibilityListener exoPlayerView =
                            ((ExoPlayerView.DownloadClickHandler) downloadButtonClickListener).owner.controllerVisibilityListener;
                    if (exoPlayerView == null) {
                        return;
                    } else {
                        SimplePlayActivity.PlayerViewListener listener = (SimplePlayActivity.PlayerViewListener) exoPlayerView;
                        // The last path segment is the key for the cached-file check and the first
                        // registry lookup: a URI ending in /movies/a.mp4 gives "a.mp4". The full
                        // URL is the key used further down.
                        String s = currentMediaItem.localConfiguration.uri.getLastPathSegment();
                        String url = currentMediaItem.localConfiguration.uri.toString();
                        Context context = listener.context;
                        // Three outcomes are tested in order: the file is already cached, the
                        // segment is already registered, or a new download begins; the first two
                        // only write a log line.
                        if (MovieLoader.hasCachedVideo(context, s)) {
                            Log.i("download", "该视频已经存在");
                        } else if (!SessionHolder.instance.entries.containsKey(s)) {
                            VideoDownloadRequest downloadRequest = new VideoDownloadRequest(
                                    context,
                                    url,
                                    s);
                            // The request URL serves as both registry key and request tag, and the
                            // task is registered before it starts, so a second click finds it in
                            // this lookup and only logs.
                            String requestId = downloadRequest.url;
                            ANRequest existingTask = (ANRequest) SessionHolder.instance.entries.get(requestId);
                            if (existingTask != null) {
                                Log.i("download", "已经开始下载");
                            } else {
                                // The saved file is named "JL_" followed by the request title and
                                // goes in the request's video directory.
                                String taskName = "JL_" + downloadRequest.title;

                                ANRequest.DownloadBuilder builder = new ANRequest.DownloadBuilder(downloadRequest.url,
                                        downloadRequest.getVideoDirPath(), taskName);
                                builder.setTag(requestId);
                                builder.setPriority(Priority.MEDIUM);
                                ANRequest background = new ANRequest(builder);
                                SessionHolder.instance.register(requestId, background);
                                background.setDownloadProgressListener(new ProgressListener(requestId));
                                DownloadListener2 downloadListener = new DownloadListener2(taskName, downloadRequest, requestId);
                                background.startDownload(downloadListener);
                            }
                        } else {
                            Log.i("download", "该视频已经添加到下载进度表");
                        }
                        // The toast appears after all three outcomes, including when the video was
                        // already cached or queued.
                        Toast.makeText(listener.activity.getApplicationContext(), "开始下载", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case 1: // HomeFragment
                HomeFragment fragment = (HomeFragment) target;
                fragment.getViewModel(MoviesListActivity.class).start();
                break;

            case 3: // ForgetPwdActivity's back button
                ((com.valtatec.jlridecar.ui.ForgetPwdActivity) target).finish();
                break;
            default: // CommonViewTabLayout
                CommonViewTabLayout tabLayout = (CommonViewTabLayout) target;
                // The tab position comes from the clicked view's tag, which must hold an Integer;
                // a null tag throws on unboxing.
                final int position = (Integer) v.getTag();
                // A different tab is switched before the listener hears onTabSelect, and it is
                // switched even with no listener; clicking the current tab only calls
                // onTabReselect.
                if (tabLayout.currentTab != position) {
                    tabLayout.setCurrentTab(position);
                    OnTabSelectListener aOnTabSelectListener = tabLayout.onTabSelectListener;
                    if (aOnTabSelectListener != null) {
                        aOnTabSelectListener.onTabSelect(position);
                    }
                } else if (tabLayout.onTabSelectListener != null) {
                    tabLayout.onTabSelectListener.onTabReselect(position);
                }
                break;
        }
    }
}
