/*
 * Renders a search screen that mixes section titles, numbered recommendations and history records
 * in one list, choosing the layout by each item's type. Recommendation and record rows report
 * clicks through itemSearchListener, which must be set with setItemSearchListener before a click
 * arrives. Each click handler reads the row's layout position at click time rather than bind time,
 * so the position reflects the list as it is when tapped. getMyChannelSize counts the
 * recommendation items in the current data.
 */
package com.syvonix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.listener.ItemSearchListener;
import com.syvonix.model.Search;

import java.util.List;

public class SearchAdapter2 extends BaseMultiItemQuickAdapter<Search, BaseViewHolder> {

    private RecyclerView mRecyclerView;

    ItemSearchListener itemSearchListener;

    public void setItemSearchListener(ItemSearchListener itemSearchListener) {
        this.itemSearchListener = itemSearchListener;
    }

    Context context;

    public SearchAdapter2(Context context, List<Search> data) {
        super(data);
        this.context = context;
        // Types 1 and 2 share the title layout and differ only in the spacer view; 3 is a
        // recommendation row and 4 a history record.
        addItemType(1, R.layout.item_search_title);
        addItemType(3, R.layout.item_search_recommend);
        addItemType(2, R.layout.item_search_title);
        addItemType(4, R.layout.item_search_record);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mRecyclerView = (RecyclerView) parent;
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, Search search) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                // Type 1 titles remove the spacer view from layout, while type 2 titles keep it
                // visible.
                baseViewHolder.setText(R.id.itemSearchTitle_titleNameTv, search.getTitle())
                        .setGone(R.id.itemSearchTitle_emptyview, false);
                break;

            case 3:

                int textColor = context.getResources().getColor(R.color.gray_txt);
                // The serial number is the layout position itself, so with a title at position 0
                // the first recommendation reads 1 and takes the num01 color; positions above 3
                // stay gray.
                switch (baseViewHolder.getLayoutPosition()) {
                    case 1:
                        textColor = context.getResources().getColor(R.color.num01);
                        break;
                    case 2:
                        textColor = context.getResources().getColor(R.color.num02);
                        break;
                    case 3:
                        textColor = context.getResources().getColor(R.color.num03);
                        break;
                    default:
                        break;
                }

                // Concatenating with an empty string turns a null title into the text "null".
                baseViewHolder.setText(R.id.itemSearchRecommend_serialnumTv, String.valueOf(baseViewHolder.getLayoutPosition()))
                        .setTextColor(R.id.itemSearchRecommend_serialnumTv, textColor)
                        .setText(R.id.itemSearchRecommend_titleTv, "" + search.getTitle())
                        .setOnClickListener(R.id.itemSearchRecommend_view, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int currentPosition = baseViewHolder.getLayoutPosition();
                                // The listener receives the layout position, which counts title
                                // rows too, not an index among recommendations only.
                                itemSearchListener.addRecord(currentPosition);
                            }
                        });
                break;

            case 2:
                baseViewHolder.setText(R.id.itemSearchTitle_titleNameTv, search.getTitle())
                        .setVisible(R.id.itemSearchTitle_emptyview, true);
                break;

            case 4:
                baseViewHolder.setText(R.id.itemSearchRecord_titleTv, "" + search.getTitle())
                        .setOnClickListener(R.id.itemSearchRecord_deleteImage, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int currentPosition = baseViewHolder.getLayoutPosition();
                                // Delete taps hand the record's current layout position to the
                                // listener's removeItem.
                                itemSearchListener.removeItem(currentPosition);
                            }
                        })
                        .setOnClickListener(R.id.itemSearchRecord_titleTv, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int currentPosition = baseViewHolder.getLayoutPosition();
                            }
                        });
                break;
            default:
                break;
        }
    }

    public int getMyChannelSize() {
        // Linear scan over mData that returns 0 for an empty list; items of types 1, 3, 3, 2, 4
        // give 2.
        int myCacheSize = 0;
        for (int i = 0; i < mData.size(); i++) {
            Search item = mData.get(i);
            if (item.getItemType() == 3)
                myCacheSize++;
        }
        return myCacheSize;
    }
}
