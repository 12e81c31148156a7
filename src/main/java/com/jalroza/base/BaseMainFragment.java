/*
 * Top-level fragment base where back exits the activity only when pressed twice within two
 * seconds.
 */
package com.jalroza.base;

import android.widget.Toast;

/**
 * @describe 一级页面的基类
 */
public abstract class BaseMainFragment extends BaseFragment{

    protected  static final long WAIT_TIME=2000L;
    protected  long TOUCH_TIME=0;

    @Override
    public boolean onBackPressedSupport() {
        // A second back within 2000 ms finishes the activity; otherwise the time is stored and a
        // toast shown.
        if (System.currentTimeMillis()-TOUCH_TIME<WAIT_TIME){
            _mActivity.finish();
        }else {
            TOUCH_TIME=System.currentTimeMillis();
            Toast.makeText(_mActivity,"再按一次退出",Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
