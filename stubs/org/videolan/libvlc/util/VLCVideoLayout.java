// Stand-in for org.videolan.libvlc.util.VLCVideoLayout of libvlc-all (see LibVLC.java): an empty frame.
package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {
    public VLCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
