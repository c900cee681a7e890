package app.siads;

import com.nononsenseapps.filepicker.FilePickerFragment;

import java.io.File;

/**
 * Seletor de arquivos que mostra só pastas e arquivos do coletor (.siads)
 */
public class SiadsFileFilter extends FilePickerFragment {

    public static final String EXTENSION = ".siads";

    @Override
    protected boolean isItemVisible(File file) {
        return super.isItemVisible(file) && (file.isDirectory() || file.getName().endsWith(EXTENSION));
    }
}
