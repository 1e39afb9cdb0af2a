/*
 * The Builder gathers the layout, size, animation, dim level and outside-touch flag, and create()
 * inflates the layout and builds a focusable popup from them. create() sets the alpha of the
 * activity window right away, before the popup is shown, and dismiss() puts it back to 1. The
 * alpha changes only when the context is an Activity; any other context leaves every window as it
 * was.
 */
package com.bridarex.fanseat.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built from a layout through its Builder. It takes focus, so inputs in it can be
 * typed into. A background level below 1 dims the activity behind it until it is dismissed.
 */
public class CommonPopupWindow extends PopupWindow {

    /**
     * Kept so that dismiss() can reach the activity window again and undo the dim.
     */
    private Context context;

    private CommonPopupWindow(Context context, View contentView, int width, int height) {
        // The final true makes the popup focusable, which is what lets its text fields take
        // keyboard input.
        super(contentView, width, height, true);
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The alpha is restored after the popup closes; any path that closes it through dismiss()
        // undims the activity.
        setWindowAlpha(context, 1.0f);
    }

    private static void setWindowAlpha(Context context, float alpha) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Alpha applies to the whole activity window: 0.5 makes it half transparent, and 1.0
            // makes it opaque again.
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }

    public static class Builder {
        private Context context;
        private int layoutResId;
        /**
         * Width and height stay 0 unless setWidthAndHeight is called. They go straight to
         * PopupWindow, as pixel sizes or layout constants such as WRAP_CONTENT.
         */
        private int width;
        private int height;
        private int animationStyle;
        /**
         * The default of 1.0 leaves the activity undimmed.
         */
        private float backGroundLevel = 1.0f;
        private boolean outsideTouchable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            // Inflating with a null root ignores the layout's own root size; the popup's size
            // comes only from width and height.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow popupWindow = new CommonPopupWindow(context, view, width, height);
            popupWindow.setAnimationStyle(animationStyle);
            // A background is needed for touches outside to reach the window on older systems.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(outsideTouchable);
            // The dim happens here in create(), not when the popup is shown.
            setWindowAlpha(context, backGroundLevel);
            return popupWindow;
        }
    }
}
