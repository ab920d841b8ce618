// Stand-in for org.videolan.libvlc.interfaces.IVLCVout of libvlc-all (see LibVLC.java): there is no video output.
package org.videolan.libvlc.interfaces;

public interface IVLCVout {
    /**
     * The library's interface declares many more methods; this stub keeps only detachViews.
     */
    void detachViews();
}
