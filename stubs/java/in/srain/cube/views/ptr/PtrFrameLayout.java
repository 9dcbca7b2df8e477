// Stand-in for ultra-ptr (in.srain.cube.views.ptr) with this app's added Mode, written from this app's calls; not the library's code.
package in.srain.cube.views.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Hosts one content view (its child from XML) under an optional header. Pulling the content
 * down past the refresh distance starts a refresh: the PtrHandler's onRefreshBegin is called and
 * the header stays until refreshComplete().
 */
public class PtrFrameLayout extends ViewGroup {

    /** Which pulls the layout takes. Only the pull-down (REFRESH, BOTH) has a handler call here. */
    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    protected static final int STATE_RESET = 0;
    protected static final int STATE_PULLING = 1;
    protected static final int STATE_RELEASE_TO_REFRESH = 2;
    protected static final int STATE_REFRESHING = 3;
    protected static final int STATE_COMPLETE = 4;

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private Mode mMode = Mode.REFRESH;

    private float mResistance = 1.7f;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    private int mDurationToClose = 200;
    private int mDurationToCloseHeader = 1000;
    private boolean mPullToRefresh = false;
    private boolean mKeepHeaderWhenRefresh = true;
    private boolean mDisableWhenHorizontalMove = false;

    private final int mTouchSlop;
    private final int mDefaultHeaderHeight;
    private int mState = STATE_RESET;
    private float mOffset;
    private float mDownX, mDownY, mLastY;
    private boolean mPulling, mHorizontalBlocked;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                mContent = getChildAt(i);
            }
        }
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, 0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    /** true: refresh as soon as the pull reaches the distance; false: on release. */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public boolean isPullToRefresh() {
        return mPullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    /** true: a mainly horizontal drag never starts a pull. */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /** Closes the header after a refresh; ignored when no refresh is running. */
    public void refreshComplete() {
        if (mState != STATE_REFRESHING) {
            return;
        }
        setState(STATE_COMPLETE);
        animateTo(0, mDurationToCloseHeader);
    }

    /** Called when the pull state changes, for headers that show it. */
    protected void onPullStateChanged(int state) {
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            onPullStateChanged(state);
        }
    }

    private int getHeaderHeight() {
        return mHeaderView != null && mHeaderView.getMeasuredHeight() > 0
                ? mHeaderView.getMeasuredHeight() : mDefaultHeaderHeight;
    }

    private int getRefreshDistance() {
        return (int) (getHeaderHeight() * mRatioOfHeaderHeightToRefresh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + (int) mOffset;
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
    }

    private void moveTo(float offset) {
        int delta = (int) offset - (int) mOffset;
        mOffset = offset;
        if (delta != 0) {
            if (mHeaderView != null) {
                mHeaderView.offsetTopAndBottom(delta);
            }
            if (mContent != null) {
                mContent.offsetTopAndBottom(delta);
            }
            invalidate();
        }
    }

    private void animateTo(final int target, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (target == 0 && mState != STATE_REFRESHING) {
                    setState(STATE_RESET);
                }
            }
        });
        mAnimator.start();
    }

    private void startRefresh() {
        setState(STATE_REFRESHING);
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private boolean canPullDown() {
        return (mMode == Mode.REFRESH || mMode == Mode.BOTH) && mPtrHandler != null
                && mState != STATE_REFRESHING && mState != STATE_COMPLETE
                && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                mPulling = false;
                mHorizontalBlocked = false;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (!mPulling) {
                    float totalDx = ev.getX() - mDownX;
                    float totalDy = ev.getY() - mDownY;
                    if (mDisableWhenHorizontalMove && !mHorizontalBlocked
                            && Math.abs(totalDx) > mTouchSlop && Math.abs(totalDx) > Math.abs(totalDy)) {
                        mHorizontalBlocked = true;
                    }
                    if (mHorizontalBlocked || totalDy <= mTouchSlop || !canPullDown()) {
                        return super.dispatchTouchEvent(ev);
                    }
                    mPulling = true;
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    setState(STATE_PULLING);
                }
                moveTo(Math.max(0, mOffset + dy / mResistance));
                if (mOffset >= getRefreshDistance()) {
                    if (mPullToRefresh) {
                        startRefresh();
                    } else {
                        setState(STATE_RELEASE_TO_REFRESH);
                    }
                } else if (mState == STATE_RELEASE_TO_REFRESH) {
                    setState(STATE_PULLING);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mPulling) {
                    return super.dispatchTouchEvent(ev);
                }
                mPulling = false;
                if (mState == STATE_RELEASE_TO_REFRESH) {
                    startRefresh();
                }
                if (mState == STATE_REFRESHING && mKeepHeaderWhenRefresh) {
                    animateTo(getHeaderHeight(), mDurationToClose);
                } else {
                    animateTo(0, mDurationToClose);
                }
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
