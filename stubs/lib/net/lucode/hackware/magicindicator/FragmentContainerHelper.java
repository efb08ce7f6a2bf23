// Stand-in for net.lucode.hackware.magicindicator.FragmentContainerHelper (MagicIndicator library): drives indicators
// when pages are switched without a ViewPager (here without the library's slide animation).
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    public void handlePageSelected(int selectedIndex) {
        for (MagicIndicator indicator : mMagicIndicators) indicator.onPageSelected(selectedIndex);
    }
}
