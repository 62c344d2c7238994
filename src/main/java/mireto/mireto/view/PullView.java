/*
 * Draws a vertical line from the top edge that ends in a filled circle with a fixed white label,
 * and lets the user drag the circle downward. The field height is the y of the circle's bottom
 * edge. Drag moves grow or shrink it while it stays under a dimension limit. Releasing the finger
 * snaps it back to its start value and calls the listener's pullEnd.
 */
package mireto.mireto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import mireto.mireto.R;

public class PullView extends View {
    private Context context;
    private Paint paint;
    private float width;
    private float height;
    private float circleRadius;
    /**
     * The y of the last touch event; each move updates it, so moveY is the step since the previous
     * event, not the total drag.
     */
    private float startY;
    private OnPullListener onPullListener;

    public PullView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
    }

    public PullView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
    }


    public PullView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The dimensions are read again on every measure, which also puts height back at its start
        // value of y80.
        width = getResources().getDimension(R.dimen.x33);
        height = getResources().getDimension(R.dimen.y80);
        circleRadius = getResources().getDimension(R.dimen.x15);
        // The view size is fixed by dimensions whatever the parent offers; the extra height leaves
        // room for the circle when it is pulled down.
        setMeasuredDimension((int) width, (int) getResources().getDimension(R.dimen.y110));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);  //抗锯齿
        paint.setColor(getResources().getColor(R.color.color_53));
        paint.setStrokeWidth(5);
        // The line ends at the circle's center, which is height minus the radius.
        canvas.drawLine(width / 2, 0, width / 2, height - circleRadius, paint);  //画线

        paint.setAntiAlias(true);  //抗锯齿
        paint.setColor(getResources().getColor(R.color.color_53));
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.FILL);       //实心
        // The center sits one radius above height, so the circle's bottom edge lies exactly at
        // height.
        canvas.drawCircle(width / 2, height - circleRadius, circleRadius, paint); //画圆
        paint.setColor(Color.WHITE);
        paint.setTextSize(getResources().getDimension(R.dimen.x9));
        // Starts the text one text size left of center and one third of a text size below center.
        // For two characters of about one text size each, this roughly centers the label in the
        // circle.
        canvas.drawText("解析", width / 2 - getResources().getDimension(R.dimen.x9),
                height - circleRadius + getResources().getDimension(R.dimen.x9) / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY() - startY;
                // Growth is allowed only while height is under y100. One large move can push it
                // past that limit, and after that moves are ignored until release. An upward move
                // gives a negative moveY and shrinks height.
                if (height < getResources().getDimension(R.dimen.y100)) {
                    height = height + moveY;
                    startY = event.getY();
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release the circle snaps back to its rest position and redraws before the
                // listener is told.
                height = getResources().getDimension(R.dimen.y80);
                postInvalidate();
                if (onPullListener != null) {
                    onPullListener.pullEnd();
                }
                break;
        }
        return true; //return true 表示执行此事件 false 表示不执行此事件
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    public interface OnPullListener {
        void pullEnd();
    }
}
