package app.zaltanor.tamilastrology.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.classes.DataBeans;

import java.util.List;

/**
 * A list of days, each its date and a line about it; here the festival that was set as its
 * processed auspicious text. The fasting-day and muhurtham lists change only that line.
 */
public class AdapterListBasic extends RecyclerView.Adapter<AdapterListBasic.ViewHolder> {
    final Context context;
    final List<DataBeans> days;

    public AdapterListBasic(Context context, List<DataBeans> days) {
        this.context = context;
        this.days = days;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView detail;

        ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            detail = view.findViewById(R.id.detail);
        }
    }

    String getDetail(DataBeans day) {
        return day.getProcessedAuspicious();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_basic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataBeans day = days.get(position);
        holder.date.setText(day.getN_date() + " " + day.getLangday());
        holder.detail.setText(getDetail(day));
    }

    @Override
    public int getItemCount() {
        return days.size();
    }
}
