/*
 * LinearLayout that inflates a single-image layout into itself at construction. It then loads a
 * URL into that image through Utils.setNormalImg.
 */
package com.jalroza.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalroza.R;
import com.jalroza.tools.Utils;

// 增加图片容器
public class NormalImageView extends LinearLayout {

    private ImageView mImage;

    public NormalImageView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout directly, so view is this container and
        // findViewById searches it.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_picture_pager_layout, this);
        mImage = view.findViewById(R.id.picture_pager_image);
    }

    /**
     * Skips loading when the image view was not found in the layout, instead of throwing.
     */
    public void setImageUrl(String uri) {
        if (mImage != null) {
            Utils.setNormalImg(uri, mImage);
        }
    }
}
