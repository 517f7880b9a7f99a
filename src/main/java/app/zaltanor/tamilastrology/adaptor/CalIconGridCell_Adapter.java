package app.zaltanor.tamilastrology.adaptor;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import app.zaltanor.tamilastrology.classes.DataBeans;

import java.util.List;

/**
 * The day-cell adapter of the panchangam calendar: the month grid of MonthlyDaysGridAdapter.
 */
public class CalIconGridCell_Adapter extends MonthlyDaysGridAdapter {

    public CalIconGridCell_Adapter(Context context, int month, int year, View view, GridView grid, List<DataBeans> days) {
        super(context, month, year, view, grid, days);
    }
}
