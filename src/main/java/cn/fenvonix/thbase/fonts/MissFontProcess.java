/*
 * Default filter: accepts every TextView, so the font is applied everywhere.
 */
package cn.fenvonix.thbase.fonts;

import android.widget.TextView;

public class MissFontProcess implements IExtraProcess{
    @Override
    public boolean Process(TextView view) {
        return true;
    }
}
