/*
 * Base widget for holders that supply a RefreshHeader through getStyle for a refresh layout.
 */
package ui.indicator.refresh;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshHeader;

import ui.base.BaseWidget;

public abstract class HeaderStyleHolder extends BaseWidget {
    public HeaderStyleHolder(Context context) {
        super(context);
    }

    public abstract RefreshHeader getStyle();
}
