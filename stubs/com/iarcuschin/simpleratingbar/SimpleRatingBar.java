// Replacement for com.iarcuschin:simpleratingbar's SimpleRatingBar, which is not served: five stars
// drawn as circles, gold up to the rating and grey after it; a touch sets the rating to the star
// under it.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rating;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRating() {
        return rating;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            float starWidth = (float) getWidth() / STARS;
            rating = Math.max(1, Math.min(STARS, (int) (event.getX() / starWidth) + 1));
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float starWidth = (float) getWidth() / STARS;
        float radius = Math.min(starWidth, getHeight()) * 0.4f;
        for (int i = 0; i < STARS; i++) {
            paint.setColor(i < rating ? Color.parseColor("#FFC107") : Color.parseColor("#555555"));
            canvas.drawCircle(starWidth * (i + 0.5f), getHeight() / 2f, radius, paint);
        }
    }
}
