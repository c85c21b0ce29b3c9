/*
 * Header click handler for NearbyFragment: the action code chosen at construction decides, on each
 * click, whether the map picker or the search screen opens.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welberix.buyfriends.ui.activity.MapActivity;
import com.welberix.buyfriends.ui.activity.SearchActivity;

public final class HeaderClickListener implements View.OnClickListener {
    public final int action;
    public final NearbyFragment host;

    public HeaderClickListener(NearbyFragment fragment, int type) {
        this.action = type;
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        // Action 0 opens MapActivity with the fragment's current address under "obj" and waits for
        // a result with request code 101. Any other value opens SearchActivity.
        switch (action) {
            case 0:
                NearbyFragment fragment = host;
                Intent intent = new Intent(fragment.getActivity(), MapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("obj", fragment.address);
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, 101);
                break;
            default:
                host.openActivity(SearchActivity.class);
                break;
        }
    }
}
