package ui.indicator.refresh;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

public class WrapIndicatorHolder extends IndicatorHolder{
    public WrapIndicatorHolder(Context context) {
        super(context);
        // Set after super(), so the base constructor sees a null indicator.
        indicator = new WrapPagerIndicator(context);
    }

    /**
     * The cast fails if indicator is reassigned to a non-wrap indicator.
     */
    @Override
    public WrapPagerIndicator getIndicator() {
        return (WrapPagerIndicator) indicator;
    }

    public final void setFillColor(int value){
        getIndicator().setFillColor(value);
    }
}
