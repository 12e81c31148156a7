// 本文件是为本应用编写的 Fragmentation (me.yokeyword.fragmentation) 替身(stand-in), 只含应用调用的成员。
package me.yokeyword.fragmentation.anim;

/**
 * Fragment 转场动画。替身不播放动画。
 */
public class FragmentAnimator {
}
