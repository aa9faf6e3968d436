// Stand-in for the zrc pull-to-refresh list library, which is not served: a ListView written from the app's calls.
package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

public class ZrcListView extends ListView {

    public interface OnStartListener {
        void onStart();
    }

    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    private SimpleHeader header;
    private SimpleFooter footer;
    private int topInAnim, bottomInAnim;
    private OnStartListener refreshListener, loadMoreListener;
    private boolean refreshing, loadMoreArmed, loadingMore;
    private int shownFirst, shownLast = -1; // 上次可见的行
    private float downY;

    private final Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            removeHeaderView(header);
        }
    };

    private final Runnable loadMore = new Runnable() {
        @Override
        public void run() {
            if (loadingMore) {
                if (getFooterViewsCount() == 0) {
                    addFooterView(footer, null, false);
                }
                loadMoreListener.onStart();
            }
        }
    };

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int count, int total) {
                // 新出现在上方/下方的行播放对应动画
                for (int p = first; p < first + count; p++) {
                    int anim = p < shownFirst ? topInAnim : p > shownLast ? bottomInAnim : 0;
                    if (anim != 0) {
                        getChildAt(p - first).startAnimation(AnimationUtils.loadAnimation(getContext(), anim));
                    }
                }
                shownFirst = first;
                shownLast = first + count - 1;
                // 滑到底部时加载下一页, 不在布局中途改列表
                if (first + count >= total && total > getHeaderViewsCount() + getFooterViewsCount()
                        && loadMoreArmed && !loadingMore && !refreshing) {
                    loadingMore = true;
                    post(loadMore);
                }
            }
        });
    }

    public void setHeadable(SimpleHeader h) {
        removeHeaderView(header);
        header = h;
    }

    public void setFootable(SimpleFooter f) {
        removeFooterView(footer);
        footer = f;
    }

    public void setItemAnimForTopIn(int animRes) {
        topInAnim = animRes;
    }

    public void setItemAnimForBottomIn(int animRes) {
        bottomInAnim = animRes;
    }

    public void setOnRefreshStartListener(OnStartListener l) {
        refreshListener = l;
    }

    public void setOnLoadMoreStartListener(OnStartListener l) {
        loadMoreListener = l;
    }

    public void setOnItemClickListener(final OnItemClickListener l) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 去掉头部，交给调用者的是 adapter 里的位置
                l.onItemClick(ZrcListView.this, view, position - getHeaderViewsCount(), id);
            }
        });
    }

    // 开始刷新：显示头部并通知监听
    public void refresh() {
        refreshing = true;
        stopLoadMore();
        removeCallbacks(hideHeader);
        header.show("正在刷新…", true);
        if (getHeaderViewsCount() == 0) {
            addHeaderView(header, null, false);
        }
        setSelection(0);
        shownFirst = 0;
        shownLast = -1;
        refreshListener.onStart();
    }

    public void setRefreshSuccess(String text) {
        refreshing = false;
        header.show(text, false);
        postDelayed(hideHeader, 1000);
    }

    public void setRefreshFail(String text) {
        setRefreshSuccess(text);
    }

    // 打开加载更多：滑到底部时加载下一页
    public void startLoadMore() {
        loadMoreArmed = true;
        loadingMore = false;
    }

    public void setLoadMoreSuccess() {
        loadingMore = false;
        removeFooterView(footer);
    }

    public void stopLoadMore() {
        loadMoreArmed = false;
        setLoadMoreSuccess();
    }

    // 在顶部往下拉一段距离后松手：刷新
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = atTop() ? ev.getY() : -1;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY >= 0 && atTop() && !refreshing
                && ev.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
            refresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }
}
