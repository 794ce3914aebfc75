package com.android.applibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with one refresh header row (position 0), shown only while a refresh runs, and a
 * load-more footer. A pull down at the top calls onRefresh, a pull up at the bottom or a tap on
 * the footer calls onLoadMore, each only while enabled and not already running; stopRefresh and
 * stopLoadMore end them.
 */
public class XListView extends ListView {
    /**
     * Pull distance in dp, so it is the same physical length on every screen. At density 3 it is
     * 150 px.
     */
    private static final int PULL_DELTA_DP = 50;
    private final TextView headerView;
    private final TextView footerView;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = createRow("正在刷新…");
        headerView.setVisibility(GONE);
        footerView = createRow("加载更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // A GONE header row keeps its height in a ListView, so it is held in a layout that collapses.
        LinearLayout header = new LinearLayout(context);
        header.addView(headerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Neither row is selectable, and both carry null data.
        addHeaderView(header, null, false);
        addFooterView(footerView, null, false);
    }

    private TextView createRow(String text) {
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        // 12 dp in pixels, for example 24 px at density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        row.setText(text);
        return row;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Hiding the footer also removes its tap target. A disabled load cannot start either way.
        footerView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        // Only returns to idle. The listener is not called.
        headerView.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText("加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Positive for a downward pull. 180 px at density 3 is 60 dp, above 50, so that pull
            // refreshes.
            float delta = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
            if (delta > PULL_DELTA_DP && getFirstVisiblePosition() == 0) {
                startRefresh();
            } else if (delta < -PULL_DELTA_DP && getLastVisiblePosition() == getCount() - 1) {
                startLoadMore();
            }
        }
        // The event is always passed on, so scrolling and clicks still work after a pull.
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        // The flag is set before the listener runs, so further pulls are ignored until
        // stopRefresh.
        if (pullRefreshEnable && !refreshing && listener != null) {
            refreshing = true;
            headerView.setVisibility(VISIBLE);
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // The flag is set before the listener runs, so further pulls or taps are ignored until
        // stopLoadMore.
        if (pullLoadEnable && !loading && listener != null) {
            loading = true;
            footerView.setText("正在加载…");
            listener.onLoadMore();
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
