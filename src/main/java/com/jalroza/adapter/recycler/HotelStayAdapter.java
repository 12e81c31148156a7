/*
 * Binds each recommended hotel to a ranked row. The row shows a "topN" label taken from its
 * position, the name, grade, counts, address, lowest price, three picture slots and three tag
 * slots. Every slot is filled or cleared on each bind, because rows are recycled.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.HotelRecommendBean;
import com.jalroza.tools.Utils;

import java.util.List;

public class HotelStayAdapter extends BaseQuickAdapter<HotelRecommendBean.DataBean, BaseViewHolder> {
    public HotelStayAdapter(int layoutResId, List<HotelRecommendBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelRecommendBean.DataBean item) {
        // Layout positions start at 0, so the first row reads "top1" and the fifth reads "top5".
        helper.setText(R.id.item_hotel_stay_top, "top" + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.item_hotel_stay_name, item.getName());
        helper.setText(R.id.item_hotel_stay_score, item.getGrade() + "分");
        helper.setText(R.id.item_hotel_stay_comment, item.getNumComments() + "");
        helper.setText(R.id.item_hotel_stay_fabulous, item.getThumbUpTimes() + "");
        // The address parts are joined with no separator, so a null part appears as "null".
        helper.setText(R.id.item_hotel_stay_address, item.getAddrL3() + item.getAddrL4() + item.getAddrL5() + item.getAddrOthers());
        helper.setText(R.id.item_hotel_stay_money, "¥" + item.getMinPrice() + "起");
        helper.setText(R.id.item_hotel_stay_top, "top" + (helper.getLayoutPosition() + 1));
        // getImages() is not null-checked here. Images fill the slots in order and only the first
        // three are used. Rows are reused, so a slot past the image count is cleared (a null
        // address loads nothing and drops the previous hotel's picture).
        if (item.getImages().size() >= 1) {
            // For example, two images load into img01 and img02, and img03 gets null.
            Utils.setNoImg(item.getImages().get(0), helper.getView(R.id.item_hotel_stay_img01));
            if (item.getImages().size() >= 2) {
                Utils.setNoImg(item.getImages().get(1), helper.getView(R.id.item_hotel_stay_img02));
                if (item.getImages().size() >= 3) {
                    Utils.setNoImg(item.getImages().get(2), helper.getView(R.id.item_hotel_stay_img03));
                } else {
                    Utils.setNoImg(null, helper.getView(R.id.item_hotel_stay_img03));
                }
            } else {
                Utils.setNoImg(null, helper.getView(R.id.item_hotel_stay_img02));
                Utils.setNoImg(null, helper.getView(R.id.item_hotel_stay_img03));
            }
        } else {
            Utils.setNoImg(null, helper.getView(R.id.item_hotel_stay_img01));
            Utils.setNoImg(null, helper.getView(R.id.item_hotel_stay_img02));
            Utils.setNoImg(null, helper.getView(R.id.item_hotel_stay_img03));
        }
        // Tags are hidden with GONE rather than cleared. The first tag goes into the unsuffixed
        // item_hotel_stay_tag view, the second into tag01 and the third into tag02. One tag shows
        // only item_hotel_stay_tag. getHotelRemarkTag() is not null-checked here.
        if (item.getHotelRemarkTag().size() >= 1) {
            helper.setGone(R.id.item_hotel_stay_tag, true);
            helper.setText(R.id.item_hotel_stay_tag, item.getHotelRemarkTag().get(0).getTagName());
            if (item.getHotelRemarkTag().size() >= 2) {
                helper.setGone(R.id.item_hotel_stay_tag01, true);
                helper.setText(R.id.item_hotel_stay_tag01, item.getHotelRemarkTag().get(1).getTagName());
                if (item.getHotelRemarkTag().size() >= 3) {
                    helper.setGone(R.id.item_hotel_stay_tag02, true);
                    helper.setText(R.id.item_hotel_stay_tag02, item.getHotelRemarkTag().get(2).getTagName());
                } else {
                    helper.setGone(R.id.item_hotel_stay_tag02, false);
                }
            } else {
                helper.setGone(R.id.item_hotel_stay_tag01, false);
                helper.setGone(R.id.item_hotel_stay_tag02, false);
            }
        } else {

            helper.setGone(R.id.item_hotel_stay_tag, false);
            helper.setGone(R.id.item_hotel_stay_tag01, false);
            helper.setGone(R.id.item_hotel_stay_tag02, false);
        }
    }
}
