/*
 * Holder for a LinePagerIndicator that exposes its line size, corner radius, mode, offsets, colors
 * and interpolators. Setters take double or int and convert to the float or boxed types the
 * indicator needs, and getters widen floats back to double. Every accessor goes through
 * getIndicator, so each depends on the public field still holding a LinePagerIndicator.
 */
package ui.indicator.refresh;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class LineIndicatorHolder extends IndicatorHolder{
    public LineIndicatorHolder(Context context) {
        super(context);
        // Assigned after super(), so during base construction indicator is still null.
        indicator= new LinePagerIndicator(context);
    }

    /**
     * The cast fails if the public indicator field is replaced with another indicator type.
     */
    @Override
    public LinePagerIndicator getIndicator() {
        return (LinePagerIndicator) indicator;
    }

    /**
     * Narrowed to float: set 0.1 and getLineWidth returns 0.10000000149011612.
     */
    public final void setLineWidth(double value){
        getIndicator().setLineWidth((float) value);
    }

    public final double getLineWidth(){
        // The float is widened to double, so values read back carry float rounding, as for the
        // width.
        return getIndicator().getLineWidth();
    }

    public final void setLineHeight(double value){
        getIndicator().setLineHeight((float) value);
    }

    public final double getLineHeight(){
        return getIndicator().getLineHeight();
    }

    public final void setRoundRadius(double value){
        getIndicator().setRoundRadius((float) value);
    }

    public final double getRoundRadius(){
        return getIndicator().getRoundRadius();
    }

    public final void setMode(int value){
        getIndicator().setMode(value);
    }

    public final int getMode(){
        return getIndicator().getMode();
    }

    public final void setYOffset(double value){
        getIndicator().setYOffset((float) value);
    }

    public final double getYOffset(){
        return getIndicator().getYOffset();
    }

    public final void setXOffset(double value){
        getIndicator().setXOffset((float) value);
    }

    public final double getXOffset(){
        return getIndicator().getXOffset();
    }

    public final void setColors(int[] values){
        // The indicator takes Integer objects, so the primitive array is boxed one element at a
        // time; {1, 2} becomes Integer[]{1, 2}.
        getIndicator().setColors(Arrays.stream(values).boxed().toArray(Integer[]::new));
    }

    /**
     * Only the end interpolator uses value, as the DecelerateInterpolator factor; the start always
     * uses a default AccelerateInterpolator, and each call builds a new pair.
     */
    public final void setInterpolator(double value){
        getIndicator().setStartInterpolator(new AccelerateInterpolator());
        getIndicator().setEndInterpolator(new DecelerateInterpolator((float) value));
    }

}
