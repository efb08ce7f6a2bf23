package com.lanvalor.ywb.view.pickeview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanvalor.ywb.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 底部日期时间选择弹框（年月日时分）
 */
public class DateTimePickerPopWin extends Dialog {

    public interface OnDateTimePickedListener {
        void onDateTimePicked(String dateDesc);
    }

    private static final String[] FORMATS = {"yyyy-MM", "yyyy-MM-dd", "yyyy-MM-dd HH:mm"};
    private static final int[] IDS = {R.id.np_year, R.id.np_month, R.id.np_day, R.id.np_hour, R.id.np_minute};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private final OnDateTimePickedListener listener;
    private final String confirmText, cancelText;
    private final Calendar min, max, cur = Calendar.getInstance(Locale.CHINA);
    private final int wheels;
    private final SimpleDateFormat format;
    private final NumberPicker[] pickers = new NumberPicker[5];
    private int navigationBarHeight;

    protected DateTimePickerPopWin(Context context, OnDateTimePickedListener listener, String confirmText, String cancelText,
                                   int[] minDate, int[] maxDate, int wheels, int navigationBarHeight, String defaultDate) {
        super(context, R.style.dialogStyle);
        this.listener = listener;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.wheels = wheels;
        this.navigationBarHeight = navigationBarHeight;
        format = new SimpleDateFormat(FORMATS[wheels == 5 ? 2 : wheels - 2], Locale.CHINA);
        min = calendar(minDate, 0);
        max = calendar(maxDate, 59);
        try {
            cur.setTime(format.parse(defaultDate));
        } catch (ParseException | NullPointerException e) {
            cur.setTime(new Date());
        }
    }

    private static Calendar calendar(int[] ymd, int hm) {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.set(ymd[0], ymd[1] - 1, 1, hm == 0 ? 0 : 23, hm, 0);
        c.set(Calendar.DAY_OF_MONTH, Math.min(ymd[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat(FORMATS[2], Locale.CHINA).format(new Date());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_date_picker);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < 5; i++) {
            pickers[i] = findViewById(IDS[i]);
            pickers[i].setVisibility(i < wheels ? View.VISIBLE : View.GONE);
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            final int field = FIELDS[i];
            pickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (field == Calendar.MONTH) {
                    int day = cur.get(Calendar.DAY_OF_MONTH);
                    cur.set(Calendar.DAY_OF_MONTH, 1);
                    cur.set(field, newVal - 1);
                    cur.set(Calendar.DAY_OF_MONTH, Math.min(day, cur.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else if (field == Calendar.YEAR) {
                    int day = cur.get(Calendar.DAY_OF_MONTH);
                    cur.set(Calendar.DAY_OF_MONTH, 1);
                    cur.set(field, newVal);
                    cur.set(Calendar.DAY_OF_MONTH, Math.min(day, cur.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else {
                    cur.set(field, newVal);
                }
                refresh();
            });
        }
        TextView confirm = findViewById(R.id.tv_confirm);
        TextView cancel = findViewById(R.id.tv_cancel);
        if (confirmText != null) confirm.setText(confirmText);
        if (cancelText != null) cancel.setText(cancelText);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> listener.onDateTimePicked(format.format(cur.getTime())));
        refresh();
    }

    /** 把当前值限制在最小/最大日期内，并刷新各个滚轮 */
    private void refresh() {
        if (cur.before(min)) cur.setTimeInMillis(min.getTimeInMillis());
        if (cur.after(max)) cur.setTimeInMillis(max.getTimeInMillis());
        findViewById(R.id.ll_picker_root).setPadding(0, 0, 0, navigationBarHeight);
        int[][] range = {{min.get(Calendar.YEAR), max.get(Calendar.YEAR)}, {1, 12},
                {1, cur.getActualMaximum(Calendar.DAY_OF_MONTH)}, {0, 23}, {0, 59}};
        for (int i = 0; i < 5; i++) {
            pickers[i].setMinValue(range[i][0]);
            pickers[i].setMaxValue(range[i][1]);
            pickers[i].setValue(cur.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    public void showPopWin(int navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
        show();
        refresh();
    }

    public static class Builder {
        private final Context context;
        private final OnDateTimePickedListener listener;
        private String confirmText, cancelText, defaultDate;
        private final int[] minDate = {1900, 1, 1}, maxDate = {2100, 12, 31};
        private int mode, navigationBarHeight;

        public Builder(Context context, OnDateTimePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String text) {
            confirmText = text;
            return this;
        }

        public Builder textCancel(String text) {
            cancelText = text;
            return this;
        }

        public Builder minYear(int year) {
            minDate[0] = year;
            return this;
        }

        public Builder minMonth(int month) {
            minDate[1] = month;
            return this;
        }

        public Builder minDay(int day) {
            minDate[2] = day;
            return this;
        }

        public Builder maxYear(int year) {
            maxDate[0] = year;
            return this;
        }

        public Builder navigationBarHeight(int height) {
            navigationBarHeight = height;
            return this;
        }

        /** 0：年月日时分，其他：年月日 */
        public Builder pickerMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder defaultDate(String date) {
            defaultDate = date;
            return this;
        }

        public DateTimePickerPopWin build() {
            return new DateTimePickerPopWin(context, listener, confirmText, cancelText, minDate, maxDate,
                    mode == 0 ? 5 : 3, navigationBarHeight, defaultDate);
        }
    }
}
