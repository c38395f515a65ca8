package ui.indicator.refresh;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

public class WrapIndicatorHolder extends IndicatorHolder{
    public WrapIndicatorHolder(Context context) {
        super(context);
        // Set after super(), so the base constructor sees a null Indicator.
        Indicator = new WrapPagerIndicator(context);
    }

    /**
     * The cast fails if Indicator is reassigned to a non-wrap indicator.
     */
    @Override
    public WrapPagerIndicator getIdr() {
        return (WrapPagerIndicator) Indicator;
    }

    public final void setFillColor2(int value){
        getIdr().setFillColor(value);
    }
}
