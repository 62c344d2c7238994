/*
 * Draws a square ring gauge: a full outer ring with a shadow, a progress arc for mCurrentStep out
 * of mStepMax, a dot at the right edge, and centered percentage text with a fixed label below it.
 * Colors, border width and text style come from the QQStepView styleable. The arc, dot and text
 * appear only once setStepMax has set a non-zero maximum. setCurrentStep triggers a redraw and
 * setStepMax does not, so set the maximum first.
 */
package mireto.mireto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import mireto.mireto.R;
import mireto.mireto.utils.Utils;

public class ResultsStepView extends View {
    /**
     * 画笔
     */
    private Paint mInnerPaint, mOutPaint, mCirclePaint;
    private Paint mTextPaint, mTextPaintCorrect;
    /**
     * If the attribute is missing these stay 0: a text size of 0 and a color of 0, which in ARGB
     * is fully transparent.
     */
    private int mStepTextSize;
    private int mStepTextColor;

    /**
     * 圆环颜色[外环,内环]
     */
    private int mOuterColor = 0xffff0000;
    private int mInnerColor = 0xff0000ff;
    /**
     * 圆环宽度
     */
    private int mBorderWidth = 2;


    /**
     * 当前进度
     */
    private int mStepMax = 0;
    private int mCurrentStep = 0;


    public ResultsStepView(Context context) {
        this(context, null);
    }

    public ResultsStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultsStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QQStepView);
        mOuterColor = a.getColor(R.styleable.QQStepView_outerColor, mOuterColor);
        mInnerColor = a.getColor(R.styleable.QQStepView_innerColor, mInnerColor);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        mBorderWidth = (int) a.getDimension(R.styleable.QQStepView_borderWidth, mBorderWidth);
        mStepTextSize = a.getDimensionPixelSize(R.styleable.QQStepView_stepTextSize, mStepTextSize);
        mStepTextColor = a.getColor(R.styleable.QQStepView_stepTextColor, mStepTextColor);
        a.recycle();
        /******************初始化画笔**************************/
        // 设置外部圆环画笔
        mOutPaint = new Paint();
        mOutPaint.setAntiAlias(true);
        mOutPaint.setStrokeWidth(mBorderWidth);
        mOutPaint.setColor(mOuterColor);
        mOutPaint.setStrokeCap(Paint.Cap.ROUND);
        mOutPaint.setStyle(Paint.Style.STROKE);
        // 设置进度画笔
        mInnerPaint = new Paint();
        mInnerPaint.setAntiAlias(true);
        mInnerPaint.setStrokeWidth(mBorderWidth);
        mInnerPaint.setColor(mInnerColor);
        mInnerPaint.setStrokeCap(Paint.Cap.ROUND);
        mInnerPaint.setStyle(Paint.Style.STROKE);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mStepTextColor);
        mTextPaint.setTextSize(mStepTextSize);

        mTextPaintCorrect = new Paint();
        mTextPaintCorrect.setAntiAlias(true);
        mTextPaintCorrect.setColor(ContextCompat.getColor(context,R.color.color_99));
        // The label size is a fixed 12dp and is not taken from the attributes.
        mTextPaintCorrect.setTextSize(Utils.dp2px(12));
        mTextPaintCorrect.setTypeface(Typeface.DEFAULT_BOLD);


        // 设置圆点画笔
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(ContextCompat.getColor(context,R.color.color_53));
        mCirclePaint.setStrokeWidth(10);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽 高
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        //保证外层为正方形
        setMeasuredDimension(measuredWidth > measuredHeight ? measuredHeight : measuredWidth,
                measuredWidth > measuredHeight ? measuredHeight : measuredWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the stroke so the ring's stroke stays inside the view; the right edge is
        // pulled in 3 more pixels.
        RectF oval = new RectF(mBorderWidth / 2, mBorderWidth / 2,
                getWidth() - mBorderWidth / 2 - 3, getHeight() - mBorderWidth / 2);
        /*********************画外部圆环**********************/
        mOutPaint.setShadowLayer(10f, 15f, 15f, Color.BLACK);
        canvas.drawArc(oval, 0, 360, false, mOutPaint);
        // With a zero maximum only the outer ring is drawn, and the ratio below, whose divisor
        // would be zero, is skipped.
        if (mStepMax == 0)
            return;
        /******************画步数圆环*********************/
        float sweepAngle = ((float) mCurrentStep / mStepMax) * 360;
        canvas.drawArc(oval, 0, sweepAngle, false, mInnerPaint);
        // The dot sits at the right edge, halfway down, where the arc starts at 0°.
        canvas.drawCircle(getWidth() - 6,
                getHeight() / 2,
                6,
                mCirclePaint);
        /******************画步数文字*********************/
        // 步数文字宽高
        String stepText = mCurrentStep + "%";
        Rect rect = new Rect();
        /*获取文字宽高: 0 为开始位置, stepText.length() 为文字的长度, rect 接收文字的边界(Rect) */
        mTextPaint.getTextBounds(stepText, 0, stepText.length(), rect);
        /*rect.width()为文字的长度 getWidth() 为控件的宽度,getWidth() / 2 为控件的中间 getWidth() / 2-rect.width() / 2 为放置文字的中间*/
        int stepLeft = getWidth() / 2 - rect.width() / 2;
        Paint.FontMetricsInt fm = mTextPaint.getFontMetricsInt();
        // Half the font height minus its bottom; used below as a spacing unit, with the label
        // placed two of these below the center line.
        int baseline = (fm.bottom - fm.top) / 2 - fm.bottom;
        // The step text's baseline is the vertical center, so the digits sit just above the
        // middle.
        canvas.drawText(stepText, stepLeft,
                getHeight() / 2, mTextPaint);
        Rect labelRect = new Rect();
        /*获取文字宽高: 0 为开始位置, 第三个参数为文字的长度, labelRect 接收文字的边界(Rect) */
        mTextPaintCorrect.getTextBounds("正确率", 0, "正确率".length(), labelRect);
        /*labelRect.width()为文字的长度 getWidth() 为控件的宽度,getWidth() / 2 为控件的中间 getWidth() / 2-labelRect.width() / 2 为放置文字的中间*/
        int labelLeft = getWidth() / 2 - labelRect.width() / 2;
        canvas.drawText("正确率", labelLeft,
                getHeight() / 2 + baseline*2, mTextPaintCorrect);

    }


    /**
     * 设置最大的步数
     */
    public synchronized void setStepMax(int stepMax) {
        // No redraw here; the new maximum takes effect at the next draw, for example the one
        // setCurrentStep triggers.
        this.mStepMax = stepMax;
    }

    public synchronized void setCurrentStep(int currentStep) {
        this.mCurrentStep = currentStep;
        // invalidate is meant for the UI thread, so this setter should be called there.
        invalidate();
    }
}
