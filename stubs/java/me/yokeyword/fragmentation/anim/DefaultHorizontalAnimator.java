// 本文件是为本应用编写的 Fragmentation (me.yokeyword.fragmentation) 替身(stand-in), 只含应用调用的成员。
package me.yokeyword.fragmentation.anim;

/**
 * 横向转场; 替身中不播放动画, 与 FragmentAnimator 相同。
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
}
