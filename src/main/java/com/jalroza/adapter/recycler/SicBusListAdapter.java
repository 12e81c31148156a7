/*
 * Lists plain strings, one per row. The divider line is made invisible under the last row and
 * visible under all the others.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;

import java.util.List;

public class SicBusListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SicBusListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_sic_name,item);
        // Every row sets the divider explicitly, because holders are recycled and could otherwise
        // keep a hidden line.
        if(helper.getAdapterPosition()==getData().size()-1){
            helper.setVisible(R.id.item_sic_line,false);
        }else {
            helper.setVisible(R.id.item_sic_line,true);
        }
    }
}
