/*
 * Binds function menu entries with a name and an icon, registers each entry as a click target, and
 * can force every entry to one pixel width given at construction.
 */
package com.jalroza.adapter.recycler;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.ScenicInfoBaseInfo;
import com.jalroza.tools.Utils;

import java.util.List;

public class HomeMenuQuickAdapter extends BaseQuickAdapter<ScenicInfoBaseInfo.DataBean.FuncItemsBean, BaseViewHolder> {

    /**
     * Width in pixels for each entry; any value of zero or less keeps the layout's own width.
     */
    private int width = -1;

    public HomeMenuQuickAdapter(List<ScenicInfoBaseInfo.DataBean.FuncItemsBean> data, int width) {
        super(R.layout.recycler_home_menu_layout, data);
        this.width = width;
    }

    @Override
    protected void convert(BaseViewHolder holder, ScenicInfoBaseInfo.DataBean.FuncItemsBean item) {

        holder.addOnClickListener(R.id.menu_content);

        // The cast needs menu_content to sit inside a LinearLayout, since its layout params are
        // read as LinearLayout.LayoutParams.
        if (width > 0) {
            LinearLayout item_content = holder.getView(R.id.menu_content);
            LinearLayout.LayoutParams ls = (LinearLayout.LayoutParams) item_content.getLayoutParams();
            ls.width = width;
            item_content.setLayoutParams(ls);
        }

        holder.setText(R.id.menu_text, item.getName());
        Utils.setNormalImg(item.getIconUri(), holder.getView(R.id.menu_img));
    }

}
