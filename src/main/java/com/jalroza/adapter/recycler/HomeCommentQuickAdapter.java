/*
 * Binds comment posts in three layouts chosen by item type, which differ in how many cover
 * pictures they show. All three then share the author name, a formatted publish time, the content
 * passed through Utils.HtmlToString, four counters, a divider and a round avatar. Cover URLs come
 * from one comma-separated string that is split on every bind, and each type reads a fixed number
 * of entries from it.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.RemarkpacketBaseInfo;
import com.jalroza.tools.Utils;

import java.text.ParseException;
import java.util.List;

public class HomeCommentQuickAdapter extends BaseMultiItemQuickAdapter<RemarkpacketBaseInfo.DataBean, BaseViewHolder> {
    public HomeCommentQuickAdapter(List<RemarkpacketBaseInfo.DataBean> data) {
        super(data);
        addItemType(1, R.layout.recycler_comment1_layout);
        addItemType(2, R.layout.recycler_comment2_layout);
        addItemType(3, R.layout.recycler_comment3_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, RemarkpacketBaseInfo.DataBean item) {
        // getCoverImgUri must not be null. Splitting "" yields one empty entry, and trailing empty
        // entries are dropped, so "a,b," gives two URLs.
        String[] sourcesPics = item.getCoverImgUri().split(",");

        switch (helper.getItemViewType()) {
            case 1:
                helper.addOnClickListener(R.id.comment_layout1);
                // Type 1 shows the first picture rounded with radius 5 when that entry is
                // non-empty, and hides the picture otherwise.
                if (sourcesPics[0] != "" && !sourcesPics[0].isEmpty()) {
                    // 复用的行可能被前一条无图点评隐藏了图片, 先恢复显示
                    helper.setGone(R.id.content_picture1, true);
                    Utils.setRoundImg(sourcesPics[0], 5, helper.getView(R.id.content_picture1));
                } else {
                    helper.setGone(R.id.content_picture1, false);
                }
                break;
            case 2:
                helper.addOnClickListener(R.id.comment_layout2);
                // Type 2 reads entries 0 and 1, so its items need at least two URLs or the array
                // index throws.
                Utils.setNormalImg(sourcesPics[0], helper.getView(R.id.content_picture1));
                Utils.setNormalImg(sourcesPics[1], helper.getView(R.id.content_picture2));
                break;
            case 3:
                helper.addOnClickListener(R.id.comment_layout3);
                // Type 3 shows the first three pictures and counts the rest: five URLs give "+2"
                // shown, exactly three give "+0" made invisible. Its items need at least three
                // URLs.
                helper.setText(R.id.comment_imgNum, "+" + (sourcesPics.length - 3));
                helper.setVisible(R.id.comment_imgNum, (sourcesPics.length - 3) > 0);
                Utils.setNormalImg(sourcesPics[0], helper.getView(R.id.content_picture1));
                Utils.setNormalImg(sourcesPics[1], helper.getView(R.id.content_picture2));
                Utils.setNormalImg(sourcesPics[2], helper.getView(R.id.content_picture3));
                break;
        }

        helper.setText(R.id.comment_name, item.getNickname());

        // If the time cannot be formatted, the exception is only printed and the time view keeps
        // whatever text it already had.
        try {
            helper.setText(R.id.comment_time, Utils.longToString(item.getPublishTime(), "MM-dd HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        helper.setText(R.id.comment_content, Utils.HtmlToString(item.getContents()));

        helper.setText(R.id.comment_share_number, "" + item.getNumShareTimes());
        helper.setText(R.id.comment_browse_number, "" + item.getBrowseTimes());
        helper.setText(R.id.comment_like_number, "" + item.getThumbUpTimes());
        helper.setText(R.id.comment_message_number, "" + item.getNumComments());

        // The divider is made invisible under the last item by comparing the layout position with
        // the list size; with five items, only the fifth hides it.
        helper.setVisible(R.id.comment_line, helper.getLayoutPosition() != (mData.size() - 1));

        Utils.setCircleImg(item.getIconUri(), helper.getView(R.id.comment_head));
    }
}
