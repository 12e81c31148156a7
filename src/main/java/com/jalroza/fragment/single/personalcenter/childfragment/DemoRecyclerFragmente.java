/*
 * Picks the list fragment for a page from a type number and a tab label, so callers never
 * construct these fragments themselves. Type 0 chooses between the AboutMe and Notice lists, type
 * 1 between the label list and PTravels, and type 2 always gives CTravels. The label is matched by
 * exact string, and some labels are passed on to the fragment. Any type other than 0, 1 or 2
 * returns an empty view carrying an error message.
 */
package com.jalroza.fragment.single.personalcenter.childfragment;

import com.jalroza.base.BaseFragment;
import com.jalroza.base.BaseRecyclerFragment;
import com.jalroza.fragment.EmptyViewFragment;
import com.jalroza.fragment.single.personalcenter.recyclerfragment.AboutMeRecyclerFragment;
import com.jalroza.fragment.single.personalcenter.recyclerfragment.CTravelsRecyclerFragment;
import com.jalroza.fragment.single.personalcenter.recyclerfragment.NoticeRecyclerFragment;
import com.jalroza.fragment.single.personalcenter.recyclerfragment.PLabelRecyclerFragment;
import com.jalroza.fragment.single.personalcenter.recyclerfragment.PTravelsRecyclerFragment;

public class DemoRecyclerFragmente {

    public static BaseFragment newInstance(int mType, String mTarget) {
        BaseRecyclerFragment mFragment = null;
        // The outer switch picks the group, and the inner switch on the label picks the fragment
        // within it; a null label throws when the string switch runs.
        switch (mType) {
            case 0:
                switch (mTarget) {
                    case "提到我的":
                        mFragment = AboutMeRecyclerFragment.newInstance();
                        break;
                    case "通知":
                    case "系统通知":
                        // Both labels share one fragment class, which receives the label so it can
                        // tell them apart.
                        mFragment = NoticeRecyclerFragment.newInstance(mTarget);
                        break;
                }
                break;
            case 1:
                switch (mTarget) {
                    case "标签":
                        mFragment = PLabelRecyclerFragment.newInstance();
                        break;
                    case "游记":
                    case "点评":
                        mFragment = PTravelsRecyclerFragment.newInstance(mTarget);
                        break;
                }
                break;
            case 2:
                switch (mTarget) {
                    case "游记":
                    case "攻略":
                    case "点评":
                    case "精彩活动":
                    case "活动回顾":
                    case "景点":
                        // Six labels share one fragment, which uses the label it is given to
                        // choose what to load and how to act.
                        mFragment = CTravelsRecyclerFragment.newInstance(mTarget);
                        break;
                }
                break;
            default:
                // Only the type falls back to this view; a label that matches no case under types
                // 0 to 2 leaves mFragment null.
                return EmptyViewFragment.newInstance("页面出错");
        }
        return mFragment;
    }
}
