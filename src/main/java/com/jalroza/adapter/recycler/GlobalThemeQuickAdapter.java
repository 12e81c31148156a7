/*
 * Binds each theme item to one card, showing its name, a want-to-go count, a price label and a
 * cover image, and registers the card as a child click target so the hosting screen receives taps
 * through the adapter's child-click listener.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GlobalHomeBaseInfo;
import com.jalroza.tools.Utils;

import java.util.List;

public class GlobalThemeQuickAdapter extends BaseQuickAdapter<GlobalHomeBaseInfo.DataBean.Item_WAH, BaseViewHolder> {

    public GlobalThemeQuickAdapter(List<GlobalHomeBaseInfo.DataBean.Item_WAH> data) {
        super(R.layout.recycler_global_theme_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GlobalHomeBaseInfo.DataBean.Item_WAH item) {
        helper.addOnClickListener(R.id.theme_card);

        helper.setText(R.id.theme_title, item.getItemName());

        // When the count is zero the view is made invisible rather than removed, so the card keeps
        // its height; its text is still set on the next line either way.
        helper.setVisible(R.id.theme_want, (item.getWantToGoNum() != 0));
        helper.setText(R.id.theme_want, item.getWantToGoNum() + "想去");

        // A zero price shows "免费"; any other value is shown after a "￥" prefix, so 35 becomes
        // "￥35".
        helper.setText(R.id.theme_price, (item.getPrice() == 0 ? "免费" : "￥" + item.getPrice()));

        Utils.setNormalImg(item.getCoverImgUri(), helper.getView(R.id.theme_img));

    }

}
