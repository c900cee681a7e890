/*
 * Thin wrapper over the SQLite database supplied by SiadsDatabaseHelper. open() must run before
 * any other method, since each one uses the database field that only open() sets. The delete
 * methods bind their value as an argument, while query and update take SQL text that is already
 * complete.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LocalDatabase {
    private SQLiteDatabase database;
    private SiadsDatabaseHelper helper;

    public LocalDatabase(Context context) {
        helper = new SiadsDatabaseHelper(context);
    }

    public void close() {
        database.close();
    }

    public int deleteById(String table, String id) {
        return database.delete(table, "_id = ?", new String[] { id });
    }

	public int deleteByColumn(String table, String columnName, String value) {
        return database.delete(table, columnName + " = ?", new String[] { value });
    }

	public Cursor query(String tables, String columns, String selections, String sortOrder, String limit) {
        // The pieces are joined with single spaces, so selections, sortOrder and limit must carry
        // their own keywords or be empty, and an empty columns string selects *. Example:
        // ("COLETA", "", "WHERE ENVIADO = 0", "", "") gives SELECT  * FROM COLETA WHERE ENVIADO =
        // 0 plus trailing spaces.
        String query = "SELECT  " + (columns.equals("")?"*":columns) + " FROM " + tables + " " + selections + " " + sortOrder + " " + limit;
        return database.rawQuery(query, null);
    }

    /**
     * Returns the new row id, or -1 when SQLite reports an insert error.
     */
    public Long insert(String tableName, ContentValues values) {
        return database.insert(tableName, null, values);
    }

    public void open() {
    	database = helper.getWritableDatabase();
    }

	/**
	 * whereClause is passed with no bound arguments, so any value must be written into the text,
	 * and a null clause updates every row.
	 */
	public int update(String table, ContentValues values, String whereClause) {
		return database.update(table, values, whereClause, null);
	}

}
