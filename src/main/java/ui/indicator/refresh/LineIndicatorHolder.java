package ui.indicator.refresh;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class LineIndicatorHolder extends IndicatorHolder{
    public LineIndicatorHolder(Context context) {
        super(context);
        // Assigned after super(), so during base construction Indicator is still null.
        Indicator= new LinePagerIndicator(context);
    }

    /**
     * The cast fails if the public Indicator field is replaced with another indicator type.
     */
    @Override
    public LinePagerIndicator getIdr() {
        return (LinePagerIndicator) Indicator;
    }

    /**
     * Narrowed to float: set 0.1 and getLineWidth2 returns 0.10000000149011612.
     */
    public final void setLineWidth2(double value){
        getIdr().setLineWidth((float) value);
    }

    public final double getLineWidth2(){
        return getIdr().getLineWidth();
    }

    public final void setLineHeight2(double value){
        getIdr().setLineHeight((float) value);
    }

    public final double getLineHeight2(){
        return getIdr().getLineHeight();
    }

    public final void setRoundRadius2(double value){
        getIdr().setRoundRadius((float) value);
    }

    public final double getRoundRadius2(){
        return getIdr().getRoundRadius();
    }

    public final void setMode2(int value){
        getIdr().setMode(value);
    }

    public final int getMode2(){
        return getIdr().getMode();
    }

    public final void setYOffset2(double value){
        getIdr().setYOffset((float) value);
    }

    public final double getYOffset2(){
        return getIdr().getYOffset();
    }

    public final void setXOffset2(double value){
        getIdr().setXOffset((float) value);
    }

    public final double getXOffset2(){
        return getIdr().getXOffset();
    }

    public final void setColors2(int[] values){
        // Boxed to Integer values because setColors takes Integer, not int; a null array throws.
        getIdr().setColors(Arrays.stream(values).boxed().toArray(Integer[]::new));
    }

    /**
     * Only the end curve uses value; factor 2 gives 1-(1-t)^4, so 0.9375 at t=0.5.
     */
    public final void setInterpolator2(double value){
        getIdr().setStartInterpolator(new AccelerateInterpolator());
        getIdr().setEndInterpolator(new DecelerateInterpolator((float) value));
    }

}
