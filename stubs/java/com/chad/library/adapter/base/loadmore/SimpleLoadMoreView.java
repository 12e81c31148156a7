// 本文件是为本应用编写的 BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base) 替身(stand-in), 只含应用调用的成员。
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 未设置自定义 LoadMoreView 时使用的默认条目: 用代码建立三行文字, 不依赖布局资源。
 */
public class SimpleLoadMoreView extends LoadMoreView {

    private final int mLoadingId = View.generateViewId();
    private final int mFailId = View.generateViewId();
    private final int mEndId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout layout = new FrameLayout(parent.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addText(layout, mLoadingId, "正在加载...");
        addText(layout, mFailId, "加载失败，请点我重试");
        addText(layout, mEndId, "没有更多数据了");
        return layout;
    }

    private void addText(FrameLayout layout, int id, String text) {
        TextView textView = new TextView(layout.getContext());
        textView.setId(id);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * layout.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        layout.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because createView builds the three text views in code; the library's
        // SimpleLoadMoreView returns its own layout resource here instead.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return mLoadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return mFailId;
    }

    @Override
    protected int getLoadEndViewId() {
        return mEndId;
    }
}
