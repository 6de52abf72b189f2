// Stand-in for the SafeDK runtime's DexBridge: the kill switch (system property safedk.disabled), measures, empty values.
package com.safedk.android.internal;

import com.safedk.android.analytics.StartTimeStats;

import java.lang.reflect.Array;
import java.util.Arrays;

public class DexBridge {
    /** Whether the comma-separated list in the system property names the SDK; read on every call. */
    public static boolean isListed(String property, String sdk) {
        return Arrays.asList(System.getProperty(property, "").split("\\s*,\\s*")).contains(sdk);
    }

    public static boolean isSDKEnabled(String sdk) {
        return !isListed("safedk.disabled", sdk);
    }

    /** Starts measuring "sdk|key" when the SDK is enabled; returns whether it is. */
    public static boolean startMeasureIfSDKEnabled(String sdkAndKey) {
        int bar = sdkAndKey.indexOf('|');
        String sdk = sdkAndKey.substring(0, bar);
        if (!isSDKEnabled(sdk)) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure(sdk, sdkAndKey.substring(bar + 1));
        return true;
    }

    /** The empty value of the type a descriptor such as "Ljava/lang/String;" names: zero, an empty array, or a
     *  new instance; null for a type with no public no-argument constructor (interfaces, enums). */
    public static Object generateEmptyObject(String descriptor) {
        switch (descriptor.charAt(0)) {
            case 'Z': return false;
            case 'B': return (byte) 0;
            case 'C': return (char) 0;
            case 'S': return (short) 0;
            case 'I': return 0;
            case 'J': return 0L;
            case 'F': return 0f;
            case 'D': return 0d;
        }
        try {
            Class<?> type = typeOf(descriptor);
            if (type.isArray()) {
                return Array.newInstance(type.getComponentType(), 0);
            }
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static Class<?> typeOf(String descriptor) throws ClassNotFoundException {
        switch (descriptor.charAt(0)) {
            case 'Z': return boolean.class;
            case 'B': return byte.class;
            case 'C': return char.class;
            case 'S': return short.class;
            case 'I': return int.class;
            case 'J': return long.class;
            case 'F': return float.class;
            case 'D': return double.class;
            case '[': return Array.newInstance(typeOf(descriptor.substring(1)), 0).getClass();
            default:
                String name = descriptor.substring(1, descriptor.length() - 1).replace('/', '.');
                return Class.forName(name, false, DexBridge.class.getClassLoader());
        }
    }
}
