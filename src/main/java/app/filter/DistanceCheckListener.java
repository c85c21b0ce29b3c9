/*
 * Turns a checked radio button in the distance filter dialog into a fixed distance and passes it
 * to the dialog: rb_01 gives 10, rb_02 gives 50, rb_03 gives 100 and rb_04 gives 500.
 */
package app.filter;

import android.widget.CompoundButton;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.ui.dialog.FilterDistanceDialog;

public final class DistanceCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public final FilterDistanceDialog dialog;

    public DistanceCheckListener(FilterDistanceDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked)
    {
        // Unchecking also fires this callback, so only the newly checked button updates the
        // selection; any other id leaves it unchanged.
        if (!checked)
        {
            return;
        }
        if (button.getId() == R.id.rb_01)
        {
            dialog.updateSelection(10);
        }
        else if (button.getId() == R.id.rb_02)
        {
            dialog.updateSelection(50);
        }
        else if (button.getId() == R.id.rb_03)
        {
            dialog.updateSelection(100);
        }
        else if (button.getId() == R.id.rb_04)
        {
            dialog.updateSelection(500);
        }
    }
}
