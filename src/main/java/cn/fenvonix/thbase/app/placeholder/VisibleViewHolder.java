/*
 * Holds a single view and toggles its visibility. hide uses GONE, so the view also stops taking
 * layout space. A null view is tolerated: show and hide then do nothing, and getView returns null.
 */
package cn.fenvonix.thbase.app.placeholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class VisibleViewHolder implements VisibleController{
    private View mView;
    public VisibleViewHolder(View view) {
        this.mView = view;
    }

    public VisibleViewHolder(Context context, int layout){
        this(LayoutInflater.from(context).inflate(layout,null));
    }

    @Override
    public void show() {
        if (mView != null){
            mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (mView != null){
            mView.setVisibility(View.GONE);
        }
    }

    public View getView(){
        return mView;
    }
}
