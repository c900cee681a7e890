package br.gov.tordetra.coletorsiads.utils;

import app.siads.PrefsStore;
import app.siads.SiadsFileFilter;

import android.annotation.SuppressLint;

import com.nononsenseapps.filepicker.AbstractFilePickerActivity;
import com.nononsenseapps.filepicker.AbstractFilePickerFragment;

import java.io.File;

@SuppressLint("Registered")
public class FilteredFilePickerActivity extends AbstractFilePickerActivity<File> {

	@Override
	protected AbstractFilePickerFragment<File> getFragment(String nomeArquivo, int modo,
			boolean haveExtension, boolean useFirstLevel, boolean multiChoice,
			boolean showHiddens) {
		AbstractFilePickerFragment<File> dialog = new SiadsFileFilter();
		dialog.setArgs(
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
