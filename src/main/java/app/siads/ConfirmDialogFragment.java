/*
 * Yes/No confirmation dialog whose message, optional title and button actions are stored in fields
 * on the fragment. onCreateDialog reads these fields only when the dialog is built, so callers set
 * them before show(fm, tag).
 */
package app.siads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Diálogo de confirmação (Sim/Não) que executa uma ação para cada resposta
 */
public class ConfirmDialogFragment extends DialogFragment {

    /**
     * Either action may stay null; that button then only closes the dialog.
     */
    private Runnable positiveAction;
    private Runnable negativeAction;
    private String title;
    private String message;

    public void setPositiveAction(Runnable action) {
        this.positiveAction = action;
    }

    public void setNegativeAction(Runnable action) {
        this.negativeAction = action;
    }

    /**
     * Define a mensagem; o diálogo é exibido por show(fm, tag)
     */
    public void showMessage(String message) {
        // Leaves any title set earlier in place.
        this.message = message;
    }

    public void showTitledMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog closes itself after a button click, so the action does not
                        // need to dismiss it.
                        if (positiveAction != null) positiveAction.run();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (negativeAction != null) negativeAction.run();
                    }
                });
        // A null title gives a dialog with no title bar text.
        if (title != null) builder.setTitle(title);
        return builder.create();
    }
}
