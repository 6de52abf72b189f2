// Stand-in for Mintegral's native ad Frame: one frame of a rolling native ad.
package com.mintegral.msdk.out;

public class Frame {
}
