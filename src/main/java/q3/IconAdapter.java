/*
 * A RecyclerView adapter that shows one square ImageView per name in iconNames. Each view shows
 * the drawable whose resource name matches, or a fixed portrait when no drawable has that name.
 * Tapping a cell reports its current adapter position to the optional listener.
 */
package q3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltenex.calculator.R;

/**
 * The grid of built-in head portraits, each shown from the drawable of its name; a tap reports its position.
 */
public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconHolder> {

    public interface OnIconSelectedListener {
        void onIconSelected(int position);
    }

    private final Context context;
    private final String[] iconNames;
    /**
     * This may be null. Taps are then ignored.
     */
    private OnIconSelectedListener listener;

    public IconAdapter(Context context, String[] iconNames) {
        this.context = context;
        this.iconNames = iconNames;
    }

    public void setOnIconSelectedListener(OnIconSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is 56 dp, turned into pixels by the screen density. A density of 2.0 gives 112
        // × 112 px.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new IconHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final IconHolder holder, int position) {
        int resId = context.getResources().getIdentifier(iconNames[position], "drawable", context.getPackageName());
        holder.imageView.setImageResource(resId != 0 ? resId : R.drawable.account_head_portrait5);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, not taken from onBindViewHolder's
                    // argument, because the holder may have moved since it was bound. A holder
                    // that is no longer in the adapter reports RecyclerView.NO_POSITION (-1).
                    listener.onIconSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return iconNames.length;
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        IconHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
