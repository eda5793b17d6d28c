/*
 * Draws a circular action button by hand and provides a Builder that attaches it to an activity.
 * The Builder makes it a 72dp square, places it with FrameLayout gravity and margins, and adds it
 * to the activity's content root. The view fills a circle in the chosen color and centers the icon
 * bitmap over it. A touch dims it to 60% opacity until release or cancel. build sets the icon
 * before adding the view, because onDraw draws the icon without a null check.
 */
package com.priverex.dict.derumt.free;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatingActionButton extends View {

    Context context;
    Paint fillPaint, bitmapPaint;
    Bitmap icon;
    public FloatingActionButton(Context context) {
        super(context);
        this.context = context;
        setButtonColor(Color.WHITE);
    }

    public void setButtonColor(int color){
        this.setWillNotDraw(false);
        // Drawing goes through a software layer for this view.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Marking the view clickable lets the base touch handling below turn a press and release
        // into a click.
        this.setClickable(true);
        // Radius is width/2.6, so a 144px button gets a circle of about 55px, leaving a margin
        // inside the bounds.
        canvas.drawCircle(this.getWidth()/2, this.getHeight()/2, (float) (this.getWidth()/2.6), fillPaint);
        // The icon is centered using integer halves of the spare width and height.
        canvas.drawBitmap(icon, (this.getWidth()-icon.getWidth())/2, (this.getHeight()-icon.getHeight())/2, bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            this.setAlpha(1f);
        }else if(event.getAction() == MotionEvent.ACTION_DOWN){
            this.setAlpha(0.6f);
        }
        // The alpha changes are visual only; click handling still falls through to View.
        return super.onTouchEvent(event);
    }

    public void setFloatingActionButtonColor(int color){
        setButtonColor(color);
    }

    public void setFloatingActionButtonDrawable(Drawable drawable){
        // Only a BitmapDrawable is accepted; any other drawable type fails this cast.
        icon = (((BitmapDrawable) drawable).getBitmap());
        this.invalidate();
    }


    public static class Builder {
        final private Activity activity;
        private FrameLayout.LayoutParams layoutParams;
        Drawable icon;
        int color;
        int gravity;
        float density;
        int sizePx;

        public Builder(Activity activity){
            // Defaults to the bottom end corner with a white fill.
            gravity = Gravity.BOTTOM|Gravity.END;
            color = Color.WHITE;
            density = activity.getResources().getDisplayMetrics().density;
            sizePx = dpToPx(72, density);
            this.layoutParams = new FrameLayout.LayoutParams(sizePx ,sizePx);
            this.layoutParams.gravity = gravity;
            this.activity = activity;
        }

        public Builder setColor(int color){
            this.color=color;
            return this;
        }

        public Builder setIcon(Drawable icon){
            this.icon=icon;
            return this;
        }

        public Builder setGravity(int gravity){
            this.gravity=gravity;
            return this;
        }

        public Builder setMargins(int dpLeft,int dpTop,int dpRight,int dpBottom){
            // Margins are given in dp and converted with the same rounding as the size.
            this.layoutParams.setMargins(dpToPx(dpLeft,density),dpToPx(dpTop,density),dpToPx(dpRight,density),dpToPx(dpBottom,density));
            return this;
        }

        public FloatingActionButton build(){
            FloatingActionButton floatingActionButton = new FloatingActionButton(activity);
            floatingActionButton.setFloatingActionButtonColor(color);
            floatingActionButton.setFloatingActionButtonDrawable(icon);

            // Gravity is applied at build time, so setGravity takes effect even though
            // layoutParams was made in the constructor.
            layoutParams.gravity = gravity;

            // android.R.id.content is the activity's content root, so the button overlays whatever
            // layout was set there.
            ViewGroup rootView = ((ViewGroup) activity.findViewById(android.R.id.content));
            rootView.addView(floatingActionButton, layoutParams);

            return floatingActionButton;
        }

        private int dpToPx(int dp, float density){
            // Rounds to the nearest pixel: 72dp at density 1.5 gives 108 + 0.5, which truncates to
            // 108.
            return (int) (dp * density + 0.5f);
        }
    }

}
