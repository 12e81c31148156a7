// 本文件是为本应用编写的 MagicIndicator (net.lucode.hackware.magicindicator) 替身(stand-in), 只含应用调用的成员。
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * 一个标题在导航条中的位置: 整个标题的左右边界和其中文字内容的左右边界 (像素)。
 */
public class PositionData {
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;

    public int width() {
        return mRight - mLeft;
    }
}
