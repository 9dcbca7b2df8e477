// Stand-in for ultra-ptr (in.srain.cube.views.ptr) with this app's added Mode, written from this app's calls; not the library's code.
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Lets a pull start only while the content is scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }
}
