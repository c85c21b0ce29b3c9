/*
 * A dialog button listener whose onClick ignores the dialog and button index and takes no action.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
