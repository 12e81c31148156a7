// 本文件是为本应用编写的 MagicIndicator (net.lucode.hackware.magicindicator) 替身(stand-in), 只含应用调用的成员。
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * 让 MagicIndicator 跟随 ViewPager 的页面变化。
 */
public class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // The library's bind only registers this listener; this stub also pushes the current page
        // once afterwards.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // 与 ViewPager 当前页一致
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
        magicIndicator.onPageScrolled(viewPager.getCurrentItem(), 0f, 0);
    }
}
