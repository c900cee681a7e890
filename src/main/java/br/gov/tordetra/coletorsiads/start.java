/*
 * Loading screen. onCreate shows activity_carregar and runs LoadTask. The task shows dialog 0,
 * opens and closes a LocalDatabase on a background thread, then dismisses the dialog and starts
 * MainActivity. onStop finishes this activity, so it drops out of the back stack once MainActivity
 * covers it.
 */
package br.gov.tordetra.coletorsiads;

import app.database.LocalDatabase;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

public class start extends Activity {
	
	
	public class LoadTask extends AsyncTask<Integer, Integer, Void> {
		
		/**
		 * Nothing is read; the database is opened and closed only so that open() runs off the main
		 * thread.
		 */
		protected Void prepararBanco(Integer... args) {
			LocalDatabase db = new LocalDatabase(getApplicationContext());
			db.open();
			db.close();
			
			return null;
		}
		
		/**
		 * Runs on the UI thread. The id 0 must match the showDialog(0) in onPreExecute.
		 */
		protected void finalizarCarregamento(Void result) {
			dismissDialog(0);
			abrirMainActivity();
		}
		
		@Override
		protected Void doInBackground(Integer... args) {
			return prepararBanco(args);
		}
		
		@Override
		protected void onPostExecute(Void result) {
			finalizarCarregamento(result);
		}
		
		@Override
		protected void onPreExecute() {
			showDialog(0);
		}
	}
	
	public void abrirMainActivity() {
		Intent intent = new Intent(this,MainActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carregar);
		LoadTask loader = new LoadTask();
		loader.execute();
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		
		// Only id 0 creates a dialog; any other id returns null. The dialog is not cancelable, so
		// the user cannot dismiss it while loading.
		switch (id) {
		
			case 0: // Modal de progresso
				ProgressDialog dialog = new ProgressDialog(this);
				dialog.setMessage("Carregando...");
				dialog.setIndeterminate(false);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.setCancelable(false);
				dialog.show();
				
				return dialog;
		}
		
		return null;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Once another activity hides this one, it is finished, so Back never returns to the
		// loading screen.
		finish();
	}
	
}
