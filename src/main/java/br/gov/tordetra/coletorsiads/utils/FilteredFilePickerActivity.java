/*
 * Opens a file picker that uses SiadsFileFilter as its fragment. It starts in the caller's path
 * or, when that path is null, in the app files path from PrefsStore. Every other picker option is
 * passed through unchanged.
 */
package br.gov.tordetra.coletorsiads.utils;

import app.siads.PrefsStore;
import app.siads.SiadsFileFilter;

import android.annotation.SuppressLint;

import com.nononsenseapps.filepicker.AbstractFilePickerActivity;
import com.nononsenseapps.filepicker.AbstractFilePickerFragment;

import java.io.File;

/**
 * The lint suppression covers the check that expects each Activity to be declared in the manifest.
 */
@SuppressLint("Registered")
public class FilteredFilePickerActivity extends AbstractFilePickerActivity<File> {

	@Override
	protected AbstractFilePickerFragment<File> getFragment(String startPath, int mode,
			boolean haveExtension, boolean useFirstLevel, boolean multiChoice,
			boolean showHiddens) {
		AbstractFilePickerFragment<File> fragment = new SiadsFileFilter();
		fragment.setArgs(
			startPath == null ? PrefsStore.getAppFilesPath(this) : startPath,
			mode,
			haveExtension,
			useFirstLevel,
			multiChoice,
			showHiddens
		);
		return fragment;
	}
}
