/*
 * Creates and versions the local SQLite file. On first open it makes four tables and fills
 * SITUACAO with six fixed descriptions. Any version change, up or down, drops all four tables and
 * rebuilds them, so local data is lost whenever DATABASE_VERSION differs from the stored version.
 * SQLiteOpenHelper calls these methods itself when getWritableDatabase opens the file.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SiadsDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Changing this number makes the next open run onUpgrade or onDowngrade, and both rebuild
	 * every table from empty.
	 */
	private static final int DATABASE_VERSION = 10;

	public SiadsDatabaseHelper(Context context) {
		super(context, "siadsweb.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	    String sqlCreateTableInventario = 
	    	"CREATE TABLE INVENTARIO " +
	        		"(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
	        		"COD_UORG TEXT," +
	        		"NOME_UORG TEXT," +
	        		"DATA_ABERTURA NUMERIC," +
	        		"CPF_COLETOR TEXT," +
	        		"COD_UASG TEXT," +
	        		"NOME_UASG TEXT," +
	        		"NOME_COLETOR TEXT," +
	        		"ID_WEB TEXT " +
	        		")";
	    // No column is declared as a foreign key, so SITUACAO and ID_INVENTARIO here are plain
	    // integers with no constraint.
	    String sqlCreateTablePatrimonio =
	            "CREATE TABLE INVENTARIO_PATRIMONIO " +
	                    "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
	                    "PATRIMONIO TEXT," +
	                    "DESCRICAO TEXT," +
	                    "LOCALIZACAO TEXT," +
	                    "SITUACAO INTEGER," +
	                    "ID_INVENTARIO INTEGER " +
	                    ")";
	    String sqlCreateTableSituacao =
	            "CREATE TABLE SITUACAO " +
	                    "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
	                    "DESCRICAO TEXT " +
	                    ")";
	    // None of these columns has a default, so an insert that omits DIVERGENCIA, ENVIADO or the
	    // other fields stores NULL there.
	    String sqlCreateTableColeta =
	            "CREATE TABLE COLETA " +
	                    "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE," +
	                    "PATRIMONIO TEXT," +
	                    "CPF_COLETOR TEXT," +
	                    "DATA_COLETA NUMERIC," +
	                    "DIVERGENCIA INTEGER," +
	                    "DIVERGENCIA_DESCRICAO TEXT," +
	                    "DIVERGENCIA_LOCALIZACAO TEXT," +
	                    "DIVERGENCIA_SITUACAO INTEGER," +
	                    "ENVIADO INTEGER," +
	                    "ID_INVENTARIO INTEGER," +
	                    "NOME_COLETOR TEXT " +
	                    ")";
	    // The creation order does not matter, because no table's schema references another table.
	    db.execSQL(sqlCreateTableInventario);
	    db.execSQL(sqlCreateTablePatrimonio);
	    db.execSQL(sqlCreateTableSituacao);
	    db.execSQL(sqlCreateTableColeta);

	    // On a freshly created table these six rows get _id 1 to 6 in insert order, so BOM is 1
	    // and NÃO IDENTIFICADO is 6. Reordering the inserts changes those ids.
	    ContentValues bom = new ContentValues();
	    bom.put("DESCRICAO", "BOM");
	    db.insert("SITUACAO", null, bom);

	    ContentValues recuperavel = new ContentValues();
	    recuperavel.put("DESCRICAO", "RECUPERAVEL");
	    db.insert("SITUACAO", null, recuperavel);

	    ContentValues irrecuperavel = new ContentValues();
	    irrecuperavel.put("DESCRICAO", "IRRECUPERAVEL");
	    db.insert("SITUACAO", null, irrecuperavel);

	    ContentValues ocioso = new ContentValues();
	    ocioso.put("DESCRICAO", "OCIOSO");
	    db.insert("SITUACAO", null, ocioso);

	    ContentValues antieconomico = new ContentValues();
	    antieconomico.put("DESCRICAO", "ANTIECONOMICO");
	    db.insert("SITUACAO", null, antieconomico);

	    ContentValues nao_identificado = new ContentValues();
	    nao_identificado.put("DESCRICAO", "NÃO IDENTIFICADO");
	    db.insert("SITUACAO", null, nao_identificado);

	}

	@Override
	public void onDowngrade (SQLiteDatabase db, int oldVersion, int newVersion) {
		// A downgrade gets the same drop-and-rebuild. Without this override, SQLiteOpenHelper's
		// default throws when the stored version is higher.
		onUpgrade(db, oldVersion, newVersion);
	}
	@Override
	public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the rebuild run even when one of the tables is absent from the stored
        // schema.
        db.execSQL("DROP TABLE IF EXISTS INVENTARIO");
		db.execSQL("DROP TABLE IF EXISTS INVENTARIO_PATRIMONIO");
        db.execSQL("DROP TABLE IF EXISTS SITUACAO");
        db.execSQL("DROP TABLE IF EXISTS COLETA");
		onCreate(db);
	}
}
