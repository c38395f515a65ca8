package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Stand-in for the page indicator library, which no registry serves: an indicator learns where the
 * tabs are and which one is selected, and draws itself under it.
 */
public interface IPagerIndicator {

    /**
     * Takes plain Rects, where the library passes its PositionData list.
     */
    void onPositionDataProvide(List<Rect> tabs);

    void onPageSelected(int position);
}
