// Stand-in for AppLovin's interstitial ad activity: a plain Activity.
package com.applovin.impl.adview;

import android.app.Activity;

public class o extends Activity {
}
