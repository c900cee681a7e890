/*
 * Shows the main menu as a list of four items, each with a label and an icon. Tapping an item
 * opens the next screen and passes a "destino" extra that names the chosen action. Import goes to
 * SelecionaModo. Collect, export and delete all go to SelecionarInventario, which the extra tells
 * apart.
 */
package br.gov.tordetra.coletorsiads;

import app.adapters.ImageItem;
import app.adapters.ImageListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Menu principal: importar, coletar, exportar e excluir inventarios.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The order of these items must match the positions in onItemClick: 0 import, 1 collect, 2
        // export, 3 delete.
        ArrayList<ImageItem> itens = new ArrayList<>();
        itens.add(new ImageItem(getString(R.string.menu_importar), R.drawable.ic_menu_importar));
        itens.add(new ImageItem(getString(R.string.menu_coletar), R.drawable.ic_menu_coletar));
        itens.add(new ImageItem(getString(R.string.menu_exportar), R.drawable.ic_menu_exportar));
        itens.add(new ImageItem(getString(R.string.menu_excluir), R.drawable.ic_menu_excluir));

        // The layout must hold a ListView with the id android.R.id.list.
        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setAdapter(new ImageListAdapter(this, itens));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Position 0 is the only one that opens SelecionaModo; the default case covers position 3
        // and any other position, which all lead to deletion.
        switch (position) {
            case 0:
                intent = new Intent(getApplicationContext(), SelecionaModo.class).putExtra("destino", "inventario");
                break;
            case 1:
                intent = new Intent(getApplicationContext(), SelecionarInventario.class).putExtra("destino", "coletar");
                break;
            case 2:
                intent = new Intent(getApplicationContext(), SelecionarInventario.class).putExtra("destino", "exportar");
                break;
            default:
                intent = new Intent(getApplicationContext(), SelecionarInventario.class).putExtra("destino", "excluir");
                break;
        }
        startActivity(intent);
    }
}
