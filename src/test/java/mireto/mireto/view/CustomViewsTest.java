/*
 * Checks three custom views under Robolectric the way a layout pass and a user would drive them:
 * measure with exact specs and lay out, dispatch touch events, then draw onto a RecordingCanvas
 * that keeps the arguments of selected draw calls instead of painting. Expected sizes come from
 * dimension resources, so the assertions follow whatever values those resources hold. Each test
 * builds its own view, and every draw happens after measure.
 */
package mireto.mireto.view;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import mireto.mireto.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * PullView、RoundProgress、ResultsStepView：测量、触摸、属性和绘制。
 * 这些控件不联网，用普通 Application 启动，免得 MyAppliction 启动时去请求服务器。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomViewsTest {

    /** 记下画了什么：线的终点 Y、弧的扫过角度、文字 */
    static class RecordingCanvas extends Canvas {
        /**
         * Each list records one value per call, in call order; index 0 is the first such call
         * during view.draw.
         */
        final List<Float> lineEndsY = new ArrayList<>();
        final List<Float> arcSweeps = new ArrayList<>();
        final List<String> texts = new ArrayList<>();

        RecordingCanvas() {
            // The 400x400 bitmap gives the canvas a real size. The overridden calls below only
            // record and never call super, so those shapes never reach the bitmap.
            super(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lineEndsY.add(stopY);
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            arcSweeps.add(sweepAngle);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    private static RecordingCanvas draw(View view) {
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas;
    }

    /**
     * An EXACTLY spec offers a fixed size, but a view may still choose another measured size, as
     * PullView and ResultsStepView do. Layout then places it at the origin with the size it chose.
     */
    private static void measure(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static void touch(View view, int action, float y) {
        // Only y varies; x is fixed at 10. Recycling after dispatch returns the event to the pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullViewStretchesWhileDraggedAndSnapsBackOnRelease() {
        PullView pull = new PullView(context);
        // A one-element array lets the anonymous listener count calls.
        final int[] ends = {0};
        pull.setOnPullListener(new PullView.OnPullListener() {
            @Override
            public void pullEnd() {
                ends[0]++;
            }
        });
        // 不管给多大，都是 x33 × y110
        measure(pull, 300, 300);
        assertEquals((int) res.getDimension(R.dimen.x33), pull.getMeasuredWidth());
        assertEquals((int) res.getDimension(R.dimen.y110), pull.getMeasuredHeight());

        // 静止时线画到圆心：y80 - x15
        float rest = res.getDimension(R.dimen.y80) - res.getDimension(R.dimen.x15);
        assertEquals(rest, draw(pull).lineEndsY.get(0), 0.01f);

        touch(pull, MotionEvent.ACTION_DOWN, 20);
        // Moving from y 20 to y 32 is a 12-pixel drag, so the line end is expected to grow by
        // exactly 12.
        touch(pull, MotionEvent.ACTION_MOVE, 32);
        assertEquals(rest + 12, draw(pull).lineEndsY.get(0), 0.01f);
        assertEquals(0, ends[0]);

        // Releasing at the same y must restore the rest length and fire pullEnd exactly once.
        touch(pull, MotionEvent.ACTION_UP, 32);
        assertEquals(rest, draw(pull).lineEndsY.get(0), 0.01f);
        assertEquals(1, ends[0]);
    }

    @Test
    public void roundProgressReadsItsAttributesAndDrawsProgressOfMax() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.progress, "30")
                .addAttribute(R.attr.max, "120")
                .build();
        RoundProgress progress = new RoundProgress(context, attrs);
        measure(progress, 100, 100);
        // 30 of 120 is a quarter, and 0.25 × 360 gives a 90-degree sweep.
        assertEquals(90f, draw(progress).arcSweeps.get(0), 0.01f);

        // 不给属性：100 / 100，整圈
        RoundProgress full = new RoundProgress(context);
        measure(full, 100, 100);
        assertEquals(360f, draw(full).arcSweeps.get(0), 0.01f);
    }

    @Test
    public void resultsStepViewIsSquareAndShowsThePercentOnceMaxIsSet() {
        ResultsStepView step = new ResultsStepView(context);
        measure(step, 200, 300);
        // Width 200 is kept for both sides, and the offered height of 300 is dropped.
        assertEquals(200, step.getMeasuredWidth());
        assertEquals(200, step.getMeasuredHeight());

        // 最大值为 0：只画外环，没有文字
        RecordingCanvas empty = draw(step);
        assertEquals(1, empty.arcSweeps.size());
        assertTrue(empty.texts.isEmpty());

        step.setStepMax(100);
        step.setCurrentStep(25);
        RecordingCanvas drawn = draw(step);
        assertEquals(2, drawn.arcSweeps.size());
        // Index 1 is the progress arc drawn after the outer ring: 25 / 100 × 360 = 90.
        assertEquals(90f, drawn.arcSweeps.get(1), 0.01f);
        // The recorded texts are the failure message, so a miss shows what was drawn.
        assertTrue(drawn.texts.toString(), drawn.texts.contains("25%"));
    }
}
