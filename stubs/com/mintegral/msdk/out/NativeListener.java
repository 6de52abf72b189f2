// Stand-in for Mintegral's NativeListener: FilpListener hears which frame a rolling view flipped to.
package com.mintegral.msdk.out;

public interface NativeListener {
    interface FilpListener {
        void filpEvent(int position);
    }
}
