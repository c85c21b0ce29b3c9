/*
 * When the model field gains focus and the chosen category has models, filters the shared brand
 * dialog to the models matching the field's text, and anchors it under the field if it is not
 * already open.
 */
package app.callbacks;

import android.view.View;

import app.camera.DialogCallback;
import app.popup.PopupOptions;

import com.welberix.buyfriends.ui.activity.ProductEditActivity;
import com.welberix.buyfriends.ui.dialog.BrandSelectDialog;

/**
 * Focus on the editor's model field lists the chosen brand's models under the field, filtered by its text.
 */
public final class BrandFocusListener implements View.OnFocusChangeListener {
    private final ProductEditActivity activity;

    public BrandFocusListener(ProductEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus, having no chosen category, or a category without models leaves everything
        // as it is.
        if (!hasFocus || activity.selectedCategory == null || activity.selectedCategory.getProductModels().isEmpty()) {
            return;
        }
        if (activity.brandDialog == null) {
            // Made once and kept on the activity, so later focus changes reuse the same dialog.
            activity.brandDialog = new BrandSelectDialog(activity, new DialogCallback(10, activity));
        }
        activity.brandDialog.setFilterStr(activity.modelEdit.getText().toString());
        activity.brandDialog.applyFilter(BrandSelectDialog.SelectType.Model, activity.selectedCategory);
        // An already open dialog is only refiltered, and one with no matching models stays closed.
        if (!activity.brandDialog.isShow() && activity.brandDialog.hasModelItems()) {
            PopupOptions popupOptions = new PopupOptions();
            popupOptions.anchorView = activity.modelEdit;
            activity.brandDialog.popupInfo = popupOptions;
            activity.brandDialog.show();
        }
    }
}
