/*
 * Stand-in for jzxiang TimePickerDialog (com.jzxiang.pickerview.TimePickerDialog): a support
 * DialogFragment made by its Builder, with a toolbar (取消, the title, 确定) over one NumberPicker
 * per field of the Type, starting now (kept within the min/max millseconds). 确定 hands the
 * picked time (seconds cleared, fields not shown kept from the start) to the OnDateSetListener
 * and closes; 取消 closes.
 */
package com.jzxiang.pickerview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Builder writes straight into one dialog instance, and onCreateView reads those fields when the
 * view is made, so settings must come before showing; the pickers and start it creates are what
 * the 确定 handler reads.
 */
public class TimePickerDialog extends DialogFragment {

    private Type type = Type.ALL;
    private long minMillseconds;
    private long maxMillseconds;
    private int toolBarTextColor = Color.BLACK;
    private int themeColor = Color.GRAY;
    private String title = "";
    private OnDateSetListener callBack;

    private NumberPicker year, month, day, hour, minute;
    private Calendar start;

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder() {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, -50);
            dialog.minMillseconds = c.getTimeInMillis();
            c.add(Calendar.YEAR, 100);
            dialog.maxMillseconds = c.getTimeInMillis();
        }

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            dialog.maxMillseconds = millseconds;
            return this;
        }

        public Builder setToolBarTextColor(int color) {
            dialog.toolBarTextColor = color;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout toolbar = new LinearLayout(getActivity());
        TextView cancel = toolbarText("取消");
        TextView titleView = toolbarText(title);
        TextView sure = toolbarText("确定");
        toolbar.addView(cancel);
        toolbar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        toolbar.addView(sure);
        root.addView(toolbar);
        View line = new View(getActivity());
        line.setBackgroundColor(themeColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));

        start = Calendar.getInstance();
        start.setTimeInMillis(Math.max(minMillseconds, Math.min(maxMillseconds, System.currentTimeMillis())));
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(minMillseconds);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(maxMillseconds);

        LinearLayout pickers = new LinearLayout(getActivity());
        pickers.setGravity(Gravity.CENTER_HORIZONTAL);
        year = picker(pickers, min.get(Calendar.YEAR), max.get(Calendar.YEAR), start.get(Calendar.YEAR));
        // Month, day, hour and minute always span their full ranges, even in the first or last
        // allowed year, unlike the library, which narrows its wheels at the min and max; a time
        // outside the bounds is only clamped when 确定 is pressed.
        month = picker(pickers, 1, 12, start.get(Calendar.MONTH) + 1);
        day = picker(pickers, 1, start.getActualMaximum(Calendar.DAY_OF_MONTH), start.get(Calendar.DAY_OF_MONTH));
        if (type == Type.ALL) {
            hour = picker(pickers, 0, 23, start.get(Calendar.HOUR_OF_DAY));
            minute = picker(pickers, 0, 59, start.get(Calendar.MINUTE));
        }
        root.addView(pickers);

        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(dayRange);
        month.setOnValueChangedListener(dayRange);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = (Calendar) start.clone();
                picked.set(Calendar.DAY_OF_MONTH, 1);
                picked.set(Calendar.YEAR, year.getValue());
                picked.set(Calendar.MONTH, month.getValue() - 1);
                picked.set(Calendar.DAY_OF_MONTH, day.getValue());
                if (type == Type.ALL) {
                    picked.set(Calendar.HOUR_OF_DAY, hour.getValue());
                    picked.set(Calendar.MINUTE, minute.getValue());
                }
                picked.set(Calendar.SECOND, 0);
                picked.set(Calendar.MILLISECOND, 0);
                long millseconds = Math.max(minMillseconds, Math.min(maxMillseconds, picked.getTimeInMillis()));
                if (callBack != null) {
                    callBack.onDateSet(TimePickerDialog.this, millseconds);
                }
                dismiss();
            }
        });
        return root;
    }

    private TextView toolbarText(String text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextColor(toolBarTextColor);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private NumberPicker picker(LinearLayout parent, int minValue, int maxValue, int value) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        parent.addView(picker);
        return picker;
    }
}
