/*
 * Stand-in for net.sqlcipher.SQLException (the SQLCipher for Android library; see
 * net.sqlcipher.Cursor for why the library is replaced). It is the framework SQLException under
 * the library's name, so the framework's own SQL errors are not of this type.
 */
package net.sqlcipher;

public class SQLException extends android.database.SQLException {

	public SQLException(String error) {
		super(error);
	}
}
