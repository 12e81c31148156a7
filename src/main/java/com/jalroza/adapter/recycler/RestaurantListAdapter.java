/*
 * Binds restaurant summaries to list rows: name, score with a "分" suffix, phone, comment and like
 * counts, per-person price after "人均¥", an address built from four parts, the cover image, and up
 * to three remark tags.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.ResListBean;
import com.jalroza.tools.Utils;

import java.util.List;

public class RestaurantListAdapter extends BaseQuickAdapter<ResListBean.DataBean.RestaurantInfosBean, BaseViewHolder> {
    public RestaurantListAdapter(int layoutResId, List<ResListBean.DataBean.RestaurantInfosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResListBean.DataBean.RestaurantInfosBean item) {
        helper.setText(R.id.item_hotel_list_name, item.getName())
                .setText(R.id.item_hotel_list_branch, item.getGrade() + "分")
                .setText(R.id.item_hotel_list_phone, item.getPhone())
                .setText(R.id.item_hotel_list_comment, item.getNumComments() + "")
                .setText(R.id.item_hotel_list_fabulous, item.getThumbUpTimes() + "")
                .setText(R.id.item_hotel_list_money, "人均¥" + item.getMinPrice() + "")
                .setText(R.id.item_hotel_list_address, item.getAddrL3() + item.getAddrL4() + item.getAddrL5() + item.getAddrOthers());
        Utils.setNoImg(item.getCoverImgUri(), helper.getView(R.id.item_hotel_list_img));
        // A null or empty tag list hides all three tag slots. Otherwise the slots fill in order,
        // and any slot without a tag is hidden. For example, two tags show tag01 and tag02 and
        // hide tag03.
        if (item.getHotelRemarkTag() == null || item.getHotelRemarkTag().size() < 1) {
            helper.setGone(R.id.item_hotel_list_tag01, false)
                    .setGone(R.id.item_hotel_list_tag02, false)
                    .setGone(R.id.item_hotel_list_tag03, false);
        } else {
            helper.setGone(R.id.item_hotel_list_tag01, true)
                    .setText(R.id.item_hotel_list_tag01, item.getHotelRemarkTag().get(0).getTagName());
            if (item.getHotelRemarkTag().size() >= 2) {
                helper.setGone(R.id.item_hotel_list_tag02, true)
                        .setText(R.id.item_hotel_list_tag02, item.getHotelRemarkTag().get(1).getTagName());
                if (item.getHotelRemarkTag().size() >= 3) {
                    helper.setGone(R.id.item_hotel_list_tag03, true)
                            .setText(R.id.item_hotel_list_tag03, item.getHotelRemarkTag().get(2).getTagName());
                } else {
                    helper.setGone(R.id.item_hotel_list_tag03, false);
                }
            } else {
                helper.setGone(R.id.item_hotel_list_tag02, false)
                        .setGone(R.id.item_hotel_list_tag03, false);
            }
        }
    }
}
