/*
 * Binds each "about me" message: who acted, whether it was a like or a comment, which kind of
 * content it was on, a bracketed title line, the time and a round avatar. Taps on the message card
 * are routed to the adapter's child click listener.
 */
package com.jalroza.adapter.recycler;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.MessageAboutMeBaseInfo;
import com.jalroza.tools.Utils;

import java.text.ParseException;
import java.util.List;

public class MessageAboutMeQuickAdapter extends BaseQuickAdapter<MessageAboutMeBaseInfo.DataBean, BaseViewHolder> {
    public MessageAboutMeQuickAdapter(List<MessageAboutMeBaseInfo.DataBean> data) {
        super(R.layout.recycler_message_about_me_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageAboutMeBaseInfo.DataBean item) {
        // Registering the card lets the screen's item-child click handler learn which message was
        // tapped.
        helper.addOnClickListener(R.id.message_card);
        helper.setText(R.id.user_name, item.getCommentNickname());
        String type;
        // type 1 and 2 get their own labels, and any other value, including 0, falls to the third
        // label.
        if (item.getType() == 1) {
            type = "攻略";
        } else if (item.getType() == 2) {
            type = "游记";
        } else {
            type = "点评";
        }
        // dataType 1 is a like. Every other value is treated as a comment, and only comments fill
        // message_info; a like empties it, since the row may have shown a comment before.
        if (item.getDataType() == 1) {
            helper.setText(R.id.taps, "点赞了你的" + type);
            helper.setText(R.id.message_info, "");
        } else {
            helper.setText(R.id.taps, "评论了你的" + type);
            helper.setText(R.id.message_info, item.getComment());
        }
        // A null or empty title leaves just the bracketed type label.
        helper.setText(R.id.message_bref, "[" + type + "]" + (TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle()));
        try {
            // On ParseException the time view keeps its previous text.
            helper.setText(R.id.message_time, Utils.longToString(item.getPublishTime(), "MM月dd日 HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Utils.setCircleImg(item.getCommentIconUri(), helper.getView(R.id.user_head));
    }
}
