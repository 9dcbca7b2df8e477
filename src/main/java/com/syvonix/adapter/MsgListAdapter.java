/*
 * Binds message-list rows (title text and icon) and overlays a numeric badge on the first five
 * rows, using counts kept in badgeMap keyed by row position. convert picks the BadgeView cached
 * for that position, or builds it lazily if it does not exist yet. When badgeMap has an entry for
 * the position, setBadge then decides whether to show the text, cap it at "99+", or hide the
 * badge. Callers update badgeMap, or replace it via setBadgeMap, and then rebind rows for new
 * counts to appear.
 */
package com.syvonix.adapter;

import android.view.Gravity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.MsgList;
import com.syvonix.view.BadgeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgListAdapter extends BaseQuickAdapter<MsgList, BaseViewHolder> {

    /**
     * One badge per row position 0 to 4, each created on the first bind of that position and
     * attached to the badge view of the holder bound at that time; later binds reuse it.
     */
    BadgeView sizeBadge01;
    BadgeView sizeBadge02;
    BadgeView sizeBadge03;
    BadgeView sizeBadge04;
    BadgeView sizeBadge05;

    /**
     * Maps layout position to badge text; positions with no entry leave their badge untouched, and
     * a null map skips badges entirely.
     */
    public Map<Integer, String> badgeMap = new HashMap<>();
    public Map<Integer, String> getBadgeMap() {
        return badgeMap;
    }

    public void setBadgeMap(Map<Integer, String> badgeMap) {
        this.badgeMap = badgeMap;
    }

    public MsgListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MsgList bean) {
        baseViewHolder.setText(R.id.itemMsgList_tv, bean.getTitle())
                .setImageResource(R.id.itemMsgList_image, bean.getPicRes());


        // Layout position selects the badge, so rows beyond index 4 fall to the default branch and
        // get no badge.
        int position = baseViewHolder.getLayoutPosition();
        BadgeView sizeBadge = null;

        switch (position) {
            case 0:
                if (sizeBadge01 == null) {
                    sizeBadge01 = new BadgeView(mContext, baseViewHolder.getView(R.id.itemMsgList_badgeTv));
                    sizeBadge01.setTextSize(12);
                    sizeBadge01.setGravity(Gravity.CENTER);
                }
                sizeBadge = sizeBadge01;
                break;
            case 1:
                if (sizeBadge02 == null) {
                    sizeBadge02 = new BadgeView(mContext, baseViewHolder.getView(R.id.itemMsgList_badgeTv));
                    sizeBadge02.setTextSize(12);
                    sizeBadge02.setGravity(Gravity.CENTER);
                }

                sizeBadge = sizeBadge02;
                break;
            case 2:
                if (sizeBadge03 == null) {
                    sizeBadge03 = new BadgeView(mContext, baseViewHolder.getView(R.id.itemMsgList_badgeTv));
                    sizeBadge03.setTextSize(12);
                    sizeBadge03.setGravity(Gravity.CENTER);
                }

                sizeBadge = sizeBadge03;
                break;
            case 3:
                if (sizeBadge04 == null) {
                    sizeBadge04 = new BadgeView(mContext, baseViewHolder.getView(R.id.itemMsgList_badgeTv));
                    sizeBadge04.setTextSize(12);
                    sizeBadge04.setGravity(Gravity.CENTER);
                }
                sizeBadge = sizeBadge04;
                break;
            case 4:
                if (sizeBadge05 == null) {
                    sizeBadge05 = new BadgeView(mContext, baseViewHolder.getView(R.id.itemMsgList_badgeTv));
                    sizeBadge05.setTextSize(12);
                    sizeBadge05.setGravity(Gravity.CENTER);
                }
                sizeBadge = sizeBadge05;
                break;
            default:
                break;
        }

        if (sizeBadge != null) {
            if (badgeMap != null) {
                if (badgeMap.containsKey(position)) {
                    setBadge(sizeBadge, badgeMap.get(position));
                }
            }
        }
    }

    private void setBadge(BadgeView sizeBadge, String num) {
        // Null, the text "null", empty and "0" all count as no count and hide a badge that is
        // currently shown.
        if (num != null && !num.equals("null") && !num.equals("") && !num.equals("0")) {
            try {
                // Numeric text above 99 is capped, e.g. "150" shows "99+" while "42" shows as is.
                if (Integer.parseInt(num) > 99) {
                    sizeBadge.setText("99+");
                    sizeBadge.show();
                } else {
                    sizeBadge.setText(num);
                    sizeBadge.show();
                }
            } catch (Exception e) {
                sizeBadge.setText(num);
                sizeBadge.show();
            }
        } else {

            if (sizeBadge.isShown()) {
                sizeBadge.hide();
            }
        }
    }

}
