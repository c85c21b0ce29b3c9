/*
 * Shows a fixed grid of six media slots for editing a product, filled from the media list of
 * LocalMedia items. Slot 0 is the video slot and later slots are photo slots. A slot whose item
 * has no file name, or whose index lies past the end of the list, shows an add placeholder. A slot
 * with a file shows its thumbnail and a delete button. Taps on filled slots and on null-name
 * placeholders reach the listener's onMediaClick with the slot position.
 */
package app.shop.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.ui.activity.ProductEditActivity;
import com.luck.picture.lib.entity.LocalMedia;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public final class ProductMediaAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final LayoutInflater inflater;
    public final MediaEditListener listener; // External UI callback (ProductEditActivity.MediaEditHandler)
    /**
     * getItemCount returns this value regardless of how many items media holds, so items past
     * index 5 are never shown.
     */
    public final int maxCount = 6;
    /**
     * The list is public and non-final, so it can be replaced from outside; slots redraw only
     * after the adapter is notified.
     */
    public List<LocalMedia> media = new ArrayList<>();

    public ProductMediaAdapter(Context context, ProductEditActivity.MediaEditHandler listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.maxCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Position equal to the media size returns 1, else returns 2.
        return position == this.media.size() ? 1 : 2;
    }

    // Binds the data to the ViewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MediaViewHolder viewHolder = (MediaViewHolder) holder;
        final Context context = this.context;

        // Accessing ViewHolder fields
        final ImageView deleteButton = viewHolder.deleteButton;
        final RelativeLayout background = viewHolder.background;
        final RelativeLayout overlay = viewHolder.overlay;
        final ImageView thumbnail = viewHolder.thumbnail;
        final ImageView addIcon = viewHolder.addIcon;
        final TextView label = viewHolder.label;

        // --- Initial Click Listener (Delete button) ---
        ProductMediaDeleteClick deleteClick = new ProductMediaDeleteClick(this, viewHolder, position);
        deleteButton.setOnClickListener(deleteClick);

        LocalMedia mediaItem;

        try {
            // Check if an image/video exists at this position
            mediaItem = this.media.get(position);
            if (mediaItem.getFileName() == null) {
                // Case: Add button/placeholder should be shown (getFileName() is null)

                context.getResources().getColor(R.color.photo_add_background);
                int backgroundColor;

                // Only position 0 gets the video placeholder, so an item with no file name there
                // is offered as the video slot and anywhere else as a photo slot.
                if (position == 0) {
                    // Video
                    label.setText("添加视频");
                    addIcon.setImageResource(R.drawable.ic_add_video);
                    label.setTextColor(context.getResources().getColor(R.color.white));
                    backgroundColor = context.getResources().getColor(R.color.video_add_background);
                } else {
                    // Photo
                    label.setText("添加照片");
                    addIcon.setImageResource(R.drawable.ic_add_photo);
                    label.setTextColor(context.getResources().getColor(R.color.text_grey));
                    backgroundColor = context.getResources().getColor(R.color.photo_add_background);
                }

                // Set up the background for the "add" button placeholder
                background.setBackground(androidx.appcompat.widget.AppHelpers.createRoundedDrawable(-1, 20, -1, -1, backgroundColor));

                // Add new click listener for adding media
                ProductMediaAddClick addClick = new ProductMediaAddClick(this, position);
                // Tapping the placeholder thumbnail sends its position to the listener's
                // onMediaClick through ProductMediaAddClick.
                thumbnail.setOnClickListener(addClick);

                // Configure visibility for placeholder
                deleteButton.setVisibility(View.INVISIBLE);
                overlay.setVisibility(View.VISIBLE);

            } else {
                // Case: Media exists

                // Add new click listener for existing media (ProductMediaRemoveClick)
                ProductMediaRemoveClick removeClick = new ProductMediaRemoveClick(this, position);
                // Filled slots report taps through the same onMediaClick(position) call as
                // null-name placeholders.
                thumbnail.setOnClickListener(removeClick);

                // Configure visibility for existing media
                deleteButton.setVisibility(View.VISIBLE);
                overlay.setVisibility(View.INVISIBLE);

                // --- Glide Image Loading ---
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
                // The image loads from the item's cut path, not its file name, through a Glide
                // request tied to the item view's context.
                Glide.with(viewHolder.itemView.getContext()).load(mediaItem.getCutPath()).centerCrop()
                        .apply(options).diskCacheStrategy(DiskCacheStrategy.ALL).into(thumbnail);
            }

        } catch (IndexOutOfBoundsException e) {
            context.getResources().getColor(R.color.photo_add_background);
            int backgroundColor;

            if (position == 0) {
                // Video
                label.setText("添加视频");
                addIcon.setImageResource(R.drawable.ic_add_video);
                label.setTextColor(context.getResources().getColor(R.color.white));
                backgroundColor = context.getResources().getColor(R.color.video_add_background);
            } else {
                // Photo
                label.setText("添加照片");
                addIcon.setImageResource(R.drawable.ic_add_photo);
                label.setTextColor(context.getResources().getColor(R.color.text_grey));
                backgroundColor = context.getResources().getColor(R.color.photo_add_background);
            }

            // Set up the background for the "add" button placeholder
            background.setBackground(androidx.appcompat.widget.AppHelpers.createRoundedDrawable(-1, 20, -1, -1, backgroundColor));

            // Empty slots past the list get a ProductMediaSlotClick built with the position and 1,
            // instead of ProductMediaAddClick.
            ProductMediaSlotClick addClick = new ProductMediaSlotClick(this, position, 1);
            thumbnail.setOnClickListener(addClick);

            deleteButton.setVisibility(View.INVISIBLE);
            overlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the view takes its layout params from the parent without being
        // added, since RecyclerView adds it itself.
        View view = this.inflater.inflate(R.layout.item_image_select, parent, false);
        return new MediaViewHolder(view);
    }

    // --- Inner ViewHolder Class ---
    public static final class MediaViewHolder extends RecyclerView.ViewHolder {
        public final ImageView addIcon;
        public final RelativeLayout background;
        public final ImageView deleteButton;
        public final TextView label;
        public final RelativeLayout overlay;
        public final ImageView thumbnail;

        /**
         * Each view is looked up once when the holder is created and reused on every later bind.
         */
        public MediaViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = itemView.findViewById(R.id.media);
            this.deleteButton = itemView.findViewById(R.id.delete);
            this.label = itemView.findViewById(R.id.type);
            this.addIcon = itemView.findViewById(R.id.add_icon);
            // overlay holds add_background, shown on placeholders and hidden on filled slots,
            // while background holds item_background, which receives the rounded colour.
            this.overlay = itemView.findViewById(R.id.add_background);
            this.background = itemView.findViewById(R.id.item_background);
        }
    }

    // Listener interface for media operations
    public interface MediaEditListener {
        /**
         * Called with the slot position for taps on filled slots and on null-name placeholders.
         */
        void onMediaClick(int position);
    }
}
