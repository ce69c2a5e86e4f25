// Stands in for SQLCipher's Java API (net.sqlcipher), whose native library can't load on a JVM.
// The stand-in hands everything on to Android's own android.database.sqlite, unencrypted.
package net.sqlcipher.database;

/**
 * The members greenDAO's EncryptedDatabaseStatement calls, each handed on to an Android statement.
 */
public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement delegate;

    SQLiteStatement(android.database.sqlite.SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    public void execute() {
        delegate.execute();
    }

    public long simpleQueryForLong() {
        return delegate.simpleQueryForLong();
    }

    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    public long executeInsert() {
        return delegate.executeInsert();
    }

    public void bindString(int index, String value) {
        delegate.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }

    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    public void clearBindings() {
        delegate.clearBindings();
    }

    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    public void close() {
        delegate.close();
    }
}
