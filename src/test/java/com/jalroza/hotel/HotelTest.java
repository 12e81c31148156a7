package com.jalroza.hotel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalroza.AppCase;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.global.hotel.HotelListFragment;
import com.jalroza.fragment.global.hotel.HotelStayFragment;
import com.jalroza.global.MyWindowType;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 住店: 选类型、日期、区域, 热门酒店, 搜索进入列表.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelTest extends AppCase {

    @Test
    public void planAStay() throws Exception {
        start(MyWindowType.global);
        EventBus.getDefault().post(new JumpFragmentEvent(new HotelStayFragment()));
        HotelStayFragment stay = top(HotelStayFragment.class);
        View page = stay.getView();
        Stub.idleUntil(() -> texts(page.findViewById(R.id.hotel_stay_recycler)).contains("top3"));
        System.out.println(texts(page));
    }

    /** 所有可见 TextView 的文字 (先给 RecyclerView 排版) */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 8000);
        }
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
