// 本文件是为本应用编写的 Fragmentation (me.yokeyword.fragmentation) 替身(stand-in), 只含应用调用的成员。
package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * 栈中 Fragment 的接口, 由 SupportFragment 实现。
 */
public interface ISupportFragment {

    /** 可见(未隐藏、已 resume、父 Fragment 也可见)时回调 */
    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    /** 第一次可见时回调一次 */
    void onLazyInitView(Bundle savedInstanceState);

    /** 进入(事务完成)后回调 */
    void onEnterAnimationEnd(Bundle savedInstanceState);

    /** startForResult 启动的 Fragment 出栈后, 在启动它的 Fragment 上回调 */
    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void setFragmentResult(int resultCode, Bundle bundle);

    /** 返回 true 表示已处理返回键 */
    boolean onBackPressedSupport();
}
