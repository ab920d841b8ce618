// Stand-in for org.videolan.libvlc.LibVLC of libvlc-all: the served one loads Android native code,
// which crashes a desktop JVM. It holds nothing; the players made from it render nothing.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    public LibVLC(Context context, List<String> options) {
    }

    public void setUserAgent(String name, String http) {
    }

    public void release() {
    }
}
