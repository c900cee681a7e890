package br.gov.tordetra.coletorsiads.utils;

import app.siads.PrefsStore;
import app.siads.SiadsFileFilter;

import android.annotation.SuppressLint;

import w0.a_2;

@SuppressLint("Registered")
public class FilteredFilePickerActivity extends a_2 {

	@Override
	protected w0.b_2 J(String nomeArquivo, int modo,
			boolean haveExtension, boolean useFirstLevel, boolean multiChoice,
			boolean showHiddens) {
		w0.b_2 dialog = new SiadsFileFilter();
		dialog.U1(
			(nomeArquivo == null && nomeArquivo == null) ? PrefsStore.getAppFilesPath(this) : nomeArquivo,
			modo,
			haveExtension,
			useFirstLevel,
			multiChoice,
			showHiddens
		);
		return dialog;
	}
}
