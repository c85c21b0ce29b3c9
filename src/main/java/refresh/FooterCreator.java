/*
 * Hands SmartRefreshLayout a new ClassicsFooter for each layout that asks. It is declared abstract
 * with no abstract members, so it is used through a subclass.
 */
package refresh;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

/**
 * The footer that every SmartRefreshLayout of the app gets: the classic load-more footer.
 */
public abstract class FooterCreator implements DefaultRefreshFooterCreator {

    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        // Each call builds a new footer, since one view can sit in only one parent layout.
        return new ClassicsFooter(context);
    }
}
