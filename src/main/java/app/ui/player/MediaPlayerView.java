package app.ui.player;

import callbacks.Callback2;
import callbacks.Invokable;
import common.SelectorCallback;
import errors.UnreachableError;
import media.MediaContent;
import model.MediaKind;
import placement.PlacementConfig;
import renderers.AnimatedRenderer;
import renderers.ImageRenderer;
import renderers.MediaRenderer;
import renderers.VideoRenderer;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;

public final class MediaPlayerView extends FrameLayout {
    public static final int DEFAULT_MODE = 0;

    public boolean initialized = false;

    /** Renderer for the current media, if any. */
    public MediaRenderer player;

    /** Callback invoked when the play state changes. */
    public Callback2 onPlayStateChanged;

    /** Callback invoked when all media items have failed. */
    public Invokable onAllMediaFailed;

    /** Callback invoked when the media is ready. */
    public Invokable onMediaReady;

    /** Callback invoked when the video falls back. */
    public Invokable onVideoFallback;

    public final Invokable getOnAllMediaFailed() {
        return onAllMediaFailed;
    }

    public final Invokable getOnMediaReady() {
        return onMediaReady;
    }

    public final Callback2 getOnPlayStateChanged() {
        return onPlayStateChanged;
    }

    public final Invokable getOnVideoFallback() {
        return onVideoFallback;
    }

    public final void setOnAllMediaFailed(Invokable invokable) {
        onAllMediaFailed = invokable;
    }

    public final void setOnMediaReady(Invokable invokable) {
        onMediaReady = invokable;
    }

    public final void setOnPlayStateChanged(Callback2 callback2) {
        onPlayStateChanged = callback2;
    }

    public final void setOnVideoFallback(Invokable invokable) {
        onVideoFallback = invokable;
    }

    /**
     * Creates the renderer for the given media kind and wires its listeners to this view.
     *
     * @param mode Media kind to render
     */
    public final MediaRenderer createPlayer(
            MediaKind mode,
            MediaContent controls,
            ExecutorService ioExecutor,
            PlacementConfig config) {

        MediaRenderer player = null;
        int i = mode.ordinal();
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw new UnreachableError('\u0000', 3);
                }
                VideoRenderer videoRenderer = new VideoRenderer(controls, ioExecutor);
                player = videoRenderer;
                videoRenderer.onFallback = new PlayerViewCallback(this, 0);
                videoRenderer.onFailure = new SelectorCallback(12, config, this);
            } else {
                player = new AnimatedRenderer(controls, ioExecutor);
            }
        } else {
            player = new ImageRenderer(controls, ioExecutor);
        }

        player.setReadyListener(new PlayerViewCallback(this, 1));
        player.setFailureListener(new PlayerViewCallback(this, 2));
        return player;
    }

    public MediaPlayerView(Context context) {
        super(context);
    }
}
