// 本文件是为本应用编写的 MagicIndicator (net.lucode.hackware.magicindicator) 替身(stand-in), 只含应用调用的成员。
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 不用 ViewPager 时(如切换 Fragment)由代码驱动 MagicIndicator 的选中项。
 */
public class FragmentContainerHelper {

    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();
    private int mLastSelectedIndex = -1;

    public FragmentContainerHelper() {
    }

    public FragmentContainerHelper(MagicIndicator... magicIndicators) {
        for (MagicIndicator indicator : magicIndicators) {
            attachMagicIndicator(indicator);
        }
    }

    /** 加入 MagicIndicator; 已有选中项时同步给它 */
    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        if (magicIndicator == null || mMagicIndicators.contains(magicIndicator)) {
            return;
        }
        mMagicIndicators.add(magicIndicator);
        if (mLastSelectedIndex >= 0) {
            select(magicIndicator, mLastSelectedIndex);
        }
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    /** 选中 selectedIndex (替身无动画, smooth 不影响结果) */
    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (selectedIndex < 0) {
            return;
        }
        mLastSelectedIndex = selectedIndex;
        for (MagicIndicator indicator : mMagicIndicators) {
            select(indicator, selectedIndex);
        }
    }

    /**
     * The whole page change is replayed in one go; for a smooth change the library animates the
     * offset between the pages before going idle.
     */
    private static void select(MagicIndicator indicator, int index) {
        indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        indicator.onPageSelected(index);
        indicator.onPageScrolled(index, 0f, 0);
        indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
    }
}
