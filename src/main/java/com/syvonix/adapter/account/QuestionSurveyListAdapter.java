/*
 * Renders each AnswerListObj as a numbered title over a list of single-choice answer rows inflated
 * into ll_answer_container. The chosen answer per question lives in selectedViewMap, keyed by the
 * question's title and holding the tick ImageView, whose tag is the answer id. A tap on an answer
 * row un-ticks the stored image and stores the new one. Callers read the result through
 * getAnswerIds and getAnswerCount.
 */
package com.syvonix.adapter.account;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.AnswerListItem;
import com.syvonix.model.AnswerListObj;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.ResUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QuestionSurveyListAdapter extends BaseQuickAdapter<AnswerListObj, BaseViewHolder> {
    private List<AnswerListObj> mDatas;
    private Activity mContext;
    private int textViewWidth;
    private View.OnClickListener allTextListener;
    private boolean isHasData = true;
    private boolean isFocusAll;//是否显示全部
    private String postFromType = "00";
    /**
     * Two questions with the same title share one entry, so picking an answer in one replaces the
     * pick in the other.
     */
    private Map<String, View> selectedViewMap;

    public QuestionSurveyListAdapter(Activity context, @LayoutRes int layoutResId, @Nullable List<AnswerListObj>
            mData) {
        super(layoutResId, mData);
        mDatas = mData;
        mContext = context;
        textViewWidth = DensityUtils.getWindowWidth(mContext) - ((int) ResUtil.getResDimen(mContext, R.dimen
                .app_margin) * 2);
        selectedViewMap = new HashMap<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerListObj item) {
        // Subtracting the header count makes the first data row index 0 even when headers are
        // added.
        int itemPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
        // Numbering starts at 1 from the position after any header, so the first question shows "1、".
        helper.setText(R.id.tv_title, (itemPosition + 1) + "、" + item.getTitle());
        buildAnswer((LinearLayout) helper.getView(R.id.ll_answer_container), item.getAnswerList(), item.getTitle());
    }

    private void buildAnswer(ViewGroup answerContainer, List<AnswerListItem> answerList, final String key) {
        // Clears answer rows left by the previous item bound to this recycled holder; without it
        // answers would pile up.
        answerContainer.removeAllViews();
        for (int i = 0; i < answerList.size(); i++) {
            AnswerListItem answerItem = answerList.get(i);
            View answerView = View.inflate(mContext, R.layout.view_question_survey_answer, null);
            RelativeLayout rl_item_answer = (RelativeLayout) answerView.findViewById(R.id.rl_item_answer);
            final TextView tv_answer = (TextView) answerView.findViewById(R.id.tv_answer);
            final ImageView iv_select = (ImageView) answerView.findViewById(R.id.iv_select);
            View view_survey_answer = answerView.findViewById(R.id.view_survey_answer);
            tv_answer.setText(answerItem.getAnswerDetail());
            tv_answer.setTag(answerItem.getAnswerId());
            // The image's tag is what getAnswerIds later reads back.
            iv_select.setTag(answerItem.getAnswerId());
            // Rebinding inflates fresh views, so a stored selection is matched by answer id; on a
            // match the new image is ticked and replaces the stale one in the map, so later clicks
            // clear the image actually on screen.
            View selectedView = selectedViewMap.get(key);
            if (selectedView != null && selectedView.getTag().equals(iv_select.getTag())) {
                iv_select.setImageResource(R.mipmap.img_cb_select_s);
                selectedViewMap.put(key, iv_select);
            }
            // The divider under the last answer is hidden; every answer view is freshly inflated,
            // so the others keep the layout's default.
            if (i == (answerList.size() - 1)) {
                view_survey_answer.setVisibility(View.GONE);
            }
            rl_item_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the stored image is the one just tapped, it is cleared and then ticked
                    // again, so it stays selected.
                    if ((ImageView) selectedViewMap.get(key) != null) {
                        // 清除上一个view
                        ((ImageView) selectedViewMap.get(key)).setImageResource(R.mipmap.img_cb_select_un);
                    }
                    iv_select.setImageResource(R.mipmap.img_cb_select_s);
                    selectedViewMap.put(key, iv_select);
                }
            });
            answerContainer.addView(answerView, i);
        }
    }

    public View.OnClickListener getAllTextListener() {
        return allTextListener;
    }

    public void setAllTextListener(View.OnClickListener allTextListener) {
        this.allTextListener = allTextListener;
    }

    public int getTextViewWidth() {
        return textViewWidth;
    }

    public void setTextViewWidth(int textViewWidth) {
        this.textViewWidth = textViewWidth;
    }

    public boolean isFocusAll() {
        return isFocusAll;
    }

    public void setFocusAll(boolean focusAll) {
        isFocusAll = focusAll;
    }

    public String getPostFromType() {
        return postFromType;
    }

    public void setPostFromType(String postFromType) {
        this.postFromType = postFromType;
    }

    /**
     * Joins the stored answer ids with commas and no trailing one, so answers 5 and 9 give "5,9"
     * or "9,5", because HashMap order is not question order. A null or empty map gives an empty
     * string.
     */
    public String getAnswerIds() {
        StringBuilder answerIds = new StringBuilder();
        if (selectedViewMap != null) {
            Set<Map.Entry<String, View>> entries = selectedViewMap.entrySet();
            int size = entries.size();
            int index = 0;
            for (Map.Entry<String, View> entry : entries) {
                if (index == (size - 1)) {
                    answerIds.append(entry.getValue().getTag().toString());
                } else {
                    answerIds.append(entry.getValue().getTag().toString() + ",");
                }
                index = index + 1;
            }
        }
        return answerIds.toString();
    }

    public Map<String, View> getSelectedViewMap() {
        return selectedViewMap;
    }

    /**
     * getAnswerIds accepts a null map, but getAnswerCount and answer binding dereference it, so
     * pass a non-null map.
     */
    public void setSelectedViewMap(Map<String, View> selectedViewMap) {
        this.selectedViewMap = selectedViewMap;
    }

    /**
     * Counts questions with a stored answer, that is, distinct titles, not answer rows.
     */
    public int getAnswerCount() {
        return selectedViewMap.entrySet().size();
    }
}
