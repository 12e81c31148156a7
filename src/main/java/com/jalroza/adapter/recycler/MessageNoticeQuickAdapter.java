/*
 * Shows notices in two layouts. BRVAH picks the layout from each item's type, and addItemType maps
 * NOTICE and SYSNOTIC to a layout. convert does not branch on type, so both layouts must hold
 * every view id it sets. An unread marker appears only for unread notices while logged in.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.MessageNoticeBaseInfo;
import com.jalroza.global.MyConstant;
import com.jalroza.tools.Utils;

import java.text.ParseException;
import java.util.List;

public class MessageNoticeQuickAdapter extends BaseMultiItemQuickAdapter<MessageNoticeBaseInfo.DataBean, BaseViewHolder> {
    /**
     * These values have to match what each item reports as its item type for the right layout to
     * be chosen.
     */
    public static final int NOTICE = 1;
    public static final int SYSNOTIC = 2;

    public MessageNoticeQuickAdapter(List<MessageNoticeBaseInfo.DataBean> data) {
        super(data);
        addItemType(NOTICE,R.layout.recycler_message_notice_layout);
        addItemType(SYSNOTIC,R.layout.recycler_message_system_notice_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageNoticeBaseInfo.DataBean item) {
        helper.addOnClickListener(R.id.notice_card);
        helper.setText(R.id.notice_title,item.getTitle());
        try {
            helper.setText(R.id.notice_time,Utils.longToNow(item.getCreateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The dot shows only when isAlreadyRead is 0 and MyConstant.isLogin is true at bind time.
        // A login change is reflected only after rows are rebound.
        helper.setVisible(R.id.notice_unread,item.getIsAlreadyRead() == 0&& MyConstant.isLogin);
        helper.setText(R.id.notice_info,item.getContents());
    }
}
