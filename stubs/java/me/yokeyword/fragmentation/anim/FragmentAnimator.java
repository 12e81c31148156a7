// 本文件是为本应用编写的 Fragmentation (me.yokeyword.fragmentation) 替身(stand-in), 只含应用调用的成员。
package me.yokeyword.fragmentation.anim;

/**
 * Fragment 转场动画的资源 id (0 表示无动画)。替身不播放动画, 只保存这些 id。
 */
public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
