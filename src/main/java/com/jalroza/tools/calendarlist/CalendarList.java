/*
 * Shows a vertical list of 90 consecutive days starting now, one text row per day, and turns
 * clicks into a check-in/check-out range. A row click calls onDayClick with the row's current
 * adapter position. onDayClick updates the mStart and mEnd indexes into mDays, reports a completed
 * range through OnDateSelected, and rebinds every row so that labels and background colors follow
 * the new selection.
 */
package com.jalroza.tools.calendarlist;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 入住/离店日期选择列表：从今天起按天列出，第一次点击选入住日期，第二次点击（晚于入住日）选离店日期
 */
public class CalendarList extends RecyclerView {
    /**
     * 可选的天数
     */
    private static final int DAY_COUNT = 90;
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final int COLOR_NORMAL = Color.WHITE;
    private static final int COLOR_EDGE = Color.rgb(0xFF, 0x8C, 0x00);
    private static final int COLOR_RANGE = Color.rgb(0xFF, 0xE0, 0xB2);

    private final List<Date> mDays = new ArrayList<>();
    /**
     * Index of the check-in day in mDays, or -1 when none is chosen.
     */
    private int mStart = -1;
    /**
     * Index of the check-out day, or -1. When it is set, it is always greater than mStart.
     */
    private int mEnd = -1;
    private OnDateSelected mOnDateSelected;

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < DAY_COUNT; i++) {
            // Each entry keeps the current time of day; only the formatted date is shown or
            // reported.
            mDays.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new DayAdapter());
    }

    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.mOnDateSelected = onDateSelected;
    }

    /**
     * 显示用的日期，如 "12月17日 周四"（以空格加三个字符的星期结尾）
     */
    public String getStrTimeWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEKS
        // starting from Sunday.
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date) + " " + WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 请求用的日期，如 "2026-12-17"
     */
    public String getStrTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private void onDayClick(int position) {
        // Starts over when nothing is chosen yet, a range is already complete, or the click is on
        // or before check-in. Example: with start 3, a click on 5 sets end to 5; a later click on
        // 7 makes 7 the new start and clears the end.
        if (mStart < 0 || mEnd >= 0 || position <= mStart) {
            //重新选择入住日期
            mStart = position;
            mEnd = -1;
        } else {
            mEnd = position;
            if (mOnDateSelected != null) {
                Date start = mDays.get(mStart);
                Date end = mDays.get(mEnd);
                // Rows are consecutive days, so nights is the index difference: start 3 and end 5
                // give 2 nights. Only completing a range notifies the listener; picking a new
                // start does not.
                mOnDateSelected.selected(getStrTimeWeek(start), getStrTimeWeek(end), mEnd - mStart);
                mOnDateSelected.getDate(getStrTime(start), getStrTime(end));
            }
        }
        // Rebinds all rows because a single click can move the start, clear the old end and change
        // every row in between.
        getAdapter().notifyDataSetChanged();
    }

    private class DayAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            String text = getStrTimeWeek(mDays.get(position));
            if (position == mStart) {
                text += "  入住";
            } else if (position == mEnd) {
                text += "  离店";
            }
            textView.setText(text);
            // Start and end rows get the strong color and rows strictly between them the light
            // one. All other rows are set back to white, because recycled views keep their last
            // background.
            if (position == mStart || position == mEnd) {
                textView.setBackgroundColor(COLOR_EDGE);
            } else if (mStart >= 0 && mEnd > mStart && position > mStart && position < mEnd) {
                textView.setBackgroundColor(COLOR_RANGE);
            } else {
                textView.setBackgroundColor(COLOR_NORMAL);
            }
            // Reads the position when the click happens, not the one captured at bind time.
            textView.setOnClickListener(v -> onDayClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mDays.size();
        }
    }

    /**
     * 日期选择回调
     */
    public interface OnDateSelected {
        /**
         * 显示用的入住、离店日期和晚数
         */
        void selected(String startDate, String endDate, int nights);

        /**
         * 请求用的入住、离店日期
         */
        void getDate(String startDate, String endDate);
    }
}
