/*
 * Binds each room type to a row with its name, description, a "¥"-prefixed price and a cover
 * image. The divider under the row is hidden only for the last item in the data list.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.HotelDetailsBean;
import com.jalroza.tools.Utils;

import java.util.List;

public class HotelDetailsRoomAdapter extends BaseQuickAdapter<HotelDetailsBean.DataBean.RoomTypeInfoItemBean, BaseViewHolder> {
    public HotelDetailsRoomAdapter(int layoutResId, List<HotelDetailsBean.DataBean.RoomTypeInfoItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelDetailsBean.DataBean.RoomTypeInfoItemBean item) {
        helper.setText(R.id.item_hd_room_name, item.getName());
        helper.setText(R.id.item_hd_room_content, item.getDesp());
        helper.setText(R.id.item_hd_room_money, "¥" + item.getPrice());
        Utils.setImg(item.getRoomTypeImgUri1(), helper.getView(R.id.item_hd_room_img));
        // With three rooms, the row at adapter position 2 equals size - 1 and hides its line,
        // while positions 0 and 1 show it. Both branches run because rows are reused.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setGone(R.id.item_hd_room_line, false);
        } else {
            helper.setGone(R.id.item_hd_room_line, true);
        }
    }
}
