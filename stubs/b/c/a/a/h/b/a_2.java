// Stand-in for the date picker builder of the Android-PickerView library (obfuscated
// TimePickerBuilder; not available here). It shows the platform DatePickerDialog: the initial
// date and the date range are honoured; the field types (always year/month/day here), labels, colour,
// the boolean switch and the decor view only style the library's own wheel and have no effect.
package b.c.a.a.h.b;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.Date;

public class a_2 {
    public interface OnTimeSelectListener {
        void a(Date date, View v);
    }

    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date = Calendar.getInstance();
    private Calendar start;
    private Calendar end;

    public a_2(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Fields shown: year, month, day, hour, minute, second. */
    public a_2 a(boolean[] type) {
        return this;
    }

    public a_2 a(String y, String m, String d, String h, String min, String s) {
        return this;
    }

    public a_2 a(boolean flag) {
        return this;
    }

    public a_2 a(int color) {
        return this;
    }

    /** Date selected when the picker opens. */
    public a_2 a(Calendar date) {
        if (date != null) this.date = date;
        return this;
    }

    /** Earliest and latest dates that can be picked. */
    public a_2 a(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public a_2 a(ViewGroup decor) {
        return this;
    }

    /** Builds the picker; i() shows it. */
    public Picker a() {
        return new Picker();
    }

    public class Picker {
        public void i() {
            DatePickerDialog dialog = new DatePickerDialog(context, (view, y, m, d) -> {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(y, m, d);
                if (listener != null) listener.a(picked.getTime(), view);
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            if (start != null) dialog.getDatePicker().setMinDate(start.getTimeInMillis());
            if (end != null) dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
            dialog.show();
        }
    }
}
