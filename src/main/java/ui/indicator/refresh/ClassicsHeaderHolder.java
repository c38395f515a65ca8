/*
 * Wraps a ClassicsHeader subclass as a HeaderStyleHolder, so a refresh layout can obtain it
 * through getStyle; the subclass declares public text fields for the header's states.
 */
package ui.indicator.refresh;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

public class ClassicsHeaderHolder extends HeaderStyleHolder{
    mClassicsHeader header;
    public ClassicsHeaderHolder(Context context) {
        super(context);
        // Built once per holder, so getStyle always returns this same instance.
        header = new mClassicsHeader(context);
    }

    @Override
    public mClassicsHeader getStyle(){
        return header;
    }

    class mClassicsHeader extends ClassicsHeader {
        public mClassicsHeader(Context context) {
            super(context);
        }

        public String mTextFailed;
        public String mTextFinish;
        public String mTextLoading;
        public String mTextPulling;
        public String mTextRefreshing;
        public String mTextRelease;
        public String mTextSecondary;
        public String mTextUpdate;

    }
}
