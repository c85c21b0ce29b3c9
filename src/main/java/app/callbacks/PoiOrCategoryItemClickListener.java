/*
 * Serves two list click cases, chosen by mode, and casts target and payload to match. Mode 0
 * treats target as a MapActivity.PoiSearchListener and payload as a PoiResult, selects the tapped
 * POI and marks it on the map. Any other mode treats target as a ProductEditActivity and payload
 * as a list, writes the tapped name into seriesEdit and picks the brand with that name as the
 * selected category.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiResult;
import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.ui.activity.MapActivity;
import com.welberix.buyfriends.ui.activity.ProductEditActivity;

import java.util.ArrayList;

public final class PoiOrCategoryItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Cast according to mode; a type that does not match the mode throws ClassCastException on the
     * first click.
     */
    private final Object target;
    private final int mode;
    private final Object payload;

    /**
     * 创建一个点击监听器，根据模式和目标对象在运行时绑定具体行为。
     *
     * target        委托实现接收点击
     * payload        附加上下文，如搜索结果或列表数据
     * mode     选择分发的方法 (0 = 地图搜索项, 其他 = 产品分类列表)
     */
    public PoiOrCategoryItemClickListener(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View selectedView, int position, long id) {
        switch (mode) {
            case 0: {
                // 选中地图位置搜索结果中的一项，并把地图移动到该位置
                MapActivity.PoiSearchListener searchListener = (MapActivity.PoiSearchListener) target;
                PoiResult result = (PoiResult) payload;
                MapActivity activity = searchListener.activity;
                activity.searchInput.setText(activity.lastKeyword);
                // position indexes getAllPoi directly, so the adapter rows must be in the same
                // order as the search result.
                activity.selectedPoi = result.getAllPoi().get(position);
                LatLng location = activity.selectedPoi.location;
                // A new LatLng is built from the POI's coordinates instead of passing on the POI's
                // own object.
                activity.markLocation(new LatLng(location.latitude, location.longitude));
                break;
            }
            default: {
                // 选择一个商品分类并同步相关字段
                ProductEditActivity activity = (ProductEditActivity) target;
                ArrayList list = (ArrayList) payload;
                String name = (String) adapterView.getItemAtPosition(position);
                activity.seriesEdit.setText(name);
                activity.seriesEdit.setText(name);
                // Moves the cursor to the end of the inserted name; for example, a name of length
                // 4 puts it after the fourth character.
                activity.seriesEdit.setSelection(name.length());
                // The name is the suggestion tapped in the filtered list shown. Reads from
                // the brands are bounded by the payload size, and the last matching name
                // wins.
                for (int i = 0; i < list.size(); i++) {
                    if (name.equals(((CateDataBean.CateBean) activity.cateBean.getBrands().get(i)).getName())) {
                        activity.selectedCategory = (CateDataBean.CateBean) activity.cateBean.getBrands().get(i);
                    }
                }
                break;
            }
        }
    }
}
