/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase). The in-memory tree
 * never fails, so no listener is given one.
 */
package com.google.firebase.database;

/**
 * Empty here; Firebase's has a code and message.
 */
public class DatabaseError {
}
