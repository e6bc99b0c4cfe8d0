/*
 * Binds a list of BannerItem into full-width image rows for a RecyclerView, loading each
 * drawingUrl with Glide and passing the tapped item to a BannerClickListener. The adapter holds
 * the list by reference, so a caller that changes it must notify the adapter itself. The listener
 * may be set before or after binding, because it is read only when a tap happens.
 */
package banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import bean.BannerItem;

/**
 * The My page's banner grid: each banner's image; a tap hands the banner to the listener.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {

    public interface BannerClickListener {
        void onItemClick(BannerItem item);
    }

    private final Context context;
    private final List<BannerItem> items;
    private BannerClickListener listener;

    public BannerAdapter(Context context, List<BannerItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(BannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Row height is 60dp in pixels: at density 2.0 that is 120 px, and the cast drops any
        // fraction.
        int height = (int) (60 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerHolder(imageView);
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        // The item is captured at each bind, so a recycled row's click reports the banner it
        // currently shows.
        final BannerItem item = items.get(position);
        Glide.with(context).load(item.drawingUrl).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that comes before any listener is set does nothing.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        BannerHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
