/*
 * Builds share choice tags for a flow layout: each tag shows the choice text with a platform icon
 * on its left, plus an image that switches between normal and selected states as the layout
 * selects or unselects the tag. The platform icon is chosen by comparing the text with the
 * share_choices resource array.
 */
package com.jalroza.adapter.tagflowlayout;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.tools.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class ShareFlowLayoutAdapter extends TagAdapter<String> {

    /**
     * Loaded from resources in both constructors; getView compares against its first two entries,
     * so the array needs at least two.
     */
    private String[] mShares;
    private Drawable weixin;
    private Drawable weibo;
    private Drawable dongtai;

    public ShareFlowLayoutAdapter(String[] datas) {
        super(datas);
        mShares = Utils.getResArray(R.array.share_choices);
    }

    public ShareFlowLayoutAdapter(List<String> datas) {
        super(datas);
        mShares = Utils.getResArray(R.array.share_choices);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // The three drawables are rebuilt on every getView call and kept in fields, though only
        // the one matching this tag is used.
        weixin = Utils.getDrawable(R.mipmap.weixin, 16, 16);
        weibo = Utils.getDrawable(R.mipmap.weibo, 16, 16);
        dongtai = Utils.getDrawable(R.mipmap.dongtai, 16, 16);

        LinearLayout shareItem = (LinearLayout) LayoutInflater.from(Utils.getContext()).inflate(R.layout.share_choice_item, parent, false);
        ImageView icon = shareItem.findViewById(R.id.share_icon);
        TextView text = shareItem.findViewById(R.id.share_text);
        icon.setImageResource(R.mipmap.share_normal);
        // Text equal to the first choice gets the weixin icon, equal to the second the weibo icon,
        // and any other text, including unknown text, the dongtai icon.
        if (mShares[0].equals(s)) {
            text.setCompoundDrawables(weixin, null, null, null);
        } else if (mShares[1].equals(s)) {
            text.setCompoundDrawables(weibo, null, null, null);
        } else {
            text.setCompoundDrawables(dongtai, null, null, null);
        }
        text.setText(s);
        return shareItem;
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        ImageView icon = view.findViewById(R.id.share_icon);
        icon.setImageResource(R.mipmap.share_normal);
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        ImageView icon = view.findViewById(R.id.share_icon);
        icon.setImageResource(R.mipmap.share_selected);
    }

}
