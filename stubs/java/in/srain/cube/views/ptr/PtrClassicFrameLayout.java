// Stand-in for ultra-ptr (in.srain.cube.views.ptr) with this app's added Mode, written from this app's calls; not the library's code.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * PtrFrameLayout with a text header that follows the pull.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    /**
     * The header here is a single TextView whose text follows the pull state; the library's
     * classic header also shows a rotating arrow, a progress spinner and the time of the last
     * refresh.
     */
    private TextView mHeaderText;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setHeight((int) (60 * getResources().getDisplayMetrics().density));
        mHeaderText.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setHeaderView(mHeaderText);
    }

    @Override
    protected void onPullStateChanged(int state) {
        switch (state) {
            case STATE_PULLING:
                mHeaderText.setText(isPullToRefresh() ? "下拉刷新" : "下拉刷新，松开后刷新");
                break;
            case STATE_RELEASE_TO_REFRESH:
                mHeaderText.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                mHeaderText.setText("正在刷新...");
                break;
            case STATE_COMPLETE:
                mHeaderText.setText("刷新完成");
                break;
        }
    }
}
