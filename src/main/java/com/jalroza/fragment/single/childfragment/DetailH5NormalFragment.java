/*
 * Shows a web page under the back bar of BaseBackAgentWebFragment, using the LinearLayout from
 * initView as the parent handed to the base class. The factory puts a type string and the URL into
 * the arguments. initData then passes that type string to the inherited setTitle as the bar title.
 */
package com.jalroza.fragment.single.childfragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalroza.R;
import com.jalroza.base.BaseBackAgentWebFragment;

public class DetailH5NormalFragment extends BaseBackAgentWebFragment {
    private LinearLayout mAgentParent;
    private static final String TYPE_KEY = "arg_normalh5_type";


    /**
     * The type is stored under TYPE_KEY and the URL under the literal key "arg_normalh5_url", so
     * readers of the URL must use that exact string.
     */
    public static DetailH5NormalFragment newInstance(String type, String url) {
        Bundle args = new Bundle();
        args.putString(TYPE_KEY, type);
        args.putString("arg_normalh5_url", url);
        DetailH5NormalFragment fragment = new DetailH5NormalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_base_agentweb_layout;
    }

    @Override
    protected void initView(View view) {
        mAgentParent = view.findViewById(R.id.linearLayout);
    }

    @Override
    protected ViewGroup getAgentWebParent() {
        return mAgentParent;
    }

    @Override
    protected void initData() {
        setBackBtn();
        Bundle bundle = getArguments();
        // Guards against a fragment created without the factory; with a bundle but no type,
        // setTitle receives null.
        if (bundle != null) {
            setTitle(bundle.getString(TYPE_KEY));
        }
    }
}
