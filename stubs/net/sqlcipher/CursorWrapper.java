// Stands in for SQLCipher's Java API (net.sqlcipher), whose native library can't load on a JVM.
// The stand-in hands everything on to Android's own android.database.sqlite, unencrypted.
package net.sqlcipher;

/**
 * Presents one of Android's cursors as a SQLCipher Cursor.
 */
public class CursorWrapper extends android.database.CursorWrapper implements Cursor {

    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}
