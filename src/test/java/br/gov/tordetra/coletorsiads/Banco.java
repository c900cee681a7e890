/*
 * Test helpers that write fixture rows straight into the app's LocalDatabase and read them back.
 * Each helper opens its own connection and closes it again, except linhas, which leaves its
 * connection open so the returned cursor stays usable. Asset numbers are the index zero-padded to
 * ten digits, so bem(inv, 1) finds the row that inventario wrote as "0000000001".
 */
package br.gov.tordetra.coletorsiads;

import android.content.ContentValues;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import app.database.LocalDatabase;
import app.model.AssetRecord;
import app.model.CollectionRecord;
import app.store.CollectionDao;
import app.store.InventoryDao;
import app.store.InventoryItemDao;

/** Dados de teste gravados no banco do app: inventarios da unidade uorg com os bens 1..n. */
class Banco {

    static LocalDatabase abrir() {
        LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
        db.open();
        return db;
    }

    /**
     * Inserts one INVENTARIO row with fixed collector data, then the given number of assets linked
     * to its new id. For example, bens = 2 writes "0000000001"/"Mesa 1"/"Sala 1" and
     * "0000000002"/"Mesa 2"/"Sala 2", both with situation 1.
     */
    static long inventario(String uorg, int bens) {
        LocalDatabase db = abrir();
        ContentValues v = new ContentValues();
        v.put("COD_UORG", uorg);
        v.put("NOME_UORG", "Unidade " + uorg);
        v.put("DATA_ABERTURA", "20200102");
        v.put("CPF_COLETOR", "12345678909");
        v.put("NOME_COLETOR", "Maria");
        long id = db.insert("INVENTARIO", v);
        for (int i = 1; i <= bens; i++) {
            AssetRecord a = new AssetRecord();
            a.setPatrimonio(String.format("%010d", i));
            a.setDescricao("Mesa " + i);
            a.setLocalizacao("Sala " + i);
            a.setSituacao(1);
            a.setInventoryId(id);
            db.insert("INVENTARIO_PATRIMONIO", a.toContentValues());
        }
        db.close();
        return id;
    }

    /** Carrega o inventario em Globals, como a lista de inventarios faz. */
    static Globals carregar(String uorg) throws Exception {
        // The cast works only because the Robolectric application is the app's Globals.
        Globals g = (Globals) RuntimeEnvironment.getApplication();
        LocalDatabase db = abrir();
        g.loadFrom(new InventoryDao(g).findByUnit(uorg, db));
        db.close();
        return g;
    }

    static AssetRecord bem(long inventario, int i) {
        LocalDatabase db = abrir();
        AssetRecord a = new InventoryItemDao(RuntimeEnvironment.getApplication())
                .findByPatrimony(String.format("%010d", i), inventario, db);
        db.close();
        return a;
    }

    static void coleta(CollectionRecord c) {
        LocalDatabase db = abrir();
        new CollectionDao(RuntimeEnvironment.getApplication()).insert(c, db);
        db.close();
    }

    /** Linhas da tabela que atendem where; o cursor fica no primeiro registro. */
    static Cursor linhas(String tabela, String where) {
        // The connection from abrir() is not closed here, because the returned cursor reads
        // through it.
        Cursor c = abrir().query(tabela, "*", "WHERE " + where, "", "");
        c.moveToFirst();
        return c;
    }

    static String col(Cursor c, String nome) {
        // Columns are read as text, so the callers compare numbers as strings, such as "0" for
        // DIVERGENCIA.
        return c.getString(c.getColumnIndex(nome));
    }
}
