/*
 * Binds a list of drawable ids and an array of names, by position, into grid cells of one image
 * and one label each. The row count comes from the image list alone, so the names array must have
 * at least as many entries. A tap forwards the cell's drawable id and current position to the
 * listener registered through setOnItemClickListener.
 */
package app.zaltanor.tamilastrology.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilastrology.R;

import java.util.List;

/**
 * A grid of images, each with its name in one line under it.
 */
public class AdapterGridSingleLine extends RecyclerView.Adapter<AdapterGridSingleLine.ViewHolder> {
    private final Context context;
    private final List<Integer> images;
    private final String[] names;
    /**
     * Optional; while null, taps do nothing. It is read when the tap happens, so a listener set
     * after binding still applies to cells already shown.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Integer obj, int position);
    }

    public AdapterGridSingleLine(Context context, List<Integer> images, String[] names) {
        this.context = context;
        this.images = images;
        this.names = names;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_single_line, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The drawable id is captured at bind time, while the position passed on a click is read
        // live in onClick.
        final Integer image = images.get(position);
        holder.image.setImageResource(image);
        holder.name.setText(names[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item was
                    // removed before the tap was handled.
                    onItemClickListener.onItemClick(view, image, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Each position up to this count indexes names too, so a shorter names array throws
        // ArrayIndexOutOfBoundsException in onBindViewHolder.
        return images.size();
    }
}
