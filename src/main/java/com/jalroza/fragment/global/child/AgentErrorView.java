/*
 * Builds an error panel by inflating agent_error_view_layout into this LinearLayout and exposing
 * setters for the back and refresh click listeners and the message text. Each setter checks its
 * view for null, so a layout lacking that id makes the setter do nothing rather than throw.
 */
package com.jalroza.fragment.global.child;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.R;

public class AgentErrorView extends LinearLayout {

    private TextView mBack;
    private TextView mRefresh;
    private TextView mErrorMsg;

    public AgentErrorView(Context context) {
        super(context);
        init(context);

    }

    private void init(Context context) {

        // Passing this as the root attaches the inflated children directly to this view.
        View view = View.inflate(context, R.layout.agent_error_view_layout, this);

        mBack = view.findViewById(R.id.agent_back);
        mRefresh = view.findViewById(R.id.agent_refresh);
        mErrorMsg = view.findViewById(R.id.error_text);
    }

    public void setBackOnClick(View.OnClickListener listener) {
        if (mBack != null) {
            mBack.setOnClickListener(listener);
        }
    }

    public void setRefreshOnClick(View.OnClickListener listener) {

        if (mRefresh != null) {
            mRefresh.setOnClickListener(listener);
        }
    }


    public void setErrorMsg(CharSequence charSequence) {

        if (mErrorMsg != null) {

            mErrorMsg.setText(charSequence);
        }
    }
}
