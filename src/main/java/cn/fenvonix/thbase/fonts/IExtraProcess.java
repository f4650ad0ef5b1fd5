package cn.fenvonix.thbase.fonts;

import android.widget.TextView;

/**
 * Filter that decides per TextView whether the default font is applied.
 */
public interface IExtraProcess {
    /**
     * 在应用字体之前判断TextView
     * 
     * @return true 使用;false 不使用
     */
    public boolean Process(TextView view);
}
