package cn.fenvonix.thbase.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.R;
import cn.fenvonix.thbase.app.THApplication;

/**
 * 
 * 定制Toast
 * 
 */
public class THToast extends Toast{

    private View mContentView;
    private TextView mTextView;
    private ImageView mImageView;

    /**
     *  Construct  
     * @param context context
     */
    private THToast(Context context){
        super(context);
    }

    /**
     * make 带格式  显示Toast
     * 
     * @param context context
     * @param text text
     * @param duration duration
     * @return THToast
     */
    public static THToast makeText(Context context, CharSequence text, int duration) {
        if(text == null){
            text = "" ;
        }
        context = THApplication.getContext();
        THToast result = new THToast(context);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        result.mContentView = inflate.inflate(R.layout.th_toast, null); 
        result.mTextView = (TextView) result.mContentView.findViewById(R.id.toast_msg);
        result.mImageView = (ImageView)result.mContentView.findViewById(R.id.toast_image);
        result.setView(result.mContentView); 
        float density = context.getResources().getDisplayMetrics().density;
        // Shifts the toast 50dp below center; at density 3 that is 150 px.
        int dip_50 = (int) (50 * density);
        result.setGravity(Gravity.CENTER, 0, dip_50);
        result.mTextView.setText(text);
        result.mImageView.setBackgroundResource(R.drawable.icon_prompt);
        result.setDuration(duration); 
        return result; 
    }  

    /**
     * 通过文本数据Id 显示Toast
     * 
     * @param context cxt
     * @param resId resId
     * @param duration duration
     * @return THToast
     * @throws Resources.NotFoundException  NotFoundException
     */
    public static THToast makeText(Context context, int resId, int duration)
            throws Resources.NotFoundException {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    /**
     * 显示Toast --还是带格式但是不返回对象了 
     * 
     * @param context contxt
     * @param text text
     * @throws Resources.NotFoundException  NotFoundException
     */
    public static void showToast(Context context, CharSequence text) throws Resources.NotFoundException {
        // A null text shows nothing, unlike makeText, which shows it as empty.
        if (text != null) {  
            THToast toast = THToast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
        } 
    }  

    /**
     * 显示Toast --还是带格式但是不返回对象了 
     * 
     * @param context contxt
     * @param resId resId
     * @throws Resources.NotFoundException  NotFoundException
     */
    public static void showToast(Context context, int resId) throws Resources.NotFoundException {
        THToast toast = THToast.makeText(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
        toast.show();
    }  

    /**
     * 展示Toast 
     * 
     * @param context ctx
     * @param resId resId
     * @param isShowIcon 是否显示图标
     * @throws Resources.NotFoundException  NotFoundException
     */
    public static void showToast(Context context, int resId, boolean isShowIcon) throws Resources.NotFoundException {
        THToast toast = THToast.makeText(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
        if(!isShowIcon){
            toast.mImageView.setVisibility(View.GONE);
        }
        toast.show();
    } 
    
    /**
     * 弹框  -- 错误描述 
     * 
     * @param context context
     * @param resId resId
     * @throws Resources.NotFoundException  NotFoundException
     */
    public static void showWrongToast(Context context, int resId) throws Resources.NotFoundException {
        THToast toast = THToast.makeText(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
        toast.mImageView.setBackgroundResource(R.drawable.icon_wrong);
        toast.show();
    }  
    
    /**
     * 弹框  -- 错误描述 
     * 
     * @param context context
     * @param Msg Msg
     * @throws Resources.NotFoundException  NotFoundException
     */
    public static void showWrongToast(Context context, String Msg) throws Resources.NotFoundException {
        // A null message shows nothing, and the same holds for the other String overloads.
        if(Msg!=null){
            THToast toast = THToast.makeText(context, Msg, Toast.LENGTH_SHORT);
            toast.mImageView.setBackgroundResource(R.drawable.icon_wrong);
            toast.show();
        }
    }  
    
    /**
     * 弹框 -- 成功描述
     * 
     * @param context context
     * @param resId resId
     * @throws Resources.NotFoundException  NotFoundException
     */
    public static void showRightToast(Context context, int resId) throws Resources.NotFoundException {
        THToast toast = THToast.makeText(context, context.getResources().getText(resId),Toast.LENGTH_SHORT);
        toast.mImageView.setBackgroundResource(R.drawable.icon_determine);
        toast.show();
    }    
    
    /**
     * 弹框  --成功描述 
     * 
     * @param context context
     * @param Msg Msg
     * @throws Resources.NotFoundException  NotFoundException
     */
    public static void showRightToast(Context context, String Msg) throws Resources.NotFoundException {
        if(Msg!=null){
            THToast toast = THToast.makeText(context, Msg, Toast.LENGTH_SHORT);
            toast.mImageView.setBackgroundResource(R.drawable.icon_determine);
            toast.show();
        }
    }  

    /**
     * 提示
     * 
     * @param context cxt
     * @param Msg msg
     * @throws Resources.NotFoundException  NotFoundException
     */
    public static void showRightPromat(Context context, String Msg) throws Resources.NotFoundException {
        if(Msg!=null){
            THToast toast = THToast.makeText(context, Msg, Toast.LENGTH_SHORT);
            toast.mImageView.setBackgroundResource(R.drawable.icon_prompt);
            toast.show();
        }
    }  
    @Override
    public void show() {  
        super.show();  
    }  
}
