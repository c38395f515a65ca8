/*
 * Wraps a ClassicsFooter subclass as a FooterStyleHolder, so a refresh layout can obtain it
 * through getStyle; the subclass declares public text fields for each footer state.
 */
package ui.indicator.refresh;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;

public class ClassicsFooterHolder extends FooterStyleHolder{
    mClassicsFooter footer;
    public ClassicsFooterHolder(Context context) {
        super(context);
        // Built once per holder; getStyle returns this same instance each time it is called.
        footer = new mClassicsFooter(context);
    }

    @Override
    public mClassicsFooter getStyle(){
        return  footer;
    }

    class mClassicsFooter extends ClassicsFooter {
        public mClassicsFooter(Context context) {
            super(context);
        }

        public String
                mTextFailed,
                mTextFinish,
                mTextLoading,
                mTextNothing,
                mTextPulling,
                mTextRefreshing,
                mTextRelease;
    }
}
