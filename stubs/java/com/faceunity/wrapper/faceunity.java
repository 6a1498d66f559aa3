// Stand-in for the FaceUnity face-tracking renderer: tracks nothing and leaves frames as they are.
package com.faceunity.wrapper;

public class faceunity {
    /** Number of faces tracked in the last frame; no face is ever tracked here. */
    public static int fuIsTracking() {
        return 0;
    }
}
