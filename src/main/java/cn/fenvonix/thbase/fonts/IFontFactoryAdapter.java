/*
 * Base for hooks that adjust a freshly created view for fonts. It carries a TextView filter, which
 * defaults to MissFontProcess and accepts everything. clone is shallow, so a copy shares the same
 * filter object.
 */
package cn.fenvonix.thbase.fonts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 字体工厂接口
 */
public abstract class IFontFactoryAdapter implements Cloneable{
    private IExtraProcess mProcess = new MissFontProcess();
    /**
     * 设置过滤器
     */
    public void setExtraProcess(IExtraProcess process){
        mProcess = process;
    }

    public IExtraProcess getExtraProcess(){
        return mProcess;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    /**
     * create view with font adaption
     */
    public abstract View onCreateView(final View view, Context context, AttributeSet attrs);
}
