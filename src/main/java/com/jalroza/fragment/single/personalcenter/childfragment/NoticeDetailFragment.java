/*
 * Shows one notice in full. newInstance stores the notice object in the fragment arguments,
 * initView binds three text views, and initData reads the notice back and fills those views.
 * initData writes to the views, so it relies on initView having run first. The page title depends
 * on the notice's item type.
 */
package com.jalroza.fragment.single.personalcenter.childfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.entity.MessageNoticeBaseInfo;
import com.jalroza.tools.Utils;

import java.text.ParseException;

public class NoticeDetailFragment extends BaseBackFragment {

    /**
     * newInstance and initData both use this key, so the stored notice and the one read back
     * always match.
     */
    private static final String ARG_TARGET = "arg_notice_detail";

    private TextView mNoticeContent;
    private TextView mNoticeTime;
    private TextView mNoticeTitle;

    private MessageNoticeBaseInfo.DataBean item;

    public static NoticeDetailFragment newInstance(MessageNoticeBaseInfo.DataBean mData) {
        Bundle bundle = new Bundle();
        NoticeDetailFragment instance = new NoticeDetailFragment();
        bundle.putSerializable(ARG_TARGET, mData);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initView(View view) {
        mNoticeContent = view.findViewById(R.id.notice_content);
        mNoticeTime = view.findViewById(R.id.notice_time);
        mNoticeTitle = view.findViewById(R.id.notice_title);

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast mirrors putSerializable in newInstance; with no arguments, or no value
            // under the key, item stays null and no view is filled.
            item = (MessageNoticeBaseInfo.DataBean) bundle.getSerializable(ARG_TARGET);
        }
        if (item != null) {
            mNoticeTitle.setText(item.getTitle());
            // Item type 1 gets one title, and every other item type gets the other.
            setTitle(item.getItemType() == 1 ? "景区通知" : "系统通知");
            try {
                // longToNow can throw ParseException; the trace is printed, the time view keeps
                // its old text, and the content line below still runs.
                mNoticeTime.setText(Utils.longToNow(item.getCreateTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mNoticeContent.setText(item.getContents());
        }
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_notice_detail_layout;
    }
}
