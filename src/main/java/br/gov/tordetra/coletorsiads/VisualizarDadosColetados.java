/*
 * Shows one asset record, received as the "inventario" Serializable extra, with its patrimônio,
 * description, situation name and location, and three buttons. onCreate resolves the situation
 * name through SituationDao using the db field, opening it and closing it again before the layout
 * is set. In onClick, Rejeitar reopens that same db and inserts a CollectionRecord for the asset,
 * Editar forwards the record to Divergencia, and Aceitar just closes. Every button path ends with
 * finish().
 */
package br.gov.tordetra.coletorsiads;

import app.database.LocalDatabase;
import app.model.AssetRecord;
import app.model.CollectionRecord;
import app.model.InventoryOption;
import app.store.CollectionDao;
import app.store.SituationDao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

public class VisualizarDadosColetados extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created once in onCreate and opened only around each use.
     */
    private LocalDatabase db;

    /**
     * Must be present in the intent, since onCreate dereferences it without a null check.
     */
    private AssetRecord inventario;

    /**
     * Listener - clique em buttons
     *
     * @param src
     */
    @Override
    public void onClick(View src) {

        Globals globalVariables;

        switch (src.getId()) {
            case R.id.btnRejeitar:
                globalVariables = (Globals) getApplication();
                db.open();
                CollectionDao colecaoDAO = new CollectionDao(getApplicationContext());
                CollectionRecord colecao = new CollectionRecord();
                // The inventory id is narrowed with intValue before it is stored.
                colecao.setIdInventario(inventario.getInventoryId().intValue());
                colecao.setPatrimonio(inventario.getPatrimonio());
                colecao.setCpfColetor(globalVariables.getCpf());
                colecao.setNomeColetor(globalVariables.getNomeColetor());
                // The collection timestamp is the device's current time when the button is tapped.
                colecao.setDataColeta(new Date());
                // Both integer flags are stored as 0 for this record.
                colecao.setDivergencia(0);
                colecao.setEnviado(0);
                colecaoDAO.insert(colecao, db);
                db.close();

                Toast.makeText(getApplicationContext(), R.string.mensagem_exclusao_com_sucesso,
                        Toast.LENGTH_LONG).show();
                finish();
                break;

            case R.id.btnEditar:
                Intent editar = new Intent(getApplicationContext(), Divergencia.class);
                // The same record object is passed on, and this screen finishes so Back does not
                // return to it.
                editar.putExtra("inventario", inventario);
                startActivity(editar);
                finish();
                break;
            case R.id.btnAceitar:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Inicializa o banco de dados
        db = new LocalDatabase(getApplicationContext());
        db.open();

        // Recupera o objeto serializable do Intent
        inventario = (AssetRecord) getIntent().getSerializableExtra("inventario");

        // Consulta o banco de dados para recuperar a situacao
        SituationDao situationDao = new SituationDao(getApplicationContext());
        // The situation id is looked up by its string form. A missing entry gives an empty label
        // further down instead of failing.
        InventoryOption situation = situationDao.findById(inventario.getSituacao().toString(), db);

        // The database is closed before any UI is built, so it is not held open while the screen
        // is shown.
        db.close();

        setContentView(R.layout.activity_visualizar_dados_coletados);
        // The Up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Inicializa variaveis da interface grafica
        TextView lblPatrimonio = (TextView) findViewById(R.id.lblPatrimonio);
        TextView lblNome = (TextView) findViewById(R.id.lblNome);
        TextView lblSituacao = (TextView) findViewById(R.id.lblSituacao);
        TextView lblLocalizacao = (TextView) findViewById(R.id.lblLocalizacao);

        // Botoes da tela
        Button btnAceitar = (Button) findViewById(R.id.btnAceitar);
        Button btnEditar = (Button) findViewById(R.id.btnEditar);
        Button btnRejeitar = (Button) findViewById(R.id.btnRejeitar);

        // Preenche campos da tela com dados recuperados da colecao
        lblPatrimonio.setText(inventario.getPatrimonio());
        lblNome.setText(inventario.getDescricao());
        lblSituacao.setText(situation != null ? situation.getName() : "");
        lblLocalizacao.setText(inventario.getLocalizacao());

        btnRejeitar.setOnClickListener(VisualizarDadosColetados.this);
        btnAceitar.setOnClickListener(VisualizarDadosColetados.this);
        btnEditar.setOnClickListener(VisualizarDadosColetados.this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Tapping Up finishes the screen, and the item is still passed to super.
            case android.R.id.home:
                // parent menu icon has been tapped
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
