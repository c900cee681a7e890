/*
 * Lets the user choose between an online card (card_siads) and a local card (card_local) for
 * either importing an inventory or exporting a collection. onCreate wires both cards to onClick
 * and reads the "destino" extra. onClick then combines the tapped card with destino to pick one of
 * four target activities, so destino has to be set before any click.
 */
package br.gov.tordetra.coletorsiads;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class SelecionaModo extends AppCompatActivity implements View.OnClickListener {

    CardView cardOnline;
    CardView cardOffline;

    /**
     * Only the value "inventario" is tested; any other value, such as the "exportar" sent by
     * SelecionarInventario, selects the export screens.
     */
    private String destino;

    @Override
    public void onClick(View view) {
        // Each card checks destino. For example, card_siads with "inventario" opens
        // ImportarInventarioOnLine, and card_local with "exportar" opens ExportarColeta.
        switch (view.getId()) {
            case R.id.card_siads:
                if (destino.equals("inventario")) {
                    startActivity(new Intent(getApplicationContext(), ImportarInventarioOnLine.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), ExportarColetaOnLine.class));
                }
                break;
            case R.id.card_local:
                if (destino.equals("inventario")) {
                    startActivity(new Intent(getApplicationContext(), ImportarInventario.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), ExportarColeta.class));
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seleciona_modo);

        cardOnline = (CardView) findViewById(R.id.card_siads);
        cardOffline = (CardView) findViewById(R.id.card_local);

        cardOnline.setOnClickListener(this);
        cardOffline.setOnClickListener(this);

        Intent intent = getIntent();
        // The "inventario" default applies only when there is no intent. If the intent has no
        // "destino" extra, getStringExtra returns null instead.
        destino = intent!=null?intent.getStringExtra("destino"):"inventario";
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.seleciona_modo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true consumes the settings item without doing anything else.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
