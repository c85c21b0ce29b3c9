/*
 * Hands SmartRefreshLayout a new ClassicsHeader for each layout that asks. It is declared abstract
 * with no abstract members, so it is used through a subclass.
 */
package refresh;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

/**
 * The header that every SmartRefreshLayout of the app gets: the classic pull-to-refresh header.
 */
public abstract class HeaderCreator implements DefaultRefreshHeaderCreator {

    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        // Each call builds a new header, because one view can be attached to only one parent
        // layout.
        return new ClassicsHeader(context);
    }
}
