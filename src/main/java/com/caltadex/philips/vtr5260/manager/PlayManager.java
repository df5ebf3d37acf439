/*
 * A singleton wraps one MediaPlayer, and initPlay must run before startPlay, seekToPlay or
 * getDuration can do anything useful. Progress is driven by a self-reposting Runnable on the
 * main-thread handler. It ends once the player is not playing, and pause, completion, error and
 * release also remove it. isSliding only mutes the progress callbacks; the loop keeps running.
 * release clears the listener, so no callbacks arrive until the next initPlay.
 */
package com.caltadex.philips.vtr5260.manager;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.caltadex.philips.vtr5260.utils.Logger;

/**
 * Plays one recording at a time and reports the position every 100 ms while it plays, except
 * while the user drags the seek bar.
 */
public class PlayManager {
    private static final String TAG = PlayManager.class.getSimpleName();
    private static final int PROGRESS_MS = 100;
    private static PlayManager instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private PlayListener mListener;
    private boolean isSliding;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                if (!isSliding && mListener != null) {
                    mListener.onPlayPro(mPlayer.getCurrentPosition());
                }
                // Reschedules only while playing, so the loop ends on its own after a pause or
                // completion.
                mHandler.postDelayed(this, PROGRESS_MS);
            }
        }
    };

    public static synchronized PlayManager getInstance() {
        if (instance == null) {
            instance = new PlayManager();
        }
        return instance;
    }

    /**
     * Prepares the file at once, so getDuration is right as soon as this returns.
     */
    public void initPlay(String path, PlayListener listener) {
        // Releases any earlier player and drops its listener before the new one is set, so only
        // the latest caller is notified.
        release();
        mListener = listener;
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
        } catch (Exception e) {
            Logger.error(TAG, "initPlay: " + e.getLocalizedMessage());
            // The player is discarded on a failed prepare, so a later startPlay reports
            // onPlayError instead of starting.
            mPlayer.release();
            mPlayer = null;
            if (mListener != null) {
                mListener.onPlayError();
            }
            return;
        }
        mPlayer.setOnCompletionListener(mp -> {
            mHandler.removeCallbacks(mProgress);
            if (mListener != null) {
                mListener.onPlayCompletion();
            }
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            mHandler.removeCallbacks(mProgress);
            if (mListener != null) {
                mListener.onPlayError();
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
    }

    public int getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    public boolean isPlay() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void setSliding(boolean sliding) {
        isSliding = sliding;
    }

    public void startPlay() {
        if (mPlayer == null) {
            if (mListener != null) {
                mListener.onPlayError();
            }
            return;
        }
        mPlayer.start();
        // Removes a pending run before posting, so repeated startPlay calls keep one progress
        // loop, not several.
        mHandler.removeCallbacks(mProgress);
        mHandler.post(mProgress);
    }

    public void pausePlay() {
        if (isPlay()) {
            mPlayer.pause();
        }
        mHandler.removeCallbacks(mProgress);
    }

    /**
     * Moves to ms; with play it also starts playing from there.
     */
    public void seekToPlay(boolean play, int ms) {
        if (mPlayer == null) {
            return;
        }
        mPlayer.seekTo(ms);
        if (play && !mPlayer.isPlaying()) {
            startPlay();
        } else if (mListener != null && !mPlayer.isPlaying()) {
            // When paused, reports the target position at once, since no progress loop is running
            // to report it. When already playing, the running loop picks up the new position.
            mListener.onPlayPro(ms);
        }
    }

    public void release() {
        mHandler.removeCallbacks(mProgress);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mListener = null;
        // Resets the drag flag, so the next recording starts with progress reporting on.
        isSliding = false;
    }

    public interface PlayListener {
        void onPlayError();

        void onPlayPro(int pro);

        void onPlayCompletion();
    }
}
