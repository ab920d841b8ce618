// Stand-in for org.videolan.libvlc.Media of libvlc-all (see LibVLC.java): it keeps the address it was made for.
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    public interface EventListener {
    }

    public final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void addOption(String option) {
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    public void setEventListener(EventListener listener) {
    }

    public void release() {
    }
}
