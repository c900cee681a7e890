package app.store;

import app.model.AssetRecord;
import app.model.UnitRecord;
import app.database.LocalDatabase;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * DAO para itens de inventário
 */
public class InventoryItemDao {

	private final String 	tableName = "INVENTARIO_PATRIMONIO";
	private final String 	idColumn = "_id";
	private final String 	patrimonyColumn = "PATRIMONIO";
	private final String 	descriptionColumn = "DESCRICAO";
	private final String 	locationColumn = "LOCALIZACAO";
	private final String 	situationColumn = "SITUACAO";
	private final String 	inventoryIdColumn = "ID_INVENTARIO";

    private Context context;

    public InventoryItemDao(Context context){
        this.context=context;
    }


	/**
	 * Localiza um patrimônio
	 * @param patrimony
	 * @param inventoryId
	 * @return AssetRecord
	 */
	public AssetRecord findByPatrimony(String patrimony, Long inventoryId, LocalDatabase ld) {
        String fields = "*";
        String where = "WHERE "+inventoryIdColumn+" = " +
                ""+inventoryId.toString()+" and "+
                patrimonyColumn+" = '"+escapeSql(patrimony)+"'";
        String orderby = "";
        String limit = "";

        Cursor cursor = ld.query(tableName,fields,where,orderby,limit);

		if (cursor.getCount()==0) {
			cursor.close();
			return null; //sem registro
		}

		if (cursor.moveToFirst()){
            AssetRecord item = readItem(cursor);
			cursor.close();
			return item;
		}

		return null;
	}

	/**
	 * Exclui os itens do inventário
	 * @param inventoryId
	 * @return Integer
	 */
	public int deleteByInventory(Long inventoryId, LocalDatabase ld) {
        return ld.deleteByColumn(tableName,inventoryIdColumn,inventoryId.toString());
	}
	
	/**
	 * Conta os ítens de um inventário
	 * @param unitRecord
	 * @return Integer
	 */
	public int countItems(UnitRecord unitRecord, LocalDatabase ld) {
        String fields = "_id";
        String where =String.format("WHERE %s = %s", inventoryIdColumn, unitRecord.getId().toString());
        String orderby = "";
        String limit = "";

		Cursor cursor = ld.query(tableName,fields,where,orderby,limit);
		int count = cursor.getCount();
		cursor.close();
		return count;

	}
	
	/**
	 * Conta os ítens coletados de um inventário
	 * @param unitRecord
	 * @return Integer
	 */
	public int countCollectedItems(UnitRecord unitRecord, LocalDatabase ld) {
		
		CollectionDao collectionsDAO = new CollectionDao(this.context);
		ArrayList<String> patrimonies = collectionsDAO.listPatrimonies(unitRecord.getId(), ld);
		int count=0;

		for (String pat : patrimonies){
			if (findByPatrimony(pat,unitRecord.getId(),ld)!=null)
				count++;
		}
		return count;
	}
	
	/**
	 * Popula o objeto item de inventário a partir de um cursor
	 * @param cursor
	 * @return AssetRecord
	 */
	private AssetRecord readItem(Cursor cursor) {
        AssetRecord item = new AssetRecord();
		item.setId(cursor.getLong(cursor.getColumnIndex(idColumn)));
		item.setPatrimonio(cursor.getString(cursor.getColumnIndex(patrimonyColumn)));
		item.setDescricao(cursor.getString(cursor.getColumnIndex(descriptionColumn)));
		item.setLocalizacao(cursor.getString(cursor.getColumnIndex(locationColumn)));
		item.setSituacao(Integer.parseInt(cursor.getString(cursor.getColumnIndex(situationColumn))));
		item.setInventoryId(cursor.getLong(cursor.getColumnIndex(inventoryIdColumn)));
		return item;
	}

	/**
	 * Duplica as aspas simples para uso em literais SQL
	 * @param value
	 * @return String
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
}
