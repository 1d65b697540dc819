// Stand-in for the Firebase Realtime Database SDK's DatabaseError. The in-memory stand-in never
// fails, so nothing creates one; it exists for the onCancelled signature.
package com.google.firebase.database

/**
 * Only a message here; the SDK's error also carries a code and details.
 */
class DatabaseError(val message: String)
