// Stand-in for org.videolan.libvlc.MediaPlayer of libvlc-all (see LibVLC.java): a player that renders nothing.
// It keeps its media, its play/pause/stop state, time and length, starts a media at the `--start-time=` (seconds)
// of its LibVLC's options, keeps whether it was released, and raises Opening, Playing, Paused and Stopped when
// those change, TimeChanged when set.
package org.videolan.libvlc;

import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {
    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;

        public final int type;

        public Event(int type) {
            this.type = type;
        }

        /**
         * This is always 0 here; libVLC reports the buffering percentage.
         */
        public float getBuffering() {
            return 0f;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public final LibVLC libVLC;
    public Media media;
    public EventListener listener;
    public boolean playing;
    public boolean paused;
    public long time;
    public long length;
    public boolean released;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean subtitles, boolean textureView) {
    }

    public void detachViews() {
    }

    public IVLCVout getVLCVout() {
        return () -> {
        };
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        this.media = media;
        time = 0;
        for (String option : libVLC.options)
            if (option.startsWith("--start-time="))
                time = Long.parseLong(option.substring("--start-time=".length())) * 1000;
    }

    public Media getMedia() {
        return media;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (playing || media == null)
            return;
        if (!paused)
            raise(Event.Opening);
        playing = true;
        paused = false;
        raise(Event.Playing);
    }

    public void pause() {
        if (!playing)
            return;
        playing = false;
        paused = true;
        raise(Event.Paused);
    }

    public void stop() {
        if (!playing && !paused)
            return;
        playing = false;
        paused = false;
        time = 0;
        raise(Event.Stopped);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
        raise(Event.TimeChanged);
    }

    /**
     * This stays 0 unless a test sets the field; libVLC gives the media's length in milliseconds.
     */
    public long getLength() {
        return length;
    }

    public void release() {
        released = true;
    }

    public void raise(int type) {
        if (listener != null)
            listener.onEvent(new Event(type));
    }
}
