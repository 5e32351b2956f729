package photo.video.birthdaycakeonname;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Plain image grid over drawable resource ids, with no selection highlight and no locked items.
 */
public class RecyclerResAdapter extends RecyclerView.Adapter<RecyclerResAdapter.ViewHolder> {

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView,img_lock;


        public ViewHolder(View v) {
            super(v);
            imageView =  (ImageView) v.findViewById(R.id.imageView1);
            img_lock=(ImageView) v.findViewById(R.id.img_lock);


            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same click contract as RecyclerBackgroundsAdapter: a listener must be set,
                    // and the position must be valid when the click arrives.
                    listener.onImageClick(getLayoutPosition(), iconDataset[getLayoutPosition()]);
                }
            });

        }

    }

    private OnItemClickListener listener;

    public static interface OnItemClickListener {
        void onImageClick(int position, int imageId);
    }

    /**
     * Must be called before any item is clicked, since the click handler does not check for null.
     */
    public void setListner(OnItemClickListener Listener) {
        this.listener = Listener;
    }

    public RecyclerResAdapter(Context c, int [] icImg) {
        ctx=c;
        iconDataset = icImg;
    }
    public Context ctx;
    private final int [] iconDataset;

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerResAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_list_item, parent, false);


        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        Glide.with(ctx)

                .load(iconDataset[position])
                .thumbnail(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true) .dontAnimate().override(150, 150).centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.imageView);
        // Always hidden, since the row layout is shared with the lockable backgrounds list.
        holder.img_lock.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return iconDataset.length;
    }
}
