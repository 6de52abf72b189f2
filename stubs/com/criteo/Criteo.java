// Stand-in for the Criteo SDK's entry class: its ad listener and ad types.
package com.criteo;

public class Criteo {
    public enum ADType {
        BANNER
    }

    public interface OnCriteoAdListener {
        void onAdClicked(ADType adType);
    }
}
