/*
 * Horizontal bar of four equal-width menu cells, each an icon above a label, built in code without
 * a layout file. setData fills cells from a list of function items, and a click on a cell posts a
 * TopMenuEvent carrying that cell's item on the default EventBus.
 */
package com.jalroza.fragment.global.homepager.childview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.entity.GlobalHomeBaseInfo;
import com.jalroza.eventbus.TopMenuEvent;
import com.jalroza.tools.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopMenuView extends LinearLayout {

    private MenuItem mItem1, mItem2, mItem3, mItem4;

    public TopMenuView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        setOrientation(HORIZONTAL);

        mItem1 = new MenuItem(context);
        mItem2 = new MenuItem(context);
        mItem3 = new MenuItem(context);
        mItem4 = new MenuItem(context);

        // Width 0 with weight 1 gives each of the four cells a quarter of the bar. The same params
        // object is shared by all four addView calls.
        LayoutParams LayParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        LayParams.weight = 1;

        addView(mItem1, LayParams);
        addView(mItem2, LayParams);
        addView(mItem3, LayParams);
        addView(mItem4, LayParams);

    }

    public void setData(List<GlobalHomeBaseInfo.DataBean.FuncItemsBean> list) {
        // The cases fall through on purpose. With a list of size 3, the switch enters at case 3,
        // fills cells 3, 2 and 1, then breaks, and cell 4 keeps whatever it showed before. Any
        // other size, including zero, changes no cell.
        switch (list.size()) {
            case 4:
                mItem4.setTv(list.get(3).getName());
                mItem4.setImg(list.get(3).getIconUri());
                mItem4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener keeps a reference to list and reads the element when the
                        // click happens, not when setData ran. A later setData call replaces the
                        // listener.
                        EventBus.getDefault().post(new TopMenuEvent(list.get(3)));
                    }
                });
            case 3:
                mItem3.setTv(list.get(2).getName());
                mItem3.setImg(list.get(2).getIconUri());
                mItem3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new TopMenuEvent(list.get(2)));
                    }
                });
            case 2:
                mItem2.setTv(list.get(1).getName());
                mItem2.setImg(list.get(1).getIconUri());
                mItem2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new TopMenuEvent(list.get(1)));
                    }
                });
            case 1:
                mItem1.setTv(list.get(0).getName());
                mItem1.setImg(list.get(0).getIconUri());
                mItem1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new TopMenuEvent(list.get(0)));
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * One vertical cell with the icon centred over a 12sp label.
     */
    private class MenuItem extends LinearLayout {

        private ImageView img;
        private TextView tv;

        public MenuItem(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {

            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);

            img = new ImageView(context);
            // Turns 32dp into pixels for the current display density, so the icon is a 32dp square
            // on every screen.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(px, px);
            img.setLayoutParams(iconParams);
            addView(img);

            tv = new TextView(context);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            labelParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
            tv.setTextSize(12);
            tv.setTextColor(ContextCompat.getColor(context, R.color.content_text));
            tv.setLayoutParams(labelParams);
            addView(tv);
        }

        public void setTv(CharSequence s) {
            tv.setText(s);
        }

        public void setImg(String string) {

            // Loads the image named by the given string into the icon through Utils.
            Utils.setNormalImg(string, img);
        }

    }

}
