package app.zaltanor.tamilastrology.adaptor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.activity.DailyCalendatActivity;
import app.zaltanor.tamilastrology.classes.DataBeans;

import java.util.Calendar;
import java.util.List;

/**
 * The day grid of a month: a row of weekday names, then each day under the weekday it falls on,
 * with its Tamil date from the data. Tapping a day with data opens it in the daily calendar.
 */
public class MonthlyDaysGridAdapter extends BaseAdapter {
    private static final int WEEK = 7;
    private final Context context;
    private final String[] weekdays;
    private final DataBeans[] beans;
    private final int firstWeekday;
    private final int daysInMonth;

    /** The month is zero-based; 12 to 23 stand for the months of the next year, as in DBUtil. */
    public MonthlyDaysGridAdapter(Context context, int month, int year, View view, GridView grid, List<DataBeans> days) {
        this.context = context;
        this.weekdays = context.getResources().getStringArray(R.array.weekdays);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month % 12, 1);
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        beans = new DataBeans[daysInMonth + 1];
        for (DataBeans day : days) {
            beans[Integer.parseInt(day.getN_date().substring(0, 2))] = day;
        }
    }

    @Override
    public int getCount() {
        return WEEK + firstWeekday + daysInMonth;
    }

    /** The bean of the cell's day, or null for a weekday name, a blank or a day without data. */
    @Override
    public DataBeans getItem(int position) {
        int day = position - WEEK - firstWeekday + 1;
        return day >= 1 ? beans[day] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_day_cell, parent, false);
        TextView dayText = cell.findViewById(R.id.cellDay);
        TextView tamilText = cell.findViewById(R.id.cellTamil);
        int day = position - WEEK - firstWeekday + 1;
        final DataBeans bean = getItem(position);
        dayText.setText(position < WEEK ? weekdays[position] : day >= 1 ? String.valueOf(day) : "");
        tamilText.setText(bean != null ? bean.getEngmonthtamil() : "");
        cell.setOnClickListener(bean == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DailyCalendatActivity.class);
                intent.putExtra("dataBeansFromMonthlyCalendar", bean);
                context.startActivity(intent);
            }
        });
        return cell;
    }
}
