/*
 * Base widget holding a pager indicator in a public field, which stays null until a subclass
 * constructor assigns it; getIndicator returns it.
 */
package ui.indicator.refresh;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import ui.base.BaseWidget;

// 幻灯片指示器显示
public class IndicatorHolder extends BaseWidget{
    /**
     * Public, so code outside can replace it; subclasses cast it back in getIndicator.
     */
    public IPagerIndicator indicator;

    public IndicatorHolder(Context context) {
        super(context);
    }

    public IPagerIndicator getIndicator() {
        return indicator;
    }
}
