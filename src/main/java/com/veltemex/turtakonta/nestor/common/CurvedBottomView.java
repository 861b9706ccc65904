/*
 * Draws a filled shape in the clr_menu color on a white background: straight across the top, down
 * each side to half height, and a cubic curve along the bottom that sags toward the bottom center.
 * The path is rebuilt from the measured size on each measure pass and painted on each draw. Every
 * constructor runs init first, so the paint and path exist.
 */
package com.veltemex.turtakonta.nestor.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.veltemex.turtakonta.nestor.R;

public class CurvedBottomView extends View {

    private static final String TAG = "CurvedBottomView";
    private int mHeight;
    private int mWidth;
    private Paint mPaint;
    private Path mPath;

    public CurvedBottomView(Context context) {
        super(context);
        init();
    }

    public CurvedBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CurvedBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CurvedBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        Log.d(TAG, "init: ");
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.clr_menu));

        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(TAG, "onMeasure: ");
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        mPath.reset();
        // Example: a 400×200 view gives a path from (0,0) down to (0,100), then a curve with
        // control points (0,100) and (200,200) ending at (400,100), then a line up to (400,0),
        // closed back to the start. Odd heights round down, so 201 halves to 100.
        mPath = PathProvider.getPath(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d(TAG, "onDraw: ");
        // The path is drawn after super.onDraw so it lies over the white background set in init.
        canvas.drawPath(mPath, mPaint);
    }

    private static class PathProvider {

        static Path getPath(int viewWidth, int viewHeight) {
            Path path = new Path();

            path.moveTo(0,0);
            path.lineTo(0, viewHeight / 2);
            path.cubicTo(0, viewHeight / 2,
                    viewWidth / 2, viewHeight,
                    viewWidth, viewHeight / 2);
            path.lineTo(viewWidth, 0);
            path.close();

            return path;
        }
    }
}
