// Stand-in for Mintegral's ResourceUtils: looks a resource id up by name in the context's package.
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class ResourceUtils {
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
