package com.lanvalor.ywb.view.pickeview;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 底部日期选择弹框（年月日）
 */
public class DatePickerPopWin extends DateTimePickerPopWin {

    public interface OnDatePickedListener {
        void onDatePickCompleted(String dateDesc);
    }

    private DatePickerPopWin(DatePickerPopWinBuilder b) {
        super(b.context, b.listener::onDatePickCompleted, b.confirmText, b.cancelText, b.minDate, b.maxDate,
                b.mode == 0 ? 3 : 2, b.navigationBarHeight, b.defaultDate);
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static class DatePickerPopWinBuilder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String confirmText, cancelText, defaultDate;
        private final int[] minDate = {1900, 1, 1}, maxDate = {2100, 12, 31};
        private int mode, navigationBarHeight;

        public DatePickerPopWinBuilder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public DatePickerPopWinBuilder confirmText(String text) {
            confirmText = text;
            return this;
        }

        public DatePickerPopWinBuilder cancelText(String text) {
            cancelText = text;
            return this;
        }

        public DatePickerPopWinBuilder minYear(int year) {
            minDate[0] = year;
            return this;
        }

        public DatePickerPopWinBuilder minMonth(int month) {
            minDate[1] = month;
            return this;
        }

        public DatePickerPopWinBuilder minDay(int day) {
            minDate[2] = day;
            return this;
        }

        public DatePickerPopWinBuilder maxYear(int year) {
            maxDate[0] = year;
            return this;
        }

        public DatePickerPopWinBuilder maxMonth(int month) {
            maxDate[1] = month;
            return this;
        }

        public DatePickerPopWinBuilder maxDay(int day) {
            maxDate[2] = day;
            return this;
        }

        public DatePickerPopWinBuilder navigationBarHeight(int height) {
            navigationBarHeight = height;
            return this;
        }

        /** 0：年月日，其他：年月 */
        public DatePickerPopWinBuilder pickerMode(int mode) {
            this.mode = mode;
            return this;
        }

        public DatePickerPopWinBuilder defaultDate(String date) {
            defaultDate = date;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }
}
