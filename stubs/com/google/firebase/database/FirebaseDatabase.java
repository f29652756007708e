/*
 * Stand-in for the Firebase Realtime Database client, which is not served here: an in-memory
 * tree of maps held by this process, with only the members the app calls. Value listeners are
 * called on the main thread after the call that registers them returns, once with the current
 * data and again after every change at, above or below their path.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private Object root;
    private long pushCount;

    /**
     * Needs no FirebaseApp here, while the real getInstance throws when no default app has been
     * initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        // Only trims slashes; Firebase also rejects paths containing characters such as '.', '#',
        // '$', '[' or ']'.
        return new DatabaseReference(this, path.replaceAll("^/+|/+$", ""));
    }

    /** Keys are unique in this process and sort in the order they were made. */
    synchronized String nextPushKey() {
        // A counter padded to 19 digits, so the first key is '-' followed by eighteen zeros and a
        // 1; Firebase's push keys are built from a timestamp and random characters, though both
        // kinds sort by creation.
        return String.format("-%019d", ++pushCount);
    }

    /** Sets (or, for null, removes) the value at path without telling the listeners. */
    synchronized void write(String path, Object value) {
        root = put(root, path.split("/"), 0, normalize(value));
    }

    /** Tells every listener whose path is at, above or below the changed path. */
    synchronized void changed(String path) {
        // Fires even when the written value equals the old one, unlike Firebase, which raises
        // value events only when the data changes.
        for (Registration registration : registrations) {
            String other = registration.path;
            if (other.equals(path) || other.startsWith(path + "/") || path.startsWith(other + "/")) {
                deliver(registration, false);
            }
        }
    }

    synchronized void listen(String path, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(path, listener);
        if (!once) {
            registrations.add(registration);
        }
        deliver(registration, once);
    }

    synchronized void stopListening(String path, ValueEventListener listener) {
        registrations.remove(new Registration(path, listener));
    }

    private void deliver(final Registration registration, final boolean once) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                DataSnapshot snapshot;
                synchronized (FirebaseDatabase.this) {
                    // A listener removed before this runs is not called any more.
                    if (!once && !registrations.contains(registration)) {
                        return;
                    }
                    snapshot = read(registration.path);
                }
                registration.listener.onDataChange(snapshot);
            }
        });
    }

    private DataSnapshot read(String path) {
        Object node = root;
        String[] keys = path.split("/");
        for (String key : keys) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(keys[keys.length - 1], normalize(node));
    }

    /** Returns the node with value put at keys[i..]; empty maps are dropped, as the real tree does. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        if (!(node instanceof Map) && value == null) {
            return node;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            map.remove(keys[i]);
        } else {
            map.put(keys[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    /** A deep copy with numbers stored as Long or Double, as the real database returns them. */
    private static Object normalize(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    copy.put(String.valueOf(entry.getKey()), child);
                }
            }
            return copy.isEmpty() ? null : copy;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        return value;
    }

    private static class Registration {
        final String path;
        final ValueEventListener listener;

        Registration(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Registration && ((Registration) o).path.equals(path)
                    && ((Registration) o).listener == listener;
        }

        @Override
        public int hashCode() {
            return path.hashCode();
        }
    }
}
