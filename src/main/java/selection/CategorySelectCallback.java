/*
 * Maps the picked name back to its CateBean by name, and writes both the bean and the name into
 * the editor.
 */
package selection;

import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.ui.activity.ProductEditActivity;

import java.util.List;

import picker.ImagePickCallback;

/**
 * The category picked in the product editor's category list becomes the editor's category and fills its field.
 */
public final class CategorySelectCallback implements ImagePickCallback {
    public final ProductEditActivity activity;
    public final List<CateDataBean.CateBean> categories;

    public CategorySelectCallback(ProductEditActivity activity, List<CateDataBean.CateBean> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public void onSelect(String value) {
        // There is no break, so if several categories share the name the last one is kept. If none
        // matches, cateBean keeps its earlier value.
        for (CateDataBean.CateBean category : categories) {
            if (category.getName().equals(value)) {
                activity.cateBean = category;
            }
        }
        // The text is set even when no category matched the name.
        activity.categoryEdit.setText(value);
    }
}
