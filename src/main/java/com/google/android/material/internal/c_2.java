package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R;

/**
 * A LinearLayout that draws one foreground drawable over its children, placed by a gravity inside
 * either the whole view or its padded area.
 */
public class c_2 extends LinearLayoutCompat {
   private Drawable q;
   private final Rect r;
   private final Rect s;
   private int t_2;
   protected boolean u;
   boolean v;

   public c_2(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public c_2(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.r = new Rect();
      this.s = new Rect();
      // The default of 119 is Gravity.FILL, so the foreground stretches over the whole area unless
      // the style sets another gravity.
      this.t_2 = 119;
      this.u = true;
      this.v = false;
      TypedArray array = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.ForegroundLinearLayout, defStyle, 0);
      this.t_2 = array.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.t_2);
      Drawable d = array.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
      if (d != null) {
         // Going through setForeground sets the callback, the drawable state and the willNotDraw
         // flag, the same as a later call would.
         this.setForeground(d);
      }

      this.u = array.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
      array.recycle();
   }

   public int getForegroundGravity() {
      return this.t_2;
   }

   public void setForegroundGravity(int foregroundGravity) {
      if (this.t_2 != foregroundGravity) {
         // If no horizontal bits (including start and end) are set, START is added. If no vertical
         // bits are set, TOP is added. Gravity.apply then always gets both axes.
         if ((8388615 & foregroundGravity) == 0) {
            foregroundGravity |= 8388611;
         }

         if ((foregroundGravity & 112) == 0) {
            foregroundGravity |= 48;
         }

         this.t_2 = foregroundGravity;
         if (this.t_2 == 119 && this.q != null) {
            Rect padding = new Rect();
            this.q.getPadding(padding);
         }

         this.requestLayout();
      }

   }

   public Drawable getForeground() {
      return this.q;
   }

   public void setForeground(Drawable drawable) {
      if (this.q != drawable) {
         if (this.q != null) {
            // The old drawable is detached so it can no longer invalidate or schedule work on this
            // view.
            this.q.setCallback(null);
            this.unscheduleDrawable(this.q);
         }

         this.q = drawable;
         if (drawable != null) {
            // Drawing must be enabled or draw() is skipped and the foreground never appears. It is
            // disabled again when the drawable is cleared.
            this.setWillNotDraw(false);
            drawable.setCallback(this);
            if (drawable.isStateful()) {
               drawable.setState(this.getDrawableState());
            }

            if (this.t_2 == 119) {
               Rect padding = new Rect();
               drawable.getPadding(padding);
            }
         } else {
            this.setWillNotDraw(true);
         }

         this.requestLayout();
         this.invalidate();
      }

   }

   protected boolean verifyDrawable(Drawable who) {
      // Accepting the foreground here lets its invalidations and animations redraw this view.
      return super.verifyDrawable(who) || who == this.q;
   }

   public void jumpDrawablesToCurrentState() {
      super.jumpDrawablesToCurrentState();
      if (this.q != null) {
         this.q.jumpToCurrentState();
      }

   }

   protected void drawableStateChanged() {
      super.drawableStateChanged();
      if (this.q != null && this.q.isStateful()) {
         this.q.setState(this.getDrawableState());
      }

   }

   @TargetApi(21)
   public void drawableHotspotChanged(float x, float y) {
      super.drawableHotspotChanged(x, y);
      if (this.q != null) {
         this.q.setHotspot(x, y);
      }

   }

   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Marks the foreground bounds as stale, so draw recomputes them once.
      this.v = true;
   }

   public void draw(Canvas canvas) {
      super.draw(canvas);
      if (this.q != null) {
         Drawable foreground = this.q;
         if (this.v) {
            this.v = false;
            Rect selfBounds = this.r;
            Rect overlayBounds = this.s;
            int w = this.getRight() - this.getLeft();
            int h = this.getBottom() - this.getTop();
            // When u is true the foreground covers the padding as well. Otherwise only the padded
            // area is used.
            if (this.u) {
               selfBounds.set(0, 0, w, h);
            } else {
               selfBounds.set(this.getPaddingLeft(), this.getPaddingTop(), w - this.getPaddingRight(), h - this.getPaddingBottom());
            }

            // For a 200x100 view, FILL gives bounds 0,0,200,100. TOP|START with a 24x24 drawable
            // gives 0,0,24,24.
            Gravity.apply(this.t_2, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
            foreground.setBounds(overlayBounds);
         }

         // Drawn after super.draw, so it lies on top of the children.
         foreground.draw(canvas);
      }

   }

   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
      // Bounds are also recomputed after any layout pass that changed position or size.
      this.v |= changed;
   }
}
