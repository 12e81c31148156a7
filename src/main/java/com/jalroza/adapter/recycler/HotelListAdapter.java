/*
 * Binds each hotel in a search or list result to a row. The row shows name, grade, phone, comment
 * and like counts, the lowest price, the address, a cover image and up to three remark tags. Tag
 * views are shown or set to gone on every bind, so a recycled row never shows another hotel's
 * tags.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.HotelListBean;
import com.jalroza.tools.Utils;

import java.util.List;

public class HotelListAdapter extends BaseQuickAdapter<HotelListBean.DataBean.HotelInfosBean, BaseViewHolder> {
    public HotelListAdapter(int layoutResId, List<HotelListBean.DataBean.HotelInfosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelListBean.DataBean.HotelInfosBean item) {
        helper.setText(R.id.item_hotel_list_name, item.getName());
        // Appending a suffix or "" turns numbers into Strings, so the CharSequence overload of
        // setText is used rather than the one taking an int resource id.
        helper.setText(R.id.item_hotel_list_branch, item.getGrade() + "分");
        helper.setText(R.id.item_hotel_list_phone, item.getPhone());
        helper.setText(R.id.item_hotel_list_comment, item.getNumComments() + "");
        helper.setText(R.id.item_hotel_list_fabulous, item.getThumbUpTimes() + "");
        helper.setText(R.id.item_hotel_list_money, "¥" + item.getMinPrice() + "起");
        // The four address parts are joined with no separator. Java concatenation prints a null
        // part as "null".
        helper.setText(R.id.item_hotel_list_address, item.getAddrL3() + item.getAddrL4() + item.getAddrL5() + item.getAddrOthers());
        Utils.setNoImg(item.getCoverImgUri(), helper.getView(R.id.item_hotel_list_img));
        // Tags fill the slots in order, and any tag past the third is ignored. For example, two
        // tags show tag01 and tag02 and hide tag03. A null or empty list hides all three.
        if (item.getHotelRemarkTag() != null && item.getHotelRemarkTag().size() >= 1) {
            helper.setGone(R.id.item_hotel_list_tag01, true);
            helper.setText(R.id.item_hotel_list_tag01, item.getHotelRemarkTag().get(0).getTagName());
            if (item.getHotelRemarkTag().size() >= 2) {
                helper.setGone(R.id.item_hotel_list_tag02, true);
                helper.setText(R.id.item_hotel_list_tag02, item.getHotelRemarkTag().get(1).getTagName());
                if (item.getHotelRemarkTag().size() >= 3) {
                    helper.setGone(R.id.item_hotel_list_tag03, true);
                    helper.setText(R.id.item_hotel_list_tag03, item.getHotelRemarkTag().get(2).getTagName());
                } else {
                    helper.setGone(R.id.item_hotel_list_tag03, false);
                }
            } else {
                helper.setGone(R.id.item_hotel_list_tag02, false);
                helper.setGone(R.id.item_hotel_list_tag03, false);
            }
        } else {
            helper.setGone(R.id.item_hotel_list_tag01, false);
            helper.setGone(R.id.item_hotel_list_tag02, false);
            helper.setGone(R.id.item_hotel_list_tag03, false);
        }
    }
}
