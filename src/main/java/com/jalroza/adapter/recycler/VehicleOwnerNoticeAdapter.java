/*
 * Binds message notices to rows: the title, the creation time formatted as month and day, the
 * level-3 and level-4 address parts, and the content text, with the click target always removed.
 */
package com.jalroza.adapter.recycler;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.MessageNoticeBaseInfo;
import com.jalroza.tools.Utils;

import java.text.ParseException;
import java.util.List;

public class VehicleOwnerNoticeAdapter extends BaseQuickAdapter<MessageNoticeBaseInfo.DataBean, BaseViewHolder> {

    public VehicleOwnerNoticeAdapter(int layoutResId, List<MessageNoticeBaseInfo.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageNoticeBaseInfo.DataBean item) {
        helper.setText(R.id.item_owner_name, item.getTitle());
        try {
            // If formatting fails, the exception is only printed and the date view keeps whatever
            // text the recycled row last had.
            helper.setText(R.id.item_owner_distance, Utils.longToString(item.getCreateTime(), "MM月dd日"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The address becomes invisible but keeps its space only when both parts are empty;
        // otherwise the two parts are joined with no separator.
        helper.setVisible(R.id.item_owner_address, !(TextUtils.isEmpty(item.getAddrL3()) && TextUtils.isEmpty(item.getAddrL4())));
        helper.setText(R.id.item_owner_address, item.getAddrL3() + item.getAddrL4());
        helper.setText(R.id.item_owner_bot_content, item.getContents());
        helper.setGone(R.id.item_owner_click, false);
    }

}
