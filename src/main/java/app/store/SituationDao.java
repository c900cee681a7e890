/*
 * Reads the SITUACAO lookup table: listAll returns every situation sorted by description, and
 * findById returns one or null, with each row mapped to an InventoryOption by readSituation.
 */
package app.store;

import app.model.InventoryOption;
import app.database.LocalDatabase;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * DAO para situações
 */
public class SituationDao {

    private final String tableName = "SITUACAO";
    private final String idColumn = "_id";
    private final String descriptionColumn = "DESCRICAO";

    private Context context;

    public SituationDao(Context context){
        this.context=context;
    }

    /**
     * Lista as situações
     */
    public ArrayList<InventoryOption> listAll(LocalDatabase ld) {
        ArrayList<InventoryOption> situationList = new ArrayList<InventoryOption>();

        // The ORDER BY clause is passed in the argument that other calls use for WHERE, since no
        // filter is needed here.
        String sql = String.format("ORDER BY %s","DESCRICAO");

        Cursor cursor = ld.query(tableName,"*",sql,"","");

        if (cursor.moveToFirst()) {
            do {
                InventoryOption i = readSituation(cursor);
                situationList.add(i);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return situationList;
    }

    /**
     * Localiza uma situação pela id
     * @param id
     */
    public InventoryOption findById(String id, LocalDatabase ld) {

        String fields = "*";
        String where = String.format("WHERE %s = '%s'",idColumn,escapeSql(id));
        String orderby = "";
        String limit = "";

        Cursor cursor = ld.query(tableName,fields,where,orderby,limit);

        InventoryOption option = null;
        // With no matching id the method returns null; with several, only the first row is read.
        if (cursor.moveToFirst()) {
            option = readSituation(cursor);
        }
        cursor.close();
        return option;
    }


    /**
     * Popula o objeto situação
     * @param cursor
     */
    private InventoryOption readSituation(Cursor cursor) {
        InventoryOption i = new InventoryOption();
        i.setId(cursor.getLong(cursor.getColumnIndex(idColumn)));
        i.setName(cursor.getString(cursor.getColumnIndex(descriptionColumn)));
        return i;
    }

    /**
     * Duplica as aspas simples para uso em literais SQL
     * @param value
     * @return String
     */
    private static String escapeSql(String value) {
        // Doubles single quotes because findById quotes the id as a text literal.
        return value == null ? null : value.replace("'", "''");
    }

}
