/*
 * Extends LinearLayoutCompat so it draws one foreground drawable over its children. The drawable
 * is positioned with a gravity, either over the whole view or only inside the padding. Constructor
 * attributes set the drawable, gravity and padding mode. Size and layout changes set a flag, and
 * draw uses it to recompute the drawable's bounds only when needed before painting it after the
 * children. State, hotspot and jump-to-state events are forwarded so a stateful drawable, such as
 * a ripple, reacts like the view's own background.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R;

public class ForegroundLinearLayout extends LinearLayoutCompat {
   private Drawable foreground;
   private final Rect selfBounds;
   private final Rect overlayBounds;
   private int foregroundGravity;
   protected boolean foregroundInPadding;
   boolean foregroundBoundsChanged;

   public ForegroundLinearLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.selfBounds = new Rect();
      this.overlayBounds = new Rect();
      // The foreground stretches over the whole area unless the style sets another gravity.
      this.foregroundGravity = Gravity.FILL;
      this.foregroundInPadding = true;
      this.foregroundBoundsChanged = false;
      TypedArray array = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.ForegroundLinearLayout, defStyle, 0);
      // Read as given from XML; unlike setForegroundGravity, no START or TOP default is filled in
      // here.
      this.foregroundGravity = array.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.foregroundGravity);
      Drawable d = array.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
      if (d != null) {
         this.setForeground(d);
      }

      // The foreground covers the padding area unless the style says otherwise.
      this.foregroundInPadding = array.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
      array.recycle();
   }

   public int getForegroundGravity() {
      return this.foregroundGravity;
   }

   public void setForegroundGravity(int foregroundGravity) {
      if (this.foregroundGravity != foregroundGravity) {
         // A gravity missing a horizontal part gets START, and one missing a vertical part gets
         // TOP. For example, CENTER_VERTICAL alone becomes CENTER_VERTICAL|START. FILL already has
         // both parts and passes through unchanged.
         if ((Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK & foregroundGravity) == 0) {
            foregroundGravity |= Gravity.START;
         }

         if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            foregroundGravity |= Gravity.TOP;
         }

         this.foregroundGravity = foregroundGravity;
         if (this.foregroundGravity == Gravity.FILL && this.foreground != null) {
            Rect padding = new Rect();
            this.foreground.getPadding(padding);
         }

         this.requestLayout();
      }

   }

   public Drawable getForeground() {
      return this.foreground;
   }

   public void setForeground(Drawable drawable) {
      // The old drawable's callback is cleared and its scheduled frames are cancelled, so it can
      // no longer invalidate or animate this view.
      if (this.foreground != drawable) {
         if (this.foreground != null) {
            this.foreground.setCallback(null);
            this.unscheduleDrawable(this.foreground);
         }

         this.foreground = drawable;
         if (drawable != null) {
            // A layout does not draw itself by default; this flag must be cleared or draw would
            // not run, and the foreground would never appear.
            this.setWillNotDraw(false);
            drawable.setCallback(this);
            if (drawable.isStateful()) {
               // Syncs a stateful drawable to the view's current pressed and focused state at
               // once, rather than waiting for the next state change.
               drawable.setState(this.getDrawableState());
            }

            if (this.foregroundGravity == Gravity.FILL) {
               Rect padding = new Rect();
               drawable.getPadding(padding);
            }
         } else {
            // With no foreground, skipping draw restores the default cheaper path.
            this.setWillNotDraw(true);
         }

         this.requestLayout();
         this.invalidate();
      }

   }

   protected boolean verifyDrawable(Drawable who) {
      // Without this, invalidations and animation frames scheduled by the foreground would be
      // rejected as coming from an unknown drawable.
      return super.verifyDrawable(who) || who == this.foreground;
   }

   public void jumpDrawablesToCurrentState() {
      super.jumpDrawablesToCurrentState();
      if (this.foreground != null) {
         this.foreground.jumpToCurrentState();
      }

   }

   protected void drawableStateChanged() {
      super.drawableStateChanged();
      if (this.foreground != null && this.foreground.isStateful()) {
         this.foreground.setState(this.getDrawableState());
      }

   }

   /**
    * setHotspot exists from Lollipop on, which the annotation marks; it moves effects such as a
    * ripple's origin to the touch point.
    */
   @TargetApi(Build.VERSION_CODES.LOLLIPOP)
   public void drawableHotspotChanged(float x, float y) {
      super.drawableHotspotChanged(x, y);
      if (this.foreground != null) {
         this.foreground.setHotspot(x, y);
      }

   }

   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Only marks the bounds stale; the real computation waits until the next draw.
      this.foregroundBoundsChanged = true;
   }

   public void draw(Canvas canvas) {
      // Children draw first, so the foreground paints on top of them.
      super.draw(canvas);
      if (this.foreground != null) {
         if (this.foregroundBoundsChanged) {
            this.foregroundBoundsChanged = false;
            int w = this.getRight() - this.getLeft();
            int h = this.getBottom() - this.getTop();
            // When foregroundInPadding is true the foreground covers the padding as well. Otherwise
            // only the padded area is used.
            if (this.foregroundInPadding) {
               // Example: in a 200×100 view with 10 px padding on every side, bounds are
               // (0,0,200,100) when covering the padding, or (10,10,190,90) otherwise.
               this.selfBounds.set(0, 0, w, h);
            } else {
               this.selfBounds.set(this.getPaddingLeft(), this.getPaddingTop(), w - this.getPaddingRight(), h - this.getPaddingBottom());
            }

            // Places the drawable's intrinsic size inside selfBounds by the gravity. With FILL it
            // stretches to the whole rect; with TOP|START it keeps its own size at the top-left
            // corner.
            Gravity.apply(this.foregroundGravity, this.foreground.getIntrinsicWidth(), this.foreground.getIntrinsicHeight(), this.selfBounds, this.overlayBounds);
            this.foreground.setBounds(this.overlayBounds);
         }

         this.foreground.draw(canvas);
      }

   }

   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
      // OR rather than assignment, so a true flag set by onSizeChanged is not cleared by a layout
      // that reports no change before draw uses it.
      this.foregroundBoundsChanged |= changed;
   }
}
