/*
 * Base widget for holders that supply a RefreshFooter through getStyle for a refresh layout.
 */
package ui.indicator.refresh;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshFooter;

import ui.base.BaseWidget;

public abstract class FooterStyleHolder extends BaseWidget {
    public FooterStyleHolder(Context context) {
       super(context);
    }

    public abstract RefreshFooter getStyle();
}
