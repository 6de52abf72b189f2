// Stand-in for the SafeDK runtime's reflection helper: reads a field, declared on the object's class or a superclass.
package com.safedk.android.utils;

import java.lang.reflect.Field;

public class g {
    public static Object a(Object object, String fieldName) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
