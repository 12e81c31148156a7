// 本文件是为本应用编写的 Fragmentation (me.yokeyword.fragmentation) 替身(stand-in), 只含应用调用的成员。
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 栈中的 Fragment: 启动/出栈/结果回传, 多个根 Fragment 的显示切换, 可见性回调与返回键处理。
 * 不播放转场动画, 事务完成后即回调 onEnterAnimationEnd。
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    protected SupportActivity _mActivity;

    int mResultCode;
    Bundle mResultData;

    private boolean mResumed;
    private boolean mSupportVisible;
    private boolean mLazyInited;
    private Bundle mSavedInstanceState;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SupportActivity) {
            _mActivity = (SupportActivity) context;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        // 无转场动画: 事务完成后(主线程下一轮)即视为进入动画结束
        mHandler.post(() -> {
            if (isAdded()) {
                onEnterAnimationEnd(mSavedInstanceState);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        checkSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        checkSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkSupportVisible();
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private boolean isParentSupportVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).mSupportVisible;
        }
        return parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint();
    }

    /** 按当前状态更新可见性, 变化时回调并传给子 Fragment */
    void checkSupportVisible() {
        boolean visible = mResumed && isAdded() && !isHidden() && getUserVisibleHint() && isParentSupportVisible();
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInited) {
                mLazyInited = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).checkSupportVisible();
                }
            }
        }
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        // The result sits in plain fields and is lost if the fragment is recreated; the library
        // writes it into a result record kept in the fragment's arguments.
        mResultCode = resultCode;
        mResultData = bundle;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** 在本 Fragment 所在容器中启动 toFragment */
    public void start(ISupportFragment toFragment) {
        FragmentStack.start(requireFragmentManager(), this, getId(), toFragment, -1, null, false);
    }

    /** 启动 toFragment, 它出栈时在本 Fragment 上回调 onFragmentResult */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentStack.start(requireFragmentManager(), this, getId(), toFragment, requestCode, null, false);
    }

    /** 出栈到 targetFragmentClass (includeTargetFragment 时连同它), 再启动 toFragment */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentStack.start(requireFragmentManager(), this, getId(), toFragment, -1,
                targetFragmentClass, includeTargetFragment);
    }

    /** 移除所在容器的栈顶 */
    public void pop() {
        if (getFragmentManager() != null) {
            // Only this container's stack is popped, and a root on top stays; the library's pop
            // pops the FragmentManager back stack.
            FragmentStack.pop(getFragmentManager(), getId());
        }
    }

    /** 在子容器中加载多个根 Fragment, 显示 showPosition 处的那个 */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentStack.loadRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** 显示 showFragment, 隐藏其所在容器中的其它 Fragment */
    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    /** 显示 showFragment; hideFragment 为空时隐藏同一容器中的其它 Fragment */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        Fragment show = (Fragment) showFragment;
        if (show == hideFragment || show.getFragmentManager() == null) {
            return;
        }
        android.support.v4.app.FragmentManager fm = show.getFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction().show(show);
        if (hideFragment != null) {
            ft.hide((Fragment) hideFragment);
        } else {
            // Only fragments in this container's stack are hidden; the library hides every other
            // active fragment of the manager.
            for (Fragment f : FragmentStack.stack(fm, show.getId())) {
                if (f != show) {
                    ft.hide(f);
                }
            }
        }
        ft.commitAllowingStateLoss();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // 正在执行其它事务, 待主线程空闲后执行
        }
    }

    /** 在子 FragmentManager 中按类查找 */
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getChildFragmentManager(), fragmentClass);
    }

    /** 隐藏软键盘 */
    public void hideSoftInput() {
        if (getActivity() == null) {
            return;
        }
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            view = getView() != null ? getView() : getActivity().getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
