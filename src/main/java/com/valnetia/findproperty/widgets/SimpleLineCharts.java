/*
 * Draws one smoothed line through a list of values scaled to fit the view. setPoints converts the
 * values to pixel points on the UI thread after layout and then requests a redraw. onDraw joins
 * those points with cubic Bézier segments whose control points come from getControlPoint. Line
 * color, stroke width and shadow color come from styled attributes.
 */
package com.valnetia.findproperty.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.valnetia.findproperty.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleLineCharts extends View {
    private Paint mPaint;
    private List<PointF> points;
    /**
     * Fractions of the way between two points: 0.7 places the first control point of a segment,
     * and 0.3 places its end point.
     */
    private float mFirstMultiplier, mSecondMultiplier;
    private Path mBezierPath;

    public SimpleLineCharts(Context context) {
        super(context);
        init(null);
    }

    public SimpleLineCharts(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SimpleLineCharts(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);   //抗锯齿

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SimpleLineCharts);
        // Attribute 1 is the stroke width, 5px by default; attribute 0 is the line color and
        // attribute 2 the shadow color.
        mPaint.setStrokeWidth(typedArray.getDimension(1, 5));
        mPaint.setColor(typedArray.getColor(0, Color.RED));
        mPaint.setShadowLayer(5, 2.5f, 2.5f, typedArray.getColor(2, Color.parseColor("#AAAAAA")));

        typedArray.recycle();

        mBezierPath = new Path();
        points = new ArrayList<>();

        mFirstMultiplier = 0.3f;
        mSecondMultiplier = 0.7f;
    }

    public void setPoints(List<Float> data) {
        //因为可能View的长宽没有初始化，直接通过post方法在View
        //绘制完成后初始化数据
        post(() -> {
            // Ignored when data is empty or either side of the view is 10px or less; the previous
            // points then stay as they were.
            if (null != data && data.size() > 0 && getWidth() > 10 && getHeight() > 10) {
                float maxDis = data.get(0);
                float minDis = data.get(0);
                float rDis = 0;

                points.clear();
                for (Float aFloat : data) {
                    if (aFloat <= minDis) {
                        minDis = aFloat;
                    }
                    if (aFloat >= maxDis) {
                        maxDis = aFloat;
                    }
                }
                // Shifting by rDis and adding it back below means each y depends only on the value
                // minus the original minimum. With height 110 and data 2, 4, 6: avDis = 100 / 4 =
                // 25, so y = 105, 55 and 5, leaving 5px padding at top and bottom.
                if (minDis < 0) {
                    rDis = -minDis;
                    maxDis += rDis;
                    minDis += rDis;
                }
                float avDis = getHeight() - 10;
                float dDis = maxDis - minDis;
                // A flat series divides by 2 instead of 0, which puts every point on the bottom
                // line.
                avDis /= dDis > 0 ? dDis : 2;

                // This is integer division: width 105 with 4 values gives 100 / 3 = 33, not 33.33.
                float w = (getWidth() - 5) / (data.size() > 1 ? data.size() - 1 : 1);

                for (int i = 0; i < data.size(); i++) {
                    PointF pointF = new PointF(w * i + 2.5f, getHeight() - (data.get(i) - minDis + rDis) * avDis - 5);
                    points.add(pointF);
                }

                // A single value gets a second point at the right edge, so a flat line spans the
                // full width.
                if (points.size() == 1) {
                    points.add(new PointF(getWidth() - 2.5f, points.get(0).y));
                }

                postInvalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != points && points.size() > 0) {
            mBezierPath.reset();
            mBezierPath.moveTo(points.get(0).x, points.get(0).y);
            for (int i = 0; i < points.size(); i++) {
                // a and b clamp to the last index, so the final segments collapse onto the last
                // point and the path ends there.
                int a = i + 1 < points.size() ? i + 1 : i;
                int b = i + 2 < points.size() ? i + 2 : a;
                PointF controlPointA = getControlPoint(points.get(i), points.get(a),
                        mSecondMultiplier);
                PointF pointB = points.get(a);
                PointF controlPointB = getControlPoint(points.get(a), points.get(b),
                        mFirstMultiplier);
                // Each segment uses data point a as its second control point and ends 30% of the
                // way from a to b. The curve therefore bends near the points instead of passing
                // through them.
                mBezierPath.cubicTo(controlPointA.x, controlPointA.y,
                        pointB.x, pointB.y,
                        controlPointB.x, controlPointB.y);
            }

            canvas.drawPath(mBezierPath, mPaint);
        }
    }

    /**
     * Linear interpolation: from (0,0) to (10,20) with 0.3 gives (3,6).
     */
    private PointF getControlPoint(PointF pointF, PointF pointF1, float multiplier) {
        float deltaX = pointF1.x - pointF.x;
        float deltaY = pointF1.y - pointF.y;

        return new PointF(pointF.x + deltaX * multiplier, pointF.y + deltaY * multiplier);
    }
}
