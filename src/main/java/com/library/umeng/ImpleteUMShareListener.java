/*
 * Adapts the UMeng share callbacks to app feedback. Each outcome shows a short toast and errors
 * are also logged. Only a successful share is passed on, to an optional ShareListener, together
 * with the tag set through setShareType.
 */
package com.library.umeng;

import android.content.Context;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.LogUtil;

/**
 * Shows a toast for each share outcome and notifies the listener on success.
 */
public class ImpleteUMShareListener implements UMShareListener {
    /**
     * Tag passed back to shareSuccess unchanged. It stays null unless setShareType is called
     * before the share completes.
     */
    String shareType;
    public ShareListener shareListener;

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    Context mContext;

    public ImpleteUMShareListener(Context context) {
        mContext = context;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        CustomToast.showToast(mContext, "分享成功");
        // The listener is optional, so a success with none registered only shows the toast.
        if (shareListener != null) {
            shareListener.shareSuccess(shareType);
        }

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        CustomToast.showToast(mContext, "分享失败");
        LogUtil.d("cpt_share_error = " + throwable.getMessage() + "," + throwable.getLocalizedMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        CustomToast.showToast(mContext, "分享取消");

    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface ShareListener {
        void shareSuccess(String shareType);
    }
}
