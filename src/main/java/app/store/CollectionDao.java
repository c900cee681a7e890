/*
 * Stores and reads inventory collections in the COLETA table through LocalDatabase and hands them
 * on for delivery. findLastByPatrimony, listByInventory and listPatrimonies build raw WHERE
 * strings and map each cursor row with readCollection. exportAndMarkSent and sendToWebService both
 * load every collection of the current inventory with listByInventory and copy each one into an
 * integration item. They then deliver the batch, either as an encrypted zipped JSON file or as a
 * web service call, and set ENVIADO to 1 on all of that inventory's rows.
 */
package app.store;

import app.model.CollectionRecord;
import app.database.LocalDatabase;
import com.google.gson.Gson;
import app.siads.AppLogger;
import app.siads.CipherException;
import app.siads.ColetaFileManager;
import app.siads.DateUtils;
import app.siads.StorageException;
import app.web.WebServiceClient;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.gov.tordetra.coletorsiads.Globals;
import br.gov.tordetra.coletorsiads.R;
import br.gov.tordetra.siads.integracao.IntegracaoColeta;
import br.gov.tordetra.siads.integracao.IntegracaoEnviarColeta;
import br.gov.tordetra.siads.integracao.IntegracaoItemColeta;
import br.gov.tordetra.siads.integracao.IntegracaoItemColetaWs;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * DAO para coletas
 */
public class CollectionDao {

    /**
     * These names must match the COLETA schema, because readCollection looks up each column by
     * name and Cursor.getColumnIndex returns -1 for an unknown name, which makes the following
     * getInt or getString fail.
     */
    private final String tableName = "COLETA";
    private final String idColumn = "_id";
    private final String patrimonyColumn = "PATRIMONIO";
    private final String cpfColumn = "CPF_COLETOR";
    private final String collectorNameColumn = "NOME_COLETOR";
    private final String collectionDateColumn = "DATA_COLETA";
    private final String divergentColumn = "DIVERGENCIA";
    private final String divergenceDescriptionColumn = "DIVERGENCIA_DESCRICAO";
    private final String divergenceLocationColumn = "DIVERGENCIA_LOCALIZACAO";
    private final String divergenceSituationColumn = "DIVERGENCIA_SITUACAO";
    private final String sentColumn = "ENVIADO";
    private final String inventoryIdColumn = "ID_INVENTARIO";
    /**
     * One formatter is shared by every method: it parses stored dates in readCollection and
     * formats export dates in both delivery methods.
     */
    private DateUtils dateFormatter=new DateUtils();
    /**
     * Used only in readCollection to load the stored date pattern from the app resources.
     */
    private Context context;

    public CollectionDao(Context context){
        this.context=context;
    }
		
	/**
	 * Retorna o último patrimônio do inventário ou null
	 * @param patrimony
	 * @param inventoryId
	 * @return CollectionRecord
	 */
	public CollectionRecord findLastByPatrimony(String patrimony, Long inventoryId, LocalDatabase db) {
        // Patrimony is quoted as a SQL literal after escapeSql doubles its single quotes, while
        // inventoryId is inlined as a number, so a null inventoryId throws before the query runs.
        Cursor cursor = db.query(tableName,"*","WHERE "+inventoryIdColumn+" = " +
                ""+inventoryId.toString()+" and "+patrimonyColumn+" = '"+escapeSql(patrimony)+"'","","");

        if (cursor.getCount()==0) { //sem registro
            cursor.close();
            return null;
        }

        // When several collections exist for the same patrimony, the last row of the result is
        // returned; with no match at all the method returns null before reaching this point.
        if (cursor.moveToLast()){
			CollectionRecord col = readCollection(cursor);
            cursor.close();
			return col;
        }
        return null;
	}
	
	/**
	 * Insere o registro da coleta no banco de dados
	 * @param collection
	 */
	public void insert(CollectionRecord collection, LocalDatabase db) {
		db.insert(tableName, collection.toContentValues());
	}
	
	/**
	 * Altera o registro da coleta no banco de dados
	 * @param collection
	 */
	public void update(CollectionRecord collection, LocalDatabase db) {
		// The row is matched by its _id only, so the record must have come from the database (for
		// example via findLastByPatrimony) for the update to hit a row.
		final String where = String.format("%s = %d", idColumn, collection.getId());

        db.update(tableName, collection.toContentValues(), where);
	}
	
	/**
	 * Lista as coletas de um inventário
	 * @param inventoryId
	 * @return ArrayList<CollectionRecord>
	 */
	public ArrayList<CollectionRecord> listByInventory(Long inventoryId, LocalDatabase db) {
		ArrayList<CollectionRecord> collectionsList = new ArrayList<CollectionRecord>();
		// Rows are read in pages of 10, each page asking for _id greater than the last _id seen,
		// and lastId starts at 0 so the first page begins at the smallest positive id.
		Integer lastId = 0;
		
		do {
			String sql = String.format("WHERE %s = %d", inventoryIdColumn, inventoryId)+" AND _id > "+ lastId.toString();
			
			Cursor cursor = db.query(tableName,"*",sql,"","LIMIT 10");
			
			// Ends the loop: an empty page leaves lastId at getCount() = 0, otherwise it is
			// overwritten with the page's last _id. For ids 1 to 23 the pages are 1–10, 11–20 and
			// 21–23, and a fourth, empty page stops the loop.
			lastId = cursor.getCount();
						
			if (cursor.moveToFirst()) {
				do {
					CollectionRecord collection = readCollection(cursor);
					collectionsList.add(collection);
					lastId = cursor.getInt(cursor.getColumnIndex("_id"));
				} while (cursor.moveToNext());
			}
			
			cursor.close();
			
		} while (lastId>0);
		
		return collectionsList;
	}
	
	/**
	 * Lista os patrimônio de uma coleta
	 * @param inventoryId
	 * @return ArrayList<String>
	 */
	public ArrayList<String> listPatrimonies(Long inventoryId, LocalDatabase db) {
		ArrayList<String> patrimoniesList = new ArrayList<String>();
		Integer lastId = 0;
		
		do {
			String sql = String.format("WHERE %s = %d ", inventoryIdColumn, inventoryId)+" AND _id > "+ lastId.toString();

            // The same paging as listByInventory is used here. _id is selected alongside the
            // patrimony so each page can advance, and getString(0) reads the patrimony because it
            // is the first selected column.
            Cursor cursor = db.query(tableName,"DISTINCT "+patrimonyColumn+", _id",sql,"","LIMIT 10");
			
			lastId = cursor.getCount();
			
			if (cursor.moveToFirst()) {
				do {
					patrimoniesList.add(cursor.getString(0));
					lastId = cursor.getInt(cursor.getColumnIndex("_id"));
				} while (cursor.moveToNext());
			}
			
			cursor.close();
			
		} while (lastId>0);
		
		return patrimoniesList;
	}
	
	/**
	 * Exclui as coletas de um inventário
	 * @param inventoryId
	 * @return total de coletas excluídas
	 */
	public int deleteByInventory(Long inventoryId, LocalDatabase db) {
        // Returns the number of rows removed, or 0 when the inventory has no collections.
        return db.deleteByColumn(tableName,inventoryIdColumn,inventoryId.toString());
	}
	
	/**
	 * Exporta as coletas para JSON
	 * @param globals
	 * @param folderPath
	 * @param fileName
	 * @return int
	 */
	public int exportAndMarkSent(Globals globals, String folderPath, String fileName, LocalDatabase db) throws CipherException, IOException, ParseException {

		// gera o json com a coleta
		IntegracaoColeta intParent;
		IntegracaoItemColeta intItem;
		Gson jsonMapper = new Gson();
		ColetaFileManager coletaFileManager = new ColetaFileManager();
		// The second argument false truncates any existing file. folderPath is concatenated
		// directly, so it must already end with a path separator.
		FileWriter jsonFw = new FileWriter(folderPath+fileName, false);
		BufferedWriter bfile = new BufferedWriter(jsonFw);
		
		intParent = new IntegracaoColeta();
		intParent.setCODUORG(globals.getCodUorg());
		intParent.setCPF(globals.getCpf());
		intParent.setNOMECOLETOR(globals.getNomeColetor());
		intParent.setIDWEB(globals.getIdWeb());
		// The header date is the export day in yyyyMMdd, while each item below carries its own
		// collection timestamp in yyyyMMddHHmmss.
		intParent.setDATA(dateFormatter.format(new Date(),"yyyyMMdd"));
		intParent.setITENS(new ArrayList<IntegracaoItemColeta>());

        AppLogger.info("intColeta.getCODUORG: "+intParent.getCODUORG());
		
		for (CollectionRecord col : listByInventory(globals.getInventoryId(),db)) {
			intItem = new IntegracaoItemColeta();
			intItem.setCPF(col.getCpfColetor());
			intItem.setNOMECOLETOR(col.getNomeColetor());
			intItem.setDATA(dateFormatter.format(col.getDataColeta(),"yyyyMMddHHmmss"));
			intItem.setDESC(col.getDivergenciaDescricao());
			intItem.setDIVERGENTE(col.getDivergencia().toString());
			intItem.setLOCAL(col.getDivergenciaLocalizacao());
			intItem.setPATR(col.getPatrimonio());
			intItem.setSIT(col.getDivergenciaSituacao().toString());
			
			intParent.getITENS().add(intItem);
		}
		
		String jsonStr=jsonMapper.toJson(intParent);
        AppLogger.info("jsonStr: "+jsonStr);

		bfile.write(jsonStr);
		// The writers must be closed before zipFile runs so the whole JSON is flushed to disk.
		bfile.close();
		jsonFw.close();

        //Gera o zip do arquivo JSON
		
		coletaFileManager.zipFile(folderPath, fileName);
		
		// Criptografa o zip
		coletaFileManager.encryptColeta(globals, folderPath, fileName.replace(".json", ".zip"));
		
		// Apaga arquivos json e zip não criptografados
		(new File(folderPath+fileName)).delete();
		(new File(folderPath+fileName.replace(".json", ".zip"))).delete();
		
		// Marca as coletas como enviadas
		ContentValues updColetaEnviado = new ContentValues();
		// The zip name is derived by replacing ".json", so fileName is expected to end in .json;
		// for example, coleta.json becomes coleta.zip. The unencrypted json and zip are then
		// deleted, so only the encrypted output remains.
		updColetaEnviado.put(sentColumn, "1");
		
		// Sent flags are set last, so an exception in writing, zipping or encrypting leaves the
		// rows unmarked. The return value is the number of rows updated for the inventory.
		return db.update(tableName, updColetaEnviado, String.format("%s = %d", inventoryIdColumn, globals.getInventoryId()));
		
	}
	
	/**
	 * Envia as coletas para o webservice
	 * @param globals
	 * @param password
	 * @return int
	 */
	public int sendToWebService(Globals globals, String password, LocalDatabase db) throws StorageException, ParseException {
		
		// The web service payload uses its own classes but maps the same fields as the file
		// export, plus the caller's password.
		IntegracaoEnviarColeta intColeta = new IntegracaoEnviarColeta();
		IntegracaoItemColetaWs intItem;
		
		intColeta.setCoduorg(globals.getCodUorg());
		intColeta.setCpf(globals.getCpf());
		intColeta.setPassword(password);
		intColeta.setNomecoletor(globals.getNomeColetor());
		intColeta.setIdweb(globals.getIdWeb());
		intColeta.setData(dateFormatter.format(new Date(),"yyyyMMdd"));
		intColeta.setItens(new ArrayList<IntegracaoItemColetaWs>());
		
		for (CollectionRecord col: listByInventory(globals.getInventoryId(),db)) {
			
			intItem = new IntegracaoItemColetaWs();
			intItem.setCpf(col.getCpfColetor());
			intItem.setNomecoletor(col.getNomeColetor());
			intItem.setData(dateFormatter.format(col.getDataColeta(),"yyyyMMddHHmmss"));
			intItem.setDesc(col.getDivergenciaDescricao());
			intItem.setDivergente(col.getDivergencia().toString());
			intItem.setLocal(col.getDivergenciaLocalizacao());
			intItem.setPatr(col.getPatrimonio());
			intItem.setSit(col.getDivergenciaSituacao().toString());
			
			intColeta.getItens().add(intItem);
		}
		
		// Envio ao WS
		WebServiceClient wsc = new WebServiceClient();
		// If send throws, the update below never runs, so rows stay unsent and can be sent again
		// later.
		wsc.send(intColeta);
		
		// Marca as coletas como enviadas a partir do sucesso do envio
		ContentValues updColetaEnviado = new ContentValues();
		updColetaEnviado.put(sentColumn, "1");
		
		return db.update(tableName, updColetaEnviado, String.format("%s = %d", inventoryIdColumn, globals.getInventoryId()));
	}
	
	/**
	 * Popula o objeto coleta a partir de um cursor
	 * @param cursor
	 * @return CollectionRecord
	 */
	private CollectionRecord readCollection(Cursor cursor) {
		CollectionRecord collection = new CollectionRecord();
		collection.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
		collection.setPatrimonio(cursor.getString(cursor.getColumnIndex(patrimonyColumn)));
		collection.setCpfColetor(cursor.getString(cursor.getColumnIndex(cpfColumn)));
		collection.setNomeColetor(cursor.getString(cursor.getColumnIndex(collectorNameColumn)));
        // DATA_COLETA is parsed with the pattern held in the app's string resources, so stored
        // values must follow that pattern.
        collection.setDataColeta(dateFormatter.parse(cursor.getString(cursor.getColumnIndex(collectionDateColumn)), context.getResources().getString(R.string.date_pattern_yyyy_mm_dd)));
		collection.setDivergencia(cursor.getInt(cursor.getColumnIndex(divergentColumn)));
		collection.setDivergenciaDescricao(cursor.getString(cursor.getColumnIndex(divergenceDescriptionColumn)));
		collection.setDivergenciaLocalizacao(cursor.getString(cursor.getColumnIndex(divergenceLocationColumn)));
		collection.setDivergenciaSituacao(cursor.getInt(cursor.getColumnIndex(divergenceSituationColumn)));
		collection.setIdInventario(cursor.getInt(cursor.getColumnIndex(inventoryIdColumn)));
		collection.setEnviado(cursor.getInt(cursor.getColumnIndex(sentColumn)));
		return collection;
	}

	/**
	 * Duplica as aspas simples para uso em literais SQL
	 * @param value
	 * @return String
	 */
	private static String escapeSql(String value) {
		// Doubles every single quote, so D'AGUA becomes D''AGUA inside a quoted literal. A null
		// value stays null, and string concatenation then puts the text null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}
	
}
