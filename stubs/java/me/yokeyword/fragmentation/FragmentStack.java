// 本文件是为本应用编写的 Fragmentation (me.yokeyword.fragmentation) 替身(stand-in), 只含应用调用的成员。
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 在 support FragmentManager 上维护的 Fragment 栈: 同一容器中按添加顺序排列, 根 Fragment 在底部。
 * 启动时新 Fragment 加在容器中并隐藏来源, 出栈时移除栈顶并重新显示来源, 必要时把结果交给来源。
 */
final class FragmentStack {
    static final String ARG_ROOT = "fragmentation_arg_root";
    static final String ARG_PRE_TAG = "fragmentation_arg_pre_tag";
    static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";

    private static int sTagCount;

    private FragmentStack() {
    }

    private static Bundle args(Fragment fragment) {
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }
        return bundle;
    }

    private static String newTag(Fragment fragment) {
        // Tags are the class name plus a process-wide counter, so the third fragment tagged gets
        // "...#3" and tags stay unique; the library tags a started fragment with its bare class
        // name.
        return fragment.getClass().getName() + "#" + (++sTagCount);
    }

    private static boolean isRoot(Fragment fragment) {
        return fragment.getArguments() != null && fragment.getArguments().getBoolean(ARG_ROOT);
    }

    /** 容器中由 loadRoot/start 建立的栈, 按添加顺序 (ViewPager 适配器持有的页面不在其中) */
    static List<Fragment> stack(FragmentManager fm, int containerId) {
        List<Fragment> list = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ISupportFragment && f.getId() == containerId && !f.isRemoving()
                    && f.getArguments() != null && f.getArguments().containsKey(ARG_ROOT)) {
                list.add(f);
            }
        }
        return list;
    }

    /** 当前显示的 Fragment (最后添加的、未隐藏且用户可见的) */
    static Fragment active(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden() && !f.isRemoving()
                    && f.getUserVisibleHint()) {
                return f;
            }
        }
        return null;
    }

    /** 提交并尽量立即执行; 若 FragmentManager 正在执行事务, 则由主线程稍后执行 */
    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // 正在执行其它事务, 待主线程空闲后执行
        }
    }

    /** 在容器中加载一个或多个根 Fragment, 只显示 showPosition 处的那个; 容器中原有的其它 Fragment 被移除 */
    static void loadRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... roots) {
        List<Fragment> keep = new ArrayList<>();
        for (ISupportFragment root : roots) {
            keep.add((Fragment) root);
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment old : stack(fm, containerId)) {
            if (!keep.contains(old)) {
                ft.remove(old);
            }
        }
        for (int i = 0; i < keep.size(); i++) {
            Fragment to = keep.get(i);
            if (to.isAdded()) {
                if (i == showPosition) {
                    ft.show(to);
                } else {
                    ft.hide(to);
                }
                continue;
            }
            args(to).putBoolean(ARG_ROOT, true);
            ft.add(containerId, to, newTag(to));
            if (i != showPosition) {
                ft.hide(to);
            }
        }
        commit(fm, ft);
    }

    /**
     * 从 from 启动 to: to 加在 from 所在容器并隐藏 from。requestCode >= 0 时 to 出栈后把结果交给 from。
     * popToClass 不为空时先移除栈中该类之上的 Fragment (includeTarget 时连同它自己)。
     */
    static void start(FragmentManager fm, Fragment from, int containerId, ISupportFragment toFragment,
                      int requestCode, Class<?> popToClass, boolean includeTarget) {
        Fragment to = (Fragment) toFragment;
        FragmentTransaction ft = fm.beginTransaction();
        Fragment pre = from;
        if (popToClass != null) {
            List<Fragment> list = stack(fm, containerId);
            int target = -1;
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getClass() == popToClass) {
                    target = i;
                    break;
                }
            }
            if (target >= 0) {
                int first = includeTarget ? target : target + 1;
                for (int i = first; i < list.size(); i++) {
                    ft.remove(list.get(i));
                }
                pre = first > 0 ? list.get(first - 1) : null;
            }
        }
        Bundle bundle = args(to);
        bundle.putBoolean(ARG_ROOT, false);
        bundle.putString(ARG_PRE_TAG, pre == null ? null : pre.getTag());
        if (requestCode >= 0) {
            bundle.putInt(ARG_REQUEST_CODE, requestCode);
        } else {
            bundle.remove(ARG_REQUEST_CODE);
        }
        // The fragment is added without addToBackStack, so the FragmentManager back stack stays
        // empty and the stack exists only as add order plus arguments; the library records each
        // start on the back stack and plays transition animations.
        ft.add(containerId, to, newTag(to));
        if (pre != null && pre.isAdded() && !pre.isHidden()) {
            ft.hide(pre);
        }
        commit(fm, ft);
    }

    /**
     * 移除容器栈顶 (根 Fragment 不出栈), 重新显示启动它的 Fragment, 并交付 startForResult 的结果。
     * @return 是否出栈
     */
    static boolean pop(FragmentManager fm, int containerId) {
        List<Fragment> list = stack(fm, containerId);
        if (list.size() < 2) {
            return false;
        }
        Fragment top = list.get(list.size() - 1);
        if (isRoot(top)) {
            return false;
        }
        Bundle topArgs = args(top);
        Fragment pre = null;
        String preTag = topArgs.getString(ARG_PRE_TAG);
        if (preTag != null) {
            pre = fm.findFragmentByTag(preTag);
        }
        if (pre == null || !list.contains(pre)) {
            pre = list.get(list.size() - 2);
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(top);
        ft.show(pre);
        commit(fm, ft);
        if (topArgs.containsKey(ARG_REQUEST_CODE) && pre instanceof ISupportFragment) {
            int requestCode = topArgs.getInt(ARG_REQUEST_CODE);
            topArgs.remove(ARG_REQUEST_CODE);
            int resultCode = 0;
            Bundle data = null;
            if (top instanceof SupportFragment) {
                resultCode = ((SupportFragment) top).mResultCode;
                data = ((SupportFragment) top).mResultData;
            }
            ((ISupportFragment) pre).onFragmentResult(requestCode, resultCode, data);
        }
        return true;
    }

    /**
     * 把返回键交给 fragment: 先交给它当前显示的子 Fragment (子栈可出栈时出栈, 页面适配器的页面不出栈), 再交给它自己。
     */
    static boolean dispatchBack(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return false;
        }
        FragmentManager childFm = fragment.getChildFragmentManager();
        Fragment child = active(childFm);
        if (child != null) {
            if (dispatchBack(child)) {
                return true;
            }
            if (pop(childFm, child.getId())) {
                return true;
            }
        }
        return ((ISupportFragment) fragment).onBackPressedSupport();
    }

    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.getClass() == cls) {
                return cls.cast(f);
            }
        }
        return null;
    }
}
