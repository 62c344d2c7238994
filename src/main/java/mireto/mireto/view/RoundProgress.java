/*
 * Draws a full ring in one color with a progress arc on top, taking colors and stroke width from
 * the RoundProgress styleable. Progress and max both default to 100, so without changes the arc
 * covers the whole ring. All geometry comes from the measured width only, so the circle fits in a
 * width×width square. The setters do not redraw; the new values show at the next draw.
 */
package mireto.mireto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import mireto.mireto.R;
import mireto.mireto.utils.Utils;

public class RoundProgress extends View {
    private Paint paint;
    private int roundColor;
    private int roundProgressColor;
    /**
     * Stroke width in pixels, 2dp by default.
     */
    private float roundWidth;
    private int max;
    private int progress;
    private int width;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Stores the value only; the view must be invalidated for the arc to change.
        this.progress = progress;
    }

    public RoundProgress(Context context) {
        this(context, null);
    }

    public RoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgress);
        roundColor = a.getColor(R.styleable.RoundProgress_roundColor, Color.GRAY);
        roundProgressColor = a.getColor(R.styleable.RoundProgress_roundProgressColor,
                ContextCompat.getColor(context, R.color.color_53));
        roundWidth = a.getDimension(R.styleable.RoundProgress_roundWidth,
                Utils.dp2px(2));
        progress = a.getInteger(R.styleable.RoundProgress_progress, 100);
        max = a.getInteger(R.styleable.RoundProgress_max, 100);
        a.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is kept; the measured height is not used when drawing.
        width = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cx = width / 2;
        int cy = width / 2;
        // The radius is half the width minus half the stroke, so the stroke stays inside the view.
        int radius = (int) (width / 2 - roundWidth / 2);
        //画圆环
        paint.setColor(roundColor);
        paint.setStrokeWidth(roundWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, radius, paint);
        //画进度
        paint.setColor(roundProgressColor);
        RectF rectF = new RectF(roundWidth / 2, roundWidth / 2,
                width - roundWidth / 2, width - roundWidth / 2);
        // Starts at 260°, just before the top of the circle at 270°. The sweep uses integer
        // division: progress 33 of max 100 gives 11880/100 = 118°. max must be non-zero, because
        // integer division by 0 throws ArithmeticException.
        canvas.drawArc(rectF,
                260,
                360 * progress / max,
                false,
                paint);

    }

}
