/*
 * Shows each search-completion suggestion string as the text of one row.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;

import java.util.List;

public class SearchCompleteAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchCompleteAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_complete_name,item);
    }
}
