/*
 * Manages INVENTARIO rows: listing, lookup by unit code, deletion, and import from an encrypted
 * file or from the web service. Both imports build a UnitRecord from an IntegracaoInventario. They
 * refuse a unit code that is already stored, insert the inventory to get its id, and then insert
 * one INVENTARIO_PATRIMONIO row per asset under that id. readInventory also asks InventoryItemDao
 * for the item totals, so every listed or found inventory runs extra queries. delete removes
 * collections and items before the inventory row itself.
 */
package app.store;

import app.model.AssetRecord;
import app.model.UnitRecord;
import app.database.LocalDatabase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import app.siads.AppLogger;
import app.siads.ColetaFileManager;
import app.siads.DateUtils;
import app.siads.StorageException;
import app.web.WebServiceClient;

import android.content.Context;
import android.database.Cursor;

import br.gov.tordetra.coletorsiads.R;
import br.gov.tordetra.siads.integracao.IntegracaoBem;
import br.gov.tordetra.siads.integracao.IntegracaoInventario;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import lombok.SneakyThrows;

/**
 * DAO para inventários
 */
public class InventoryDao {

	/**
	 * readInventory looks up these names with getColumnIndex, so they must match the INVENTARIO
	 * schema. The UASG columns are not read back there.
	 */
	private final String 	tableName = "INVENTARIO";
	private final String 	idColumn = "_id";
	private final String 	unitCodeColumn = "COD_UORG";
	private final String 	unitNameColumn = "NOME_UORG";
	private final String 	openDateColumn = "DATA_ABERTURA";
	private final String 	cpfColumn = "CPF_COLETOR";
	private final String 	collectorNameColumn = "NOME_COLETOR";
	private final String 	webIdColumn = "ID_WEB";
	private final String 	uasgCodeColumn = "COD_UASG";
	private final String 	uasgNameColumn = "NOME_UASG";

    private Context context;


	public InventoryDao(Context context) {
        this.context=context;
	}
	
	/**
	 * Lista os inventários
	 * @return ArrayList<UnitRecord>
	 */
	public ArrayList<UnitRecord> listAll(LocalDatabase ld) {

		ArrayList<UnitRecord> inventoriesList = new ArrayList<UnitRecord>();
		// Pages of 5 rows, ordered by _id and restricted to _id greater than the last one seen,
		// are fetched until a page comes back empty.
		Integer lastId = 0;

		do {

			String table = tableName;
            String fields = "*";
            String where = "WHERE "+idColumn+" > "+ lastId.toString();
            String ordeby = String.format("ORDER BY %s", idColumn);
            String limit = "LIMIT 5";

            Cursor cursor = ld.query(table,fields,where,ordeby,limit);

			// An empty page leaves lastId at 0 and ends the loop; otherwise the loop body replaces
			// it with the last _id read.
			lastId = cursor.getCount();

			if (cursor.moveToFirst()) {
				do {
					UnitRecord inventory = readInventory(cursor, ld);
					inventoriesList.add(inventory);
					lastId = cursor.getInt(cursor.getColumnIndex("_id"));
				} while (cursor.moveToNext());
			}

			cursor.close();
		
		} while (lastId>0);

		return inventoriesList;

	}

    /**
     * Exclui um inventário e excluí todos os seus ítens, incluído suas coletas
     * @param id
     */
    public void delete(Long id, LocalDatabase ld) {
        // Children are deleted first: collections, then inventory items, then the inventory row
        // itself.
        CollectionDao collectionDao =new CollectionDao(context);
        InventoryItemDao invItemDao=new InventoryItemDao(context);

        collectionDao.deleteByInventory(id, ld);
        invItemDao.deleteByInventory(id, ld);

        ld.deleteById(tableName,id.toString());
    }
	
	/**
	 * Importa um inventário a partir de um arquivo
	 * @param codUorg
	 * @param cpf
	 * @param folderPath
	 * @param decryptPass
	 * @return UnitRecord
	 */
	@SneakyThrows
	public UnitRecord importFromFile(String codUorg, String cpf, String folderPath, String decryptPass, LocalDatabase ld) {

		UnitRecord unit;
		IntegracaoInventario intInventario;
		IntegracaoBem intBemItem;
		
		// Decripta o arquivo
		ColetaFileManager coletaFileManager = new ColetaFileManager();
		// The decrypted file is written as <codUorg>inventario.zip and unzipped to
		// <codUorg>inventario.json in folderPath, which the later reads and deletes rely on.
		coletaFileManager.decryptFile(codUorg+cpf,folderPath,decryptPass,codUorg+"inventario.zip");
		
		// Descompacta o arquivo
		coletaFileManager.unzipFile(folderPath, codUorg+"inventario.zip");
		
		// Lê o objeto legado Inventário
		DateUtils dateFormatter = new DateUtils();
		
		unit = new UnitRecord();
		try {
			Gson jsonMapper = (new GsonBuilder()).create();
			FileReader fr = new FileReader(folderPath+codUorg+"inventario.json");
			JsonReader jr = new JsonReader(fr);
			// The temporary json and zip files are deleted only after a successful parse; on a
			// parse or IO error they stay and a StorageException is thrown.
			intInventario = jsonMapper.fromJson(jr, IntegracaoInventario.class);
			jr.close();
			fr.close();

			// Remove o arquivo
			new File(folderPath+codUorg+"inventario.json").delete();
			new File(folderPath+codUorg+"inventario.zip").delete();
			
		} catch (JsonParseException ex) {
            AppLogger.error(this.context.getResources().getString(R.string.err_file_read), ex);
			// Because of @SneakyThrows, this checked StorageException leaves the method without a
			// throws clause.
			throw new StorageException(this.context.getResources().getString(R.string.err_file_read), null);
		} catch (IOException ex) {
            AppLogger.error(this.context.getResources().getString(R.string.err_file_read), ex);
			throw new StorageException(this.context.getResources().getString(R.string.err_file_read), null);
		}
		
		// Preenche o objeto Inventário
		unit.setDataAbertura(dateFormatter.parse(intInventario.getDATA(), "yyyyMMdd"));
		unit.setCodUasg(intInventario.getCODUASG());
		unit.setNomeUasg(intInventario.getNOMEUASG());
		unit.setCodUorg(intInventario.getCODUORG());
		unit.setNomeUorg(intInventario.getNOMEUORG());
		unit.setCpfColetor(cpf);
		unit.setNomeColetor(intInventario.getNOMECOLETOR());
		unit.setIdWeb(intInventario.getIDWEB());
		
		// Valida código do órgão atual com o lido do arquivo
		if(!unit.getCodUorg().equals(codUorg)) {
			// A file for a different unit is rejected before anything is written to the database.
			throw new StorageException(this.context.getResources().getString(R.string.err_file_invalid), null);
		}
		
		// Verifica se o inventário já foi importado antes
		String where = String.format(" WHERE %s = '%s'", unitCodeColumn, escapeSql(unit.getCodUorg()));
        // Any existing inventory with the same unit code aborts the import with the message
        // "existe"; this happens before the insert, so nothing is stored.
        Cursor cursor = ld.query(tableName,"*",where,"","");

		if (cursor.getCount() > 0) {
			cursor.close();
            throw new StorageException("existe", null);
		}
		
		// Inseri o inventário no banco
		unit.setId(ld.insert(this.tableName, unit.toContentValues()));
	
		// Lista de Bens
		for (Iterator<IntegracaoBem> i = intInventario.getBENS().iterator(); i.hasNext();) {
			
			intBemItem = i.next();
			AssetRecord item = new AssetRecord();
			item.setInventoryId(unit.getId());
			item.setPatrimonio(intBemItem.getPATR());
			item.setDescricao(intBemItem.getDESC());
			item.setLocalizacao(intBemItem.getEND());
			// SIT must hold an integer string, otherwise Integer.parseInt throws; by then the
			// inventory row and earlier assets are already inserted.
			item.setSituacao(Integer.parseInt(intBemItem.getSIT()));

            item.setId(ld.insert("INVENTARIO_PATRIMONIO",item.toContentValues()));
		}

		// The duplicate-check cursor stays open through the asset inserts and is closed here, on
		// success only.
		cursor.close();
		
		return unit;
	}
	
	/**
	 * Importa um inventário a partir de um serviço web
	 * @param unitCode
	 * @param cpf
	 * @param password
	 * @return UnitRecord
	 * @throws StorageException
	 */
	public UnitRecord importFromServer(String unitCode, String cpf, String password, LocalDatabase ld) throws StorageException {

		// Baixa a lista de inventários do WS
		WebServiceClient wsc = new WebServiceClient();
		// Unlike importFromFile, the unit code returned by the service is not compared with
		// unitCode.
		IntegracaoInventario intInventario = wsc.fetchInventory(cpf, password, unitCode);

		UnitRecord u = new UnitRecord();
		Cursor cursor;
		IntegracaoBem intBemItem;

		DateUtils dateFormatter = new DateUtils();

		// PreencheInventario
		u.setDataAbertura(dateFormatter.parse(intInventario.getDATA(), "yyyyMMdd"));
		u.setCodUasg(intInventario.getCODUASG());
		u.setNomeUasg(intInventario.getNOMEUASG());
		u.setCodUorg(intInventario.getCODUORG());
		u.setNomeUorg(intInventario.getNOMEUORG());
		u.setCpfColetor(cpf);
		u.setNomeColetor(intInventario.getNOMECOLETOR());
		u.setIdWeb(intInventario.getIDWEB());
		
		// Verifica se o inventário já foi importado antes
		cursor = ld.query(tableName, "*", String.format(" WHERE %s = '%s'", unitCodeColumn, escapeSql(u.getCodUorg())), "", "");
		// The same duplicate check as the file import, but with a readable message.
		if (cursor.getCount() > 0) {
			cursor.close();
			throw new StorageException("O inventário já foi importado", null);
		}

		// Inseri o inventário no banco
		u.setId(ld.insert(this.tableName, u.toContentValues()));
		// Each asset is inserted with the new inventory's id, which links it to the rows counted
		// by InventoryItemDao.
		for (Iterator<IntegracaoBem> i = intInventario.getBENS().iterator(); i.hasNext();) {

			// Adiciona os itens
			intBemItem = i.next();

			AssetRecord item = new AssetRecord();
			item.setInventoryId(u.getId());
			item.setPatrimonio(intBemItem.getPATR());
			item.setDescricao(intBemItem.getDESC());
			item.setLocalizacao(intBemItem.getEND());
			item.setSituacao(Integer.parseInt(intBemItem.getSIT()));

            item.setId(ld.insert("INVENTARIO_PATRIMONIO", item.toContentValues())); //Retorna o id
		}

		cursor.close();

		return u;

	}
	
	/**
	 * Localiza um inventário pelo código órgão
	 * @param unitCode
	 * @return UnitRecord
	 * @throws StorageException
	 */
	public UnitRecord findByUnit(String unitCode, LocalDatabase ld) throws StorageException {
        String fields = "*";
        String where = String.format("WHERE %s = '%s'",unitCodeColumn,escapeSql(unitCode));
        Cursor cursor=ld.query(tableName,fields,where,"","");

		// An unknown unit code throws instead of returning null; otherwise the first matching row
		// is read.
		if (cursor.getCount() < 1) {
			cursor.close();
			throw new StorageException(this.context.getResources().getString(R.string.err_inv_not_found), null);
		}
		
		cursor.moveToFirst();
		UnitRecord unitRecord = readInventory(cursor, ld);
		cursor.close();
		return unitRecord;
	}

    /**
     * Popula o objeto inventário a partir de um cursor
     * @param cursor
     * @return UnitRecord
     */
    private UnitRecord readInventory(Cursor cursor, LocalDatabase db) {

        UnitRecord unitRecord;
        DateUtils dateFormatter = new DateUtils();
        InventoryItemDao invItemDao=new InventoryItemDao(this.context);

        int total, collected;
        unitRecord = new UnitRecord();
        // _id is read as text and parsed to Long; DATA_ABERTURA must be stored as yyyyMMdd.
        unitRecord.setId(Long.parseLong(cursor.getString(cursor.getColumnIndex(idColumn))));
        unitRecord.setCodUorg(cursor.getString(cursor.getColumnIndex(unitCodeColumn)));
        unitRecord.setNomeUorg(cursor.getString(cursor.getColumnIndex(unitNameColumn)));
        unitRecord.setDataAbertura(dateFormatter.parse(cursor.getString(cursor.getColumnIndex(openDateColumn)), "yyyyMMdd"));
        unitRecord.setCpfColetor(cursor.getString(cursor.getColumnIndex(cpfColumn)));
        unitRecord.setNomeColetor(cursor.getString(cursor.getColumnIndex(collectorNameColumn)));
        unitRecord.setIdWeb(cursor.getString(cursor.getColumnIndex(webIdColumn)));

        // Total is the count of asset rows for this inventory. Collected counts the distinct-row
        // patrimonies from CollectionDao that also exist among those assets.
        total = invItemDao.countItems(unitRecord, db);
        collected = invItemDao.countCollectedItems(unitRecord, db);

        unitRecord.setTotal(total);
        unitRecord.setCollected(collected);

        return unitRecord;

    }

	/**
	 * Duplica as aspas simples para uso em literais SQL
	 * @param value
	 * @return String
	 */
	private static String escapeSql(String value) {
		// Doubles single quotes for use inside quoted SQL literals, such as the unit-code lookups
		// above.
		return value == null ? null : value.replace("'", "''");
	}
	
}
