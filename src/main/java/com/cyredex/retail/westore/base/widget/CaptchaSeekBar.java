/*
 * Slider for a drag-to-verify check, built on the AppCompat seek bar. A touch is accepted only
 * when it starts just right of the current thumb position, and each x coordinate is remapped so
 * the thumbWidth-wide thumb tracks the finger from edge to edge. setmInitiali fixes the resting
 * position. setBackAnim then shakes the thumb and slides it back there on a worker thread, which
 * hands every step to animHandler so setProgress runs on the thread that built the view, and it
 * finally notifies the BackAnimCompleteListener. viewWidth is set only in onMeasure, so the touch
 * maths relies on the view having been measured.
 */
package com.cyredex.retail.westore.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 *@description 自定义滑块
 */
public class CaptchaSeekBar extends AppCompatSeekBar {

    private int viewWidth;//view的宽
    private int viewHeight;//view的高

    /**
     * Thumb width in pixels used by the touch mapping; half of it, 109 with integer division, is
     * the margin kept at each edge.
     */
    private int thumbWidth = 219;//滑块的宽

    private int textColor = 0xff999999;//字体画笔颜色
    private String hintText = "\u62d6\u52a8\u6ed1\u5757\u5b8c\u6210\u9a8c\u8bc1";//提示文字
    private float textSize = 40f;//字体大小

    private Paint paint;//画笔
    private Context context;//上下文


    /**绘制状态，为 0 时绘制初始位置*/
    private int status = 0;

    /**滑块初始位置，用来显示进度的*/
    private int initialProgress=0;
    /**动画重置的步长*/
    private int progressStep=30;
    /**
     * Pause in milliseconds before each message of the slide-back phase.
     */
    private int stepDelay=10;
    /**
     * How far, in progress units, the thumb moves each way during the shake.
     */
    private int animStep=3;
    private BackAnimCompleteListener onBackAnimComplete;
    public CaptchaSeekBar(Context context) {
        this(context,null);
    }

    /**
     * Scales dp by the display density; for example, 10 dp at density 3.0 gives 30 px, and the
     * cast truncates any fraction.
     */
    public int dp2px(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
    }

    public CaptchaSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CaptchaSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);//设置字体的颜色
        paint.setTextSize(textSize);
        this.context = context;
    }

    public BackAnimCompleteListener getOnBackAnimComplete() {
        return onBackAnimComplete;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the view. msg.what is
     * the progress to show, and arg1 888 marks the last message of an animation.
     */
    Handler animHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The listener runs before this message's setProgress, so at that moment the bar still
            // shows the previous step rather than initialProgress.
            if(msg.arg1==888&&onBackAnimComplete!=null){
                onBackAnimComplete.Complete();
            }
            setProgress(msg.what);
        }
    };

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (status == 0) {
            float textHeight = paint.descent() + paint.ascent();

            //开始绘制的时候
            if(initialProgress!=0&&viewWidth!=0){
                int hadDrawWidth = initialProgress * viewWidth / getMax();
            }
        }
    }


    @Override
    public synchronized void onMeasure( int widthMeasureSpec, int heightMeasureSpec) {

        // Sizes are taken from the parent's specs before super.onMeasure runs, not from the final
        // measured size.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight =MeasureSpec.getSize(heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press is refused unless it lands 20 to thumbWidth/2+40 px right of the thumb's pixel
        // position. With width 1000, max 100 and progress 50, that position is 500, so a down
        // event at 520 to 649 is accepted. Only ACTION_DOWN is refused this way; later moves pass
        // through.
        if((event.getX()-(viewWidth*getProgress()/getMax()))>(thumbWidth/2+40)
                ||((event.getX()-(viewWidth*getProgress()/getMax()))<20f)){
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                return false;
            }
        }

        // These two checks clamp x to [109, viewWidth-109], so the thumb centre cannot pass either
        // end.
        if (event.getX() < (thumbWidth/2)) {
            event.setLocation(thumbWidth/2, getY());
        }

        if (event.getX() > (viewWidth - (thumbWidth/2))) {
            event.setLocation(viewWidth - (thumbWidth/2), getY());
        }
        // Maps [thumbWidth/2, viewWidth-thumbWidth/2] linearly onto [0, viewWidth]. With width
        // 1000, x=109 becomes 0, 891 becomes 1000 and 500 stays 500. The y coordinate is set from
        // the view's getY().
        event.setLocation(((event.getX() - (thumbWidth/2)) * viewWidth/(viewWidth - thumbWidth)), getY());

        return super.onTouchEvent(event);
    }




    /**
     * 设置resetAnimation
     */
    public void setBackAnim(){
        // Each call starts its own thread running one full shake-and-return sequence.
        new Thread(new BackAnimRunnable()).start();
    }

    public class BackAnimRunnable implements Runnable{

        @Override
        public void run() {
            // Progress is captured once. The shake then sends ten values that alternate
            // progress-animStep and progress+animStep, clamped to 0..max, 80 ms apart.
            int progress = getProgress();
            for(int i=0;i<10;i++){
                Message message=new Message();
                if(i%2==0){
                    if(progress-animStep<0){
                        message.what=0;
                    }else {
                        message.what=progress-animStep;
                    }
                }else{
                    if(progress+animStep>getMax()){
                        message.what=getMax();

                    }else {
                        message.what=progress+animStep;
                    }
                }
                SystemClock.sleep(80);
                animHandler.sendMessage(message);
            }
            // Steps toward initialProgress by progressStep. For example, from 100 to 0 it sends
            // 100, 70, 40 and 10, the loop stops at -20, and the final message below lands exactly
            // on initialProgress.
            if(progress>initialProgress){
                while(progress>initialProgress){
                    Message message=new Message();
                    if(progress<initialProgress){
                        progress=initialProgress;
                    }
                    message.what=progress;
                    SystemClock.sleep(stepDelay);
                    animHandler.sendMessage(message);
                    progress-=progressStep;
                }
            }else {
                while(progress<initialProgress){
                    Message message=new Message();
                    if(progress>initialProgress){
                        progress=initialProgress;
                    }
                    message.what=progress;
                    SystemClock.sleep(stepDelay);
                    animHandler.sendMessage(message);
                    progress+=progressStep;
                }
            }
            // This last message carries arg1 888, so the handler fires the completion listener and
            // then sets initialProgress.
            Message message=new Message();
            message.arg1=888;
            message.what=initialProgress;
            SystemClock.sleep(stepDelay);
            animHandler.sendMessage(message);
        }
    }

    public void setOnBackAnimComplete(BackAnimCompleteListener complete){
        this.onBackAnimComplete=complete;
    }

    public interface BackAnimCompleteListener{
        void Complete();
    }

    /**
     * A status of 0 selects the initial-state branch in onDraw.
     */
    public void setStutas(int status) {
        this.status = status;
    }


    /**
     * Moves the thumb and records the value as the target that setBackAnim returns to.
     */
    public void setmInitiali( int mInitiali) {
        setProgress(mInitiali);
        this.initialProgress = mInitiali;
    }
}
