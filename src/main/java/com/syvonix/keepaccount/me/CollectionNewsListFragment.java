/*
 * Shows a single news list page inside ll_news_container. It inflates frag_newslist, hands that
 * view to a ViewPager_SingleView built with ConstanceValue.FRAG_HOME and "03", adds the view at
 * full size, and then starts the first load with onRefresh.
 */
package com.syvonix.keepaccount.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvonix.base.BaseFragment;
import com.syvonix.fragment.view.ViewPager_SingleView;
import com.syvonix.keepaccount.R;
import com.syvonix.utils.ConstanceValue;

public class CollectionNewsListFragment extends BaseFragment {

    @BindView(R.id.ll_news_container)
    LinearLayout ll_news_container;

    @Override
    protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.frag_collection_news_list, null);
    }

    @Override
    protected void bindViews(View convertView) {
        ButterKnife.bind(this, convertView);
    }

    @Override
    protected void processLogic() {
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        View pagerView = LayoutInflater.from(mContext).inflate(R.layout.frag_newslist, null);
        pagerView.setTag((boolean) (false));

        // initView receives the inflated pagerView, so it has to run before the view is added and
        // refreshed.
        ViewPager_SingleView mFrameViewPager_SingleView = new ViewPager_SingleView(mContext, ConstanceValue.FRAG_HOME, "03");
        mFrameViewPager_SingleView.initView(pagerView);

        ll_news_container.addView(pagerView, llParams);

        mFrameViewPager_SingleView.onRefresh();

    }
}
