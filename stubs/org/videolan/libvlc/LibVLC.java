// Stand-in for org.videolan.libvlc.LibVLC of libvlc-all: the served one loads Android native code,
// which crashes a desktop JVM. It keeps its options and whether it was released; the players made from it render nothing.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    public final List<String> options;
    public boolean released;

    public LibVLC(Context context, List<String> options) {
        this.options = options;
    }

    /**
     * This does nothing here; LibVLC sets the application name and the HTTP user agent.
     */
    public void setUserAgent(String name, String http) {
    }

    public void release() {
        released = true;
    }
}
