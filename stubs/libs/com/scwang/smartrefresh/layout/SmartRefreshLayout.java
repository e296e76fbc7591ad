// Stand-in for SmartRefreshLayout 1.0.x (not served): a ViewGroup around one content view with a
// header above it and a footer below it. Dragging down at the top past the header height refreshes,
// dragging up at the bottom (or scrolling the content to its end) loads more; the content slides
// with the header/footer (SpinnerStyle.Translate). Only the members the app calls.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int ANIMATION_DURATION = 250;

    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private View mRefreshContent;
    private View mScrollableView;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mNoMoreData;
    private int mState = STATE_NONE;
    private int mSpinner;
    private int mDragStartSpinner;
    private float mTouchY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    // Load more as soon as the content is scrolled to its end.
    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (mState == STATE_NONE && mEnableLoadMore && !mNoMoreData && mScrollableView != null
                            && !mScrollableView.canScrollVertically(1) && mScrollableView.canScrollVertically(-1)) {
                        setStateLoading();
                    }
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpChildren();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    private void setUpChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (mRefreshHeader == null) {
                    mRefreshHeader = (RefreshHeader) child;
                }
            } else if (child instanceof RefreshFooter) {
                if (mRefreshFooter == null) {
                    mRefreshFooter = (RefreshFooter) child;
                }
            } else if (mRefreshContent == null) {
                mRefreshContent = child;
            }
        }
        // With no creator set, this stub falls back to ClassicsHeader and ClassicsFooter, while
        // SmartRefreshLayout 1.0.x itself defaults to BezierRadarHeader and BallPulseFooter.
        if (mRefreshHeader == null) {
            mRefreshHeader = sHeaderCreater != null
                    ? sHeaderCreater.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
            addView(mRefreshHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mRefreshFooter == null) {
            mRefreshFooter = sFooterCreater != null
                    ? sFooterCreater.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
            mRefreshFooter.setNoMoreData(mNoMoreData);
            addView(mRefreshFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mRefreshContent != null && mScrollableView == null) {
            mScrollableView = findScrollableView(mRefreshContent);
        }
        applySpinner();
    }

    /** The view whose scroll position decides whether a drag pulls the header/footer. */
    private static View findScrollableView(View content) {
        List<View> views = new ArrayList<>();
        views.add(content);
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof ScrollingView || view instanceof NestedScrollingChild || view instanceof AbsListView
                    || view instanceof ScrollView || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            }
        }
        return content;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int width = 0;
        int height = 0;
        if (mRefreshContent != null) {
            LayoutParams lp = mRefreshContent.getLayoutParams();
            mRefreshContent.measure(getChildMeasureSpec(widthMeasureSpec, paddingH, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, paddingV, lp.height));
            width = mRefreshContent.getMeasuredWidth();
            height = mRefreshContent.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(Math.max(width + paddingH, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height + paddingV, getSuggestedMinimumHeight()), heightMeasureSpec));
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - paddingH), MeasureSpec.EXACTLY);
        if (mRefreshHeader != null) {
            measureExtra(mRefreshHeader.getView(), childWidthSpec);
        }
        if (mRefreshFooter != null) {
            measureExtra(mRefreshFooter.getView(), childWidthSpec);
        }
    }

    private static void measureExtra(View view, int widthSpec) {
        LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = getMeasuredHeight() - getPaddingBottom();
        if (mRefreshContent != null) {
            contentBottom = top + mRefreshContent.getMeasuredHeight();
            mRefreshContent.layout(left, top, left + mRefreshContent.getMeasuredWidth(), contentBottom);
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.layout(left, contentBottom, left + footer.getMeasuredWidth(), contentBottom + footer.getMeasuredHeight());
        }
        // A refresh/load started before the first layout opens the header/footer now that its height is known.
        if (mAnimator == null) {
            if (mState == STATE_REFRESHING) {
                mSpinner = headerHeight();
            } else if (mState == STATE_LOADING) {
                mSpinner = -footerHeight();
            }
        }
        applySpinner();
    }

    private int headerHeight() {
        return mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return mRefreshFooter == null ? 0 : mRefreshFooter.getView().getMeasuredHeight();
    }

    private void setSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
    }

    /**
     * Header, footer and content always move by the same offset, as with SpinnerStyle.Translate;
     * the stub ignores any other style, which the library honours.
     */
    private void applySpinner() {
        if (mRefreshContent != null) {
            mRefreshContent.setTranslationY(mSpinner);
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.setTranslationY(mSpinner);
            header.setVisibility(mSpinner > 0 ? VISIBLE : INVISIBLE);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.setTranslationY(mSpinner);
            footer.setVisibility(mSpinner < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void animateSpinner(int target, int delay) {
        cancelAnimator();
        if (mSpinner == target) {
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animation) {
                    mAnimator = null;
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_PULL_DOWN || mState == STATE_PULL_UP || startDrag(ev.getY())) {
                    drag(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean startDrag(float y) {
        float dy = y - mTouchY;
        if (mState != STATE_NONE || Math.abs(dy) < mTouchSlop || mScrollableView == null) {
            return false;
        }
        if (dy > 0 && mEnableRefresh && !mScrollableView.canScrollVertically(-1)) {
            mState = STATE_PULL_DOWN;
            mDragStartSpinner = Math.max(0, mSpinner);
        } else if (dy < 0 && mEnableLoadMore && !mScrollableView.canScrollVertically(1)) {
            mState = STATE_PULL_UP;
            mDragStartSpinner = Math.min(0, mSpinner);
        } else {
            return false;
        }
        cancelAnimator();
        mTouchY = y;
        return true;
    }

    private void drag(float y) {
        int offset = mDragStartSpinner + (int) ((y - mTouchY) * DRAG_RATE);
        if (mState == STATE_PULL_DOWN) {
            int height = headerHeight();
            offset = Math.max(0, Math.min(offset, (int) (height * MAX_DRAG_RATE)));
            setSpinner(offset);
            if (height > 0) {
                mRefreshHeader.onPulling(offset / (float) height, offset, height, (int) (height * (MAX_DRAG_RATE - 1)));
            }
        } else {
            int height = footerHeight();
            offset = Math.min(0, Math.max(offset, (int) (-height * MAX_DRAG_RATE)));
            setSpinner(offset);
            if (height > 0) {
                mRefreshFooter.onPulling(-offset / (float) height, -offset, height, (int) (height * (MAX_DRAG_RATE - 1)));
            }
        }
    }

    private void release() {
        if (mState == STATE_PULL_DOWN) {
            int height = headerHeight();
            if (height > 0 && mSpinner >= height) {
                setStateRefreshing();
            } else {
                mState = STATE_NONE;
                animateSpinner(0, 0);
            }
        } else if (mState == STATE_PULL_UP) {
            int height = footerHeight();
            if (!mNoMoreData && height > 0 && -mSpinner >= height) {
                setStateLoading();
            } else {
                mState = STATE_NONE;
                animateSpinner(0, 0);
            }
        }
    }

    private void setStateRefreshing() {
        mState = STATE_REFRESHING;
        int height = headerHeight();
        animateSpinner(height, 0);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, height, (int) (height * (MAX_DRAG_RATE - 1)));
        }
        // Posted like the real layout's open animation, so a listener set right after autoRefresh() is called.
        post(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_REFRESHING && mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void setStateLoading() {
        mState = STATE_LOADING;
        int height = footerHeight();
        animateSpinner(-height, 0);
        if (mRefreshFooter != null) {
            mRefreshFooter.onStartAnimator(this, height, (int) (height * (MAX_DRAG_RATE - 1)));
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_LOADING && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == STATE_REFRESHING) {
            mState = STATE_NONE;
            int delay = mRefreshHeader != null ? mRefreshHeader.onFinish(this, true) : 0;
            animateSpinner(0, delay);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == STATE_LOADING) {
            mState = STATE_NONE;
            int delay = mRefreshFooter != null ? mRefreshFooter.onFinish(this, true) : 0;
            animateSpinner(0, delay);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState == STATE_NONE && mEnableRefresh) {
            setStateRefreshing();
            return true;
        }
        return false;
    }

    @Override
    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }
}
