/*
 * Builds a new bottom Dialog on each show(): a bar with cancel, title and submit, a divider line,
 * and a WheelView that draws each item's String.valueOf label. The setters only store values that
 * show() reads while building, so they must be called before it; later changes take effect on the
 * next show(). While dragged, the wheel keeps its own selectedIndex. Submit copies that index back
 * into the picker's selectedIndex and passes the index and item to the listener, while cancel only
 * dismisses.
 */
package com.bridarex.fanseat.singelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.fanseat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom dialog with one wheel column of items under a bar with cancel, title and submit. The
 * wheel is dragged up or down and rests with one item in the middle; submit hands that item to
 * the OnItemPickListener. Heights and widths are in dp, text sizes in sp.
 */
public class SinglePicker<T> {

    private Activity activity;
    /**
     * Arrays.asList gives a fixed-size list backed by the array passed to the constructor.
     */
    private List<T> items;
    private boolean canLoop;
    private int topBackgroundColor = Color.WHITE;
    /**
     * In dp, converted by dp() when the bar is built.
     */
    private int topHeight = 40;
    private int topLineColor = Color.parseColor("#dddddd");
    /**
     * In dp: 1 dp on a screen of density 2.0 makes a 2 px line.
     */
    private int topLineHeight = 1;
    private String titleText = "";
    private int titleTextColor = Color.BLACK;
    private int titleTextSize = 14;
    private int cancelTextColor = Color.BLACK;
    private int cancelTextSize = 14;
    private int submitTextColor = Color.BLACK;
    private int submitTextSize = 14;
    private int selectedTextColor = Color.BLACK;
    private int unSelectedTextColor = Color.GRAY;
    /**
     * The same object is handed to the wheel, not a copy. The wheel reads its colour and alpha
     * once, when it is built, but reads the ratio on every draw.
     */
    private LineConfig lineConfig = new LineConfig();
    /**
     * 0 or less lets the wheel fill the dialog's width; a positive value is taken as dp.
     */
    private int itemWidth;
    private int backgroundColor = Color.WHITE;
    /**
     * Starts at 0. Submit updates it, so a later show() opens the wheel on the last picked item.
     */
    private int selectedIndex;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, T[] items) {
        this.activity = activity;
        this.items = Arrays.asList(items);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setTopBackgroundColor(int topBackgroundColor) {
        this.topBackgroundColor = topBackgroundColor;
    }

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setTopLineHeight(int topLineHeight) {
        this.topLineHeight = topLineHeight;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setCancelTextSize(int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setSubmitTextSize(int submitTextSize) {
        this.submitTextSize = submitTextSize;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setUnSelectedTextColor(int unSelectedTextColor) {
        this.unSelectedTextColor = unSelectedTextColor;
    }

    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * An index outside the items is ignored, and the first item stays selected.
     */
    public void setSelectedIndex(int selectedIndex) {
        // The check is made against the current items list; an index out of range leaves the
        // earlier value in place, e.g. 3 with three items.
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            this.selectedIndex = selectedIndex;
        }
    }

    public void setOnItemPickListener(OnItemPickListener<T> onItemPickListener) {
        this.onItemPickListener = onItemPickListener;
    }

    public void show() {
        // The dialog and its whole view tree are built again on every call, from the current field
        // values.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(topBackgroundColor);
        TextView mTvCancel = textView(activity.getString(R.string.picker_cancel), cancelTextColor, cancelTextSize);
        TextView mTvTitle = textView(titleText, titleTextColor, titleTextSize);
        TextView mTvSubmit = textView(activity.getString(R.string.picker_submit), submitTextColor, submitTextSize);
        top.addView(mTvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Width 0 with weight 1 gives the title all the room left between the two wrap-content
        // buttons, so its centred text sits between them.
        top.addView(mTvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        top.addView(mTvSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // topHeight 40 on a screen of density 3.0 gives a bar 120 px high.
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topHeight)));

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topLineHeight)));

        // The wheel only draws strings. The items themselves stay in the list, and the listener
        // gets them from there.
        List<String> labels = new ArrayList<>();
        for (T item : items) {
            labels.add(String.valueOf(item));
        }
        // Rows are 40 dp high and the text is 16 sp. The wheel measures itself at five rows, which
        // is 200 dp.
        final WheelView wheel = new WheelView(activity, labels, selectedIndex, canLoop, selectedTextColor,
                unSelectedTextColor, lineConfig, dp(40), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                activity.getResources().getDisplayMetrics()));
        // A positive itemWidth gives a fixed-width wheel centred horizontally; otherwise it spans
        // the dialog.
        LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(
                itemWidth > 0 ? dp(itemWidth) : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wheelParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(wheel, wheelParams);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closing.
                dialog.dismiss();
                // With no listener or no items, nothing is reported, and the picker's
                // selectedIndex keeps its earlier value.
                if (onItemPickListener != null && !items.isEmpty()) {
                    // This is the row left in the middle after the last drag, because release
                    // resets the offset to 0 around it.
                    selectedIndex = wheel.selectedIndex;
                    onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // The window's background uses the same colour as the root layout, so no differently
        // coloured edge shows around the content.
        window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        window.setGravity(Gravity.BOTTOM);
        // The attributes are read, changed and written back with setAttributes. The window then
        // spans the full screen width at the bottom and is only as tall as its content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    private TextView textView(String text, int color, int sizeSp) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        // 15 dp of side padding widens the cancel and submit touch areas beyond their text.
        textView.setPadding(dp(15), 0, dp(15), 0);
        return textView;
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 1 dp at
        // density 1.5 gives 1.5 + 0.5 = 2.0, so 2 px.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Five rows with the selected one in the middle between two lines. Dragging moves the rows;
     * on release the row nearest the middle becomes the selected one. With loop the ends join.
     */
    private static class WheelView extends View {
        /**
         * The view is five rows tall, but onDraw walks seven rows (k from -3 to 3), so a row
         * dragged in from above or below is drawn before it fully enters.
         */
        private static final int VISIBLE_ITEMS = 5;
        private List<String> labels;
        /**
         * The wheel's own copy of the index, moved while dragging. The picker reads it back only
         * on submit.
         */
        private int selectedIndex;
        private boolean loop;
        private int selectedColor;
        private int unSelectedColor;
        private LineConfig lineConfig;
        private int itemHeight;
        private Paint textPaint;
        private Paint linePaint;
        /*how far the rows are dragged from rest, in px*/
        private float offset;
        /**
         * Y of the previous touch event. Each move adds only the change since then to offset.
         */
        private float lastY;

        WheelView(Context context, List<String> labels, int selectedIndex, boolean loop, int selectedColor,
                  int unSelectedColor, LineConfig lineConfig, int itemHeight, float textSize) {
            super(context);
            this.labels = labels;
            this.selectedIndex = selectedIndex;
            this.loop = loop;
            this.selectedColor = selectedColor;
            this.unSelectedColor = unSelectedColor;
            this.lineConfig = lineConfig;
            this.itemHeight = itemHeight;
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(textSize);
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(lineConfig.getColor());
            linePaint.setAlpha(lineConfig.getAlpha());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height is always five rows, whatever the height spec says; the width follows the
            // parent's spec.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight * VISIBLE_ITEMS);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = labels.size();
            float centerY = getHeight() / 2f;
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative and descent positive. With ascent -30 and descent 8 the shift is
            // 11, which centres the glyphs vertically on y.
            float baseline = -(fm.ascent + fm.descent) / 2;
            for (int k = -VISIBLE_ITEMS / 2 - 1; k <= VISIBLE_ITEMS / 2 + 1; k++) {
                int index = selectedIndex + k;
                if (loop && count > 0) {
                    // The double modulo maps negative indices into range: with count 5, index -2
                    // gives (-2 % 5 + 5) % 5 = 3.
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    // Without loop, rows before the first item or after the last are left blank.
                    continue;
                }
                float y = centerY + k * itemHeight + offset;
                // A row counts as selected while it is within half a row of the centre. With
                // itemHeight 100 and offset 40, the k = 0 row is 40 px off and still highlighted.
                textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? selectedColor : unSelectedColor);
                canvas.drawText(labels.get(index), getWidth() / 2f, y + baseline, textPaint);
            }
            // With ratio 0.1 and a width of 1000 px, both lines run from x = 100 to x = 900.
            float inset = getWidth() * lineConfig.getRatio();
            // The two lines sit half a row above and below the centre, framing the middle row.
            canvas.drawLine(inset, centerY - itemHeight / 2f, getWidth() - inset, centerY - itemHeight / 2f, linePaint);
            canvas.drawLine(inset, centerY + itemHeight / 2f, getWidth() - inset, centerY + itemHeight / 2f, linePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int count = labels.size();
            // With no items the touch is still consumed but nothing moves. This also keeps the
            // modulo below from dividing by zero.
            if (count == 0) {
                return true;
            }
            // getActionMasked strips the pointer index, so pointer-down and pointer-up events fall
            // to the default case.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // offset builds up the drag. Once it passes half a row, the loops below shift
                    // selectedIndex and take a whole row off offset.
                    offset += event.getY() - lastY;
                    lastY = event.getY();
                    // Rows dragged down bring earlier items to the middle, rows dragged up later ones.
                    while (offset > itemHeight / 2f && (loop || selectedIndex > 0)) {
                        // With loop on, stepping back from index 0 with count 5 wraps to 4.
                        selectedIndex = loop ? (selectedIndex - 1 + count) % count : selectedIndex - 1;
                        offset -= itemHeight;
                    }
                    while (offset < -itemHeight / 2f && (loop || selectedIndex < count - 1)) {
                        // With loop on, stepping forward from the last index wraps to 0.
                        selectedIndex = loop ? (selectedIndex + 1) % count : selectedIndex + 1;
                        offset += itemHeight;
                    }
                    // Without loop, the first and last items cannot be dragged past the middle,
                    // because offset is pinned to 0 there.
                    if (!loop) {
                        if (selectedIndex == 0 && offset > 0) {
                            offset = 0;
                        }
                        if (selectedIndex == count - 1 && offset < 0) {
                            offset = 0;
                        }
                    }
                    invalidate();
                    break;
                default:
                    // Release, cancel and any other action reset offset to 0. The row nearest the
                    // middle was already made selectedIndex during the moves, so it snaps into
                    // place.
                    offset = 0;
                    invalidate();
                    break;
            }
            // Always returning true keeps the rest of the gesture coming to this view after
            // ACTION_DOWN.
            return true;
        }
    }
}
