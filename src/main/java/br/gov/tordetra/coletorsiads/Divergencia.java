package br.gov.tordetra.coletorsiads;

import app.model.AssetRecord;
import app.model.CollectionRecord;

import android.os.Bundle;

/**
 * Registra uma divergencia como uma nova coleta. Aberta pelo Coletar com "nrPatrimonio" (numero
 * nao encontrado no inventario) ou pela VisualizarDadosColetados com "inventario" (o bem). Prepara
 * a coleta e usa a tela e a gravacao de AlterarColeta com duplicado=true, que a insere.
 */
public class Divergencia extends AlterarColeta {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Globals globals = (Globals) getApplication();
        AssetRecord asset = (AssetRecord) getIntent().getSerializableExtra("inventario");

        CollectionRecord coleta = new CollectionRecord();
        coleta.setIdInventario(globals.getInventoryId().intValue());
        coleta.setPatrimonio(asset != null ? asset.getPatrimonio() : getIntent().getStringExtra("nrPatrimonio"));
        coleta.setCpfColetor(globals.getCpf());
        coleta.setNomeColetor(globals.getNomeColetor());
        // 1 mostra o numero na tela; a gravacao decide a divergencia pelos campos preenchidos
        coleta.setDivergencia(1);

        getIntent().putExtra("coleta", coleta).putExtra("duplicado", true);
        super.onCreate(savedInstanceState);
    }
}
