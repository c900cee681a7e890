/*
 * Lists the inventories stored locally. When the user taps one, it loads that inventory into the
 * application-wide Globals and then acts on the "destino" extra: open collection, go to
 * SelecionaModo for export, or confirm and delete. onCreate fills the list through
 * carregarInventarios and ProgressListAdapter. Deletion runs confirmarExclusao, then
 * ConfirmDialogFragment, then excluirInventario, which reads the inventory id that the tap already
 * put in Globals. Each database step opens its own LocalDatabase and closes it when done.
 */
package br.gov.tordetra.coletorsiads;

import app.adapters.ProgressListAdapter;
import app.database.LocalDatabase;
import app.siads.ConfirmDialogFragment;
import app.siads.StorageException;
import app.store.InventoryDao;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class SelecionarInventario extends AppCompatActivity {

    private InventoryDao repository;
    private ListView listView;

    /**
     * Raw list returned by listAll; the adapter receives this same reference.
     */
    private ArrayList inventarios;
    /**
     * onItemClick only matches "coletar", "exportar" and "excluir". With the "coleta" fallback, a
     * tap just loads Globals and does nothing else.
     */
    private String destino;


    /**
     * Deletes the inventory whose id Globals holds, then closes the screen. This is called from
     * the main thread, so runOnUiThread runs the body at once, and the delete finishes before the
     * method returns.
     */
    private void excluirInventario() {
        final ProgressDialog progresso = ProgressDialog.show(this, "", getResources().getString(R.string.loading), true);
        progresso.setCancelable(true);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                repository = new InventoryDao(getApplicationContext());
                LocalDatabase db = new LocalDatabase(getApplicationContext());
                db.open();
                Globals globals = (Globals) getApplication();
                try {
                    // The id comes from the Globals entry loaded by onItemClick just before the
                    // confirmation dialog opened.
                    repository.delete(globals.getInventoryId(), db);
                    // Globals is cleared only after a successful delete; on failure it still holds
                    // the inventory.
                    globals.clear();
                    Toast.makeText(getApplicationContext(),R.string.mensagem_exclusao_sucesso,Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                    System.out.println(e.getCause());
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // The catch handles every Exception, so the database is closed and the dialog
                // dismissed on both outcomes.
                db.close();

                progresso.dismiss();

                // The screen closes whether or not the delete succeeded.
                finish();
            }
        });
    }

    /**
     * The delete runs only from the dialog's positive action; cancelling leaves Globals loaded and
     * the list unchanged.
     */
    private void confirmarExclusao(){
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setPositiveAction(new Runnable() {
            @Override
            public void run() {
                excluirInventario();
            }
        });

        fragment.showTitledMessage("Excluir Inventário",getResources().getString(R.string.mensagem_confirmar_exclusao_inventario));
        fragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Queries every stored inventory and either shows the empty-list message or fills the
     * ListView. As in excluirInventario, the body runs synchronously on the main thread.
     */
    private void carregarInventarios(){

        final ProgressDialog progresso = ProgressDialog.show(this, "", getResources().getString(R.string.loading), true);
        progresso.setCancelable(true);

        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              final TextView txtMensagemLista = (TextView) findViewById(R.id.txtMensagemLista);
// Consultando banco de dados
                              repository = new InventoryDao(getApplicationContext());
                              final LocalDatabase db = new LocalDatabase(getApplicationContext());
                              db.open();
                              try {
                                  inventarios = repository.listAll(db);
                                  // An empty result shows txtMensagemLista and sets no adapter.
                                  if (inventarios.size() == 0) {
                                      txtMensagemLista.setVisibility(View.VISIBLE);
                                  } else {
                                      txtMensagemLista.setVisibility(View.INVISIBLE);
                                      preencherLista();
                                  }
                              } catch (Exception e) {
                                  System.out.println(e.getMessage());
                                  System.out.println(e.getCause());
                                  Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                              }
                              db.close();

                              progresso.dismiss();

                          }
                      }

        );


    }

    /**
     * Preenche lista de inventarios salvos localmente
     */
    public void preencherLista() {
        // A new adapter replaces any previous one on each call.
        final ProgressListAdapter adapter = new ProgressListAdapter(SelecionarInventario.this, inventarios);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecionar_inventario);

        // The ListView uses the framework id android.R.id.list, which the layout has to declare.
        listView = (ListView) findViewById(android.R.id.list);

        Intent intent = getIntent();
        destino = intent!=null?intent.getStringExtra("destino"):"coleta";


        // carregarInventarios and excluirInventario each assign a new DAO to this field again.
        repository = new InventoryDao(getApplicationContext());

        carregarInventarios();

        // Implementa acao de clique para item da lista de inventarios
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView nomeInventario = (TextView) view.findViewById(R.id.nameText);
                // This local DAO shadows the field and exists only for this tap.
                InventoryDao repository = new InventoryDao(getApplicationContext());
                LocalDatabase db = new LocalDatabase(getApplicationContext());
                db.open();

                try {
                    ((Globals) getApplication()).loadFrom(repository.findByUnit(nomeInventario.getText().toString(), db));
                    switch (destino){
                        case "coletar":
                            startActivity(new Intent(getApplicationContext(), Coletar.class));
                            break;
                        case "exportar":
                            Intent intentTipoExportacao = new Intent(getApplicationContext(), SelecionaModo.class);
                            intentTipoExportacao.putExtra("destino","exportar");
                            startActivity(intentTipoExportacao);
                            break;
                        case "excluir":
                            confirmarExclusao();
                            break;
                    }
                } catch (StorageException ex) {
                    Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                // startActivity returns at once, so the database closes right after navigation is
                // requested.
                db.close();
            }
        });

    }
}
