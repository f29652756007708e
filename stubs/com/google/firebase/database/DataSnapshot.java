/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a copy of the data
 * at one path, taken when a listener is called.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChildren() {
        return value instanceof Map;
    }

    public long getChildrenCount() {
        return hasChildren() ? ((Map<?, ?>) value).size() : 0;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (hasChildren()) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public String getKey() {
        return key;
    }

    /** A plain value as it is, or a bean made with its no-arg constructor and filled by its setters. */
    public <T> T getValue(Class<T> valueType) {
        if (!hasChildren()) {
            // Casts without converting, so a stored Long read as Integer throws here, while
            // Firebase converts the number.
            return valueType.cast(value);
        }
        try {
            T bean = valueType.getConstructor().newInstance();
            for (Method method : valueType.getMethods()) {
                String name = method.getName();
                if (name.startsWith("set") && name.length() > 3 && method.getParameterTypes().length == 1) {
                    Object field = ((Map<?, ?>) value).get(Character.toLowerCase(name.charAt(3)) + name.substring(4));
                    if (field != null) {
                        // The value goes in as stored, so an int setter fails on a Long; Firebase
                        // would convert numbers and nested objects to the setter's type.
                        method.invoke(bean, field);
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new IllegalStateException("Cannot convert " + key + " to " + valueType.getName(), e);
        }
    }
}
