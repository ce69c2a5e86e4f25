// Stands in for SQLCipher's Java API (net.sqlcipher), whose native library can't load on a JVM.
// The stand-in hands everything on to Android's own android.database.sqlite, unencrypted.
package net.sqlcipher;

/**
 * The cursor type SQLiteDatabase.rawQuery returns; it adds nothing to Android's Cursor.
 */
public interface Cursor extends android.database.Cursor {
}
