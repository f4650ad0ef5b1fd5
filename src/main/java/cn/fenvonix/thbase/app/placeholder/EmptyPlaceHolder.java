/*
 * Wraps an empty-state view so an AdapterView can use it as its empty view, and shows a message in
 * it. When the wrapped view is itself a TextView, that view holds the message. Otherwise
 * setMessageView must supply one, and setMessage does nothing until then.
 */
package cn.fenvonix.thbase.app.placeholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

public class EmptyPlaceHolder extends VisibleViewHolder{
    private TextView tvMessage;
    public EmptyPlaceHolder(View view) {
        super(view);
        if (view instanceof TextView){
            tvMessage = (TextView)view;
        }
    }

    public EmptyPlaceHolder(Context context, int layout){
        // Inflating with a null root means the layout's own root LayoutParams are not applied.
        this(LayoutInflater.from(context).inflate(layout,null));
    }

    public void attachAdapterView(AdapterView adapter){
        if(adapter != null){
            adapter.setEmptyView(getView());
        }
    }
    public void setMessageView(TextView tv){
        this.tvMessage = tv;
    }
    public void setMessage(String message){
        if(tvMessage != null){
            tvMessage.setText(message);
        }
    }
    public void setMessage(int message){
        if(tvMessage != null){
            tvMessage.setText(message);
        }
    }
}
