// 本文件是为本应用编写的 Fragmentation (me.yokeyword.fragmentation) 替身(stand-in), 只含应用调用的成员。
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 承载 Fragment 栈的 Activity: 加载根 Fragment, 启动 Fragment, 把返回键先交给当前 Fragment。
 */
public class SupportActivity extends AppCompatActivity {

    private int mContainerId;

    /** 在容器中加载根 Fragment (替换容器中原有的) */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mContainerId = containerId;
        FragmentStack.loadRoot(getSupportFragmentManager(), containerId, 0, toFragment);
    }

    /** 从当前显示的 Fragment 启动 toFragment */
    public void start(ISupportFragment toFragment) {
        startForResult(toFragment, -1);
    }

    /** 从当前显示的 Fragment 启动 toFragment, 出栈时结果交给该 Fragment */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment from = FragmentStack.active(fm);
        int containerId = from != null ? from.getId() : mContainerId;
        if (containerId == 0) {
            throw new IllegalStateException("请先调用 loadRootFragment");
        }
        FragmentStack.start(fm, from, containerId, toFragment, requestCode, null, false);
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        // The library's default is a vertical slide animator, not this bare one.
        return new FragmentAnimator();
    }

    /** 返回键先交给当前显示的 Fragment (及其子 Fragment), 都不处理时调用 onBackPressedSupport */
    @Override
    public void onBackPressed() {
        if (FragmentStack.dispatchBack(FragmentStack.active(getSupportFragmentManager()))) {
            return;
        }
        onBackPressedSupport();
    }

    /** 栈中多于根 Fragment 时出栈, 否则结束 Activity */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment active = FragmentStack.active(fm);
        // The library pops when the back stack holds more than one entry; this stub checks only
        // the shown fragment's container stack.
        if (active != null && FragmentStack.pop(fm, active.getId())) {
            return;
        }
        ActivityCompat.finishAfterTransition(this);
    }
}
