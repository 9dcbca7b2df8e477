// Stand-in for ultra-ptr (in.srain.cube.views.ptr) with this app's added Mode, written from this app's calls; not the library's code.
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Asked whether a pull may start, and told when a refresh begins.
 */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
