/*
 * Stand-in for net.sqlcipher.Cursor (the SQLCipher for Android library). That library's native
 * code is built for Android devices only and cannot load on the JVM or under Robolectric, so the
 * app's offline database goes to the framework SQLite (android.database.sqlite), which Robolectric
 * runs for real. As in the library, this Cursor is the framework Cursor under the library's name.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
