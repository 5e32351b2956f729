/*
 * Feeds a RecyclerView grid of background thumbnails from an array of drawable resource ids. Each
 * bound cell loads its thumbnail with Glide, is highlighted when its position equals
 * PhotoBirthdayActivity.selectedposition, and shows a lock icon from the sixth item on until any
 * value is saved under "rateIs" in the given preferences. A tap reports the position and resource
 * id to the listener set through setListner.
 */
package photo.video.birthdaycakeonname;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RecyclerBackgroundsAdapter extends RecyclerView.Adapter<RecyclerBackgroundsAdapter.ViewHolder> {

    /**
     * Read on every bind to decide whether the lock icon is shown.
     */
    SharedPreferences prefs;
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView,imageViewmain,img_lock;


        public ViewHolder(View v) {
            super(v);
            imageView =  (ImageView) v.findViewById(R.id.imageView1);
            imageViewmain=(ImageView) v.findViewById(R.id.imageView);
            img_lock=(ImageView) v.findViewById(R.id.img_lock);


            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is used without a null check, so setListner must be called
                    // before any cell is tapped. The lock overlay is not checked here, so taps on
                    // locked cells reach the listener too.
                    listener.onImageClick(getLayoutPosition(), iconDataset[getLayoutPosition()]);
                }
            });

        }

    }

    /**
     * Single receiver of taps on thumbnails; it is replaced each time setListner is called.
     */
    private OnItemClickListener listener;

    public static interface OnItemClickListener {
        void onImageClick(int position, int imageId);
    }

    public void setListner(OnItemClickListener Listener) {
        this.listener = Listener;
    }

    /**
     * The array supplies both the item count and the id passed to onImageClick; the same prefs
     * object is queried during binding.
     */
    public RecyclerBackgroundsAdapter(Context c, int [] icImg, SharedPreferences prefs) {

        ctx=c;
        iconDataset = icImg;
        this.prefs=prefs;
    }
    public Context ctx;
    private final int [] iconDataset;

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerBackgroundsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_list_item, parent, false);


        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // The purple background is set on every bind because recycled cells may still be white
        // from an earlier selected position.
        holder.imageViewmain.setBackgroundColor(Color.parseColor("#5B1566"));
        // Only the cell whose position equals selectedposition turns white; the static value is
        // read only when a cell is bound.
        if(PhotoBirthdayActivity.selectedposition ==position){
            holder.imageViewmain.setBackgroundColor(Color.parseColor("#FFFFFF"));

        }

        // Decodes the resource at 150x150 with center crop, and first shows a preview at 0.6 of
        // that size. Disk and memory caching are both off, so each bind decodes the image again.
        // no_image is shown while loading and if loading fails.
        Glide.with(ctx)

                .load(iconDataset[position])
                .thumbnail(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true) .dontAnimate().override(150,150).centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.imageView);


        // A null result means no value was ever saved under "rateIs"; the stored value itself is
        // never checked.
        String rate=prefs.getString("rateIs",null);

        // Positions 0 to 4 never show the lock. For example, position 5 shows it while "rateIs" is
        // unset and hides it once any value is saved there.
        if(position>4 && rate==null)
        {
            holder.img_lock.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.img_lock.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return iconDataset.length;
    }
}
