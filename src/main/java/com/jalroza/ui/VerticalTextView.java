/*
 * A TextView that rewrites every text it is given so that each character sits on its own line,
 * centered horizontally.
 */
package com.jalroza.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 竖排文字：每个字占一行（观光车站点名称）
 */
public class VerticalTextView extends AppCompatTextView {

    public VerticalTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The conversion applies both to text set in code and to text from the layout, since both
        // arrive through this overload.
        super.setText(toVertical(text), type);
    }

    private static CharSequence toVertical(CharSequence text) {
        // Null, empty and one-character text pass through unchanged.
        if (text == null || text.length() < 2) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('\n');
            }
            // Existing newlines are dropped and a single one goes between characters, so "东门站"
            // becomes "东\n门\n站". The result is a plain String, so any spans are lost.
            sb.append(c);
        }
        return sb.toString();
    }
}
