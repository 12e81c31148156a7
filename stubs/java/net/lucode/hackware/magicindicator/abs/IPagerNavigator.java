// 本文件是为本应用编写的 MagicIndicator (net.lucode.hackware.magicindicator) 替身(stand-in), 只含应用调用的成员。
package net.lucode.hackware.magicindicator.abs;

/**
 * MagicIndicator 中显示的导航器: 接收页面滚动/选中事件。
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** 被放入 MagicIndicator 时回调 */
    void onAttachToMagicIndicator();

    /** 从 MagicIndicator 移除时回调 */
    void onDetachFromMagicIndicator();

    /** 数据变化, 重新建立视图 */
    void notifyDataSetChanged();
}
