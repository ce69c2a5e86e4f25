package net.quavato.aqnc.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.quavato.aqnc.util.NetworkUtils;

/**
 * 水波纹动画效果
 */
public class LoadingAnimationView extends View {


    private int times = 50;  //圆圈在x这一范围内消失,如果不设置,则默认50次
    private int oneTime = 30;
    private float radius = 25;
    private int alpha = 50;
    private String color = "#23ac38";  //圆圈颜色
    /**
     * Static, so every instance steps and draws from the same counter.
     */
    private static int count = 1;  //圆圈进行到x时就开始展现
    private ScheduledExecutorService scheduledExecutorService;  //控制函数反复执行
    private ScheduledFuture<?> scheduledFuture;
    private LoadingHandler handler;
    private Paint pointPaint;
    private Context context;


    public LoadingAnimationView(Context context) {
        this(context, null);
    }

    public LoadingAnimationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStrokeWidth(NetworkUtils.dp2px(context, 1.0F));
        pointPaint.setColor(Color.parseColor(color)); // 设置画笔颜色
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointPaint.setAlpha(alpha);
        handler = new LoadingHandler(this);
        // A single thread, so ticks never overlap.
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(getWidth() / 2, getHeight() / 2);
        // The outer circle grows as count rises while the inner one shrinks; e.g. count 10, times
        // 50, radius 25 gives 5 and 20 before dpToPx.
        float oneRadius = (float) count / times * radius;
        float fOneRadius = NetworkUtils.dp2px(context, oneRadius);
        float nowRadius = ((float) times - count) / times * radius;
        float fNowRadius = NetworkUtils.dp2px(context, nowRadius);

        // 从里面向外扩散的圆圈
        canvas.drawCircle(0, 0, fOneRadius, pointPaint);
        // 向内伸缩的圆圈
        canvas.drawCircle(0, 0, fNowRadius, pointPaint);
    }

    /**
     * 启动动画
     */
    public void show() {
        // scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit)参数介绍:
        // 第一个参数 Runnable，这里是Runnable接口，要执行什么操作。
        // 注意这里的Runnable是函数式接口（abstract修饰的类+唯一的接口方法,下面是接口对象作为返回值），所以能使用Lambda表达式。
        // 第二个参数 initialDelay 第一次执行延迟时间
        // 第三个参数 period 间隔多长时间调用一次，即相邻两次执行开始的间隔，注意必须大于0
        // 第四个参数 时间单位 对应 initialDelay、period
        // A second show replaces the running ticks instead of adding to them; after the view was
        // detached, a new thread runs them.
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }
        if (scheduledExecutorService.isShutdown()) {
            scheduledExecutorService = Executors.newScheduledThreadPool(1);
        }
        scheduledFuture = scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread, so the redraw is posted through the handler;
                // resetting to 1 sends no message.
                if (count < times) {
                    count++;
                    handler.sendEmptyMessage(0);
                } else {
                    count = 1;
                }
            }
        }, oneTime, oneTime, TimeUnit.MILLISECONDS);
        setVisibility(VISIBLE);
    }

    /**
     * 隐藏动画
     */
    public void hide() {
        setVisibility(GONE);
        // cancel(true) stops the ticks; count keeps its value for the next show. Before any show
        // there are none.
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }
    }

    /**
     * A view off screen keeps no thread: the executor's thread ends here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scheduledExecutorService.shutdownNow();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * 设置间隔时间
     */
    public void setIntervalTime(int intervalTime) {
        // E.g. 1500 over 50 steps gives 30ms per step; takes effect only on the next show. Values
        // below 50 give 1ms, since scheduleAtFixedRate rejects 0.
        oneTime = Math.max(1, intervalTime / times);
    }

    public void setRadius(float radius) {
        // Read on every draw, so a running animation picks it up on its next tick.
        this.radius = radius;
    }


    public void setColor(String color) {
        this.color = color;
        // Color.parseColor throws IllegalArgumentException on an unparseable string.
        pointPaint.setColor(Color.parseColor(color));
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        pointPaint.setAlpha(alpha);
    }

    private static class LoadingHandler extends Handler {

        /**
         * A weak reference lets the view be collected while ticks are still queued.
         */
        WeakReference<View> view;

        public LoadingHandler(View view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View target = view.get();
            if (target != null) {
                target.invalidate();
            }
        }
    }

}
