// Stand-in for the date picker builder of the Android-PickerView library (com.bigkoo.pickerview,
// not available here). It shows the platform DatePickerDialog: the initial
// date and the date range are honoured; the field types (always year/month/day here), labels, colour,
// the boolean switch and the decor view only style the library's own wheel and have no effect.
package com.bigkoo.pickerview.builder;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.Date;

public class TimePickerBuilder {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date = Calendar.getInstance();
    private Calendar start;
    private Calendar end;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Fields shown: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean[] type) {
        return this;
    }

    public TimePickerBuilder setLabel(String y, String m, String d, String h, String min, String s) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean flag) {
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        return this;
    }

    /** Date selected when the picker opens. */
    public TimePickerBuilder setDate(Calendar date) {
        if (date != null) this.date = date;
        return this;
    }

    /** Earliest and latest dates that can be picked. */
    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decor) {
        return this;
    }

    /** Builds the picker; show() shows it. */
    public Picker build() {
        return new Picker();
    }

    public class Picker {
        public void show() {
            DatePickerDialog dialog = new DatePickerDialog(context, (view, y, m, d) -> {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(y, m, d);
                if (listener != null) listener.onTimeSelect(picked.getTime(), view);
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            if (start != null) dialog.getDatePicker().setMinDate(start.getTimeInMillis());
            if (end != null) dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
            dialog.show();
        }
    }
}
