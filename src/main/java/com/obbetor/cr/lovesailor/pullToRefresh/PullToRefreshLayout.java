package com.obbetor.cr.lovesailor.pullToRefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetor.cr.lovesailor.R;

/**
 * Pull to refresh and load more: pulling the content down past the head calls onRefresh, pulling it up past
 * the foot calls onLoadMore. The caller ends them with refreshFinish / loadmoreFinish, passing 0
 * for success, 2 for "no more data" (loading only) and anything else for failure.
 * Content views that implement Pullable say themselves when they may be pulled; any other view
 * may be pulled when neither it nor a view inside it can scroll further that way.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;
    /** Finger travel per pixel of pull. */
    private static final float RESISTANCE = 2f;

    private int state = INIT;
    private OnRefreshListener listener;
    private final TextView headView;
    private final TextView loadView;
    /** Height of head and foot, also the pull distance that starts a refresh or a load. */
    private final int triggerDistance;
    /** How far the content is moved: down when positive, up when negative. */
    private float offset;
    private float lastY;
    private boolean resyncY;
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = (int) (getResources().getDisplayMetrics().density * 50);
        headView = addEdgeView(ALIGN_PARENT_TOP);
        loadView = addEdgeView(ALIGN_PARENT_BOTTOM);
        applyOffset();
    }

    private TextView addEdgeView(int rule) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance);
        params.addRule(rule);
        addView(view, params);
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void refreshFinish(int refreshResult) {
        headView.setText(refreshResult == 0 ? R.string.views_a_refresh_succeed : R.string.views_a_refresh_fail);
        finish();
    }

    public void loadmoreFinish(int loadResult) {
        loadView.setText(loadResult == 0 ? R.string.views_a_load_succeed
                : loadResult == 2 ? R.string.views_a_no_more : R.string.views_a_load_fail);
        finish();
    }

    /** Shows the result for a moment, then moves the content back. */
    private void finish() {
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0);
            }
        }, 500);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                resyncY = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                resyncY = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (resyncY) {
                    lastY = ev.getY();
                    resyncY = false;
                }
                float dy = (ev.getY() - lastY) / RESISTANCE;
                lastY = ev.getY();
                if (state == INIT || state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD) {
                    pull(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        if (offset != 0) {
            // While the content is pulled, its views get no taps or scrolls.
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        super.dispatchTouchEvent(ev);
        // Always taken, so a pull can start on a spot no child handles.
        return true;
    }

    private void pull(float dy) {
        if (offset > 0 || (offset == 0 && dy > 0 && !contentCanScroll(-1))) {
            offset = Math.max(0, offset + dy);
            state = offset >= triggerDistance ? RELEASE_TO_REFRESH : INIT;
            headView.setText(state == RELEASE_TO_REFRESH ? R.string.views_a_release_to_refresh : R.string.views_a_pull_to_refresh);
        } else if (offset < 0 || (offset == 0 && dy < 0 && !contentCanScroll(1))) {
            offset = Math.min(0, offset + dy);
            state = offset <= -triggerDistance ? RELEASE_TO_LOAD : INIT;
            loadView.setText(state == RELEASE_TO_LOAD ? R.string.views_a_release_to_load : R.string.views_a_pull_to_load);
        } else {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        applyOffset();
    }

    private void release() {
        if (state == RELEASE_TO_REFRESH) {
            state = REFRESHING;
            headView.setText(R.string.views_a_refreshing);
            animateTo(triggerDistance);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (state == RELEASE_TO_LOAD) {
            state = LOADING;
            loadView.setText(R.string.views_a_loading);
            animateTo(-triggerDistance);
            if (listener != null) {
                listener.onLoadMore(this);
            }
        } else if (state == INIT && offset != 0) {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                if (offset == 0 && state == DONE) {
                    state = INIT;
                }
                applyOffset();
            }
        });
        animator.start();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(offset + (child == headView ? -triggerDistance : child == loadView ? triggerDistance : 0));
        }
    }

    /** Whether some content view can still scroll in direction (-1 up, 1 down). */
    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headView && child != loadView && child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                return true;
            }
        }
        return false;
    }

    private static boolean canScroll(View view, int direction) {
        if (view instanceof Pullable) {
            return direction < 0 ? !((Pullable) view).canPullDown() : !((Pullable) view).canPullUp();
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
