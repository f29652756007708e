/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path in the
 * in-memory tree.
 */
package com.google.firebase.database;

import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return database.getReference(path + "/" + pathString);
    }

    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    /**
     * Returns nothing, unlike Firebase, which returns a Task for the write.
     */
    public void setValue(Object value) {
        database.write(path, value);
        database.changed(path);
    }

    public void removeValue() {
        setValue(null);
    }

    /** Merges the given children into this node, leaving its other children as they are. */
    public void updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            database.write(path + "/" + entry.getKey(), entry.getValue());
        }
        database.changed(path);
    }

    /**
     * Returns nothing; Firebase returns the listener.
     */
    public void addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener, false);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(path, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.stopListening(path, listener);
    }
}
