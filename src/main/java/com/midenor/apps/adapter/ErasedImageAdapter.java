/*
 * Binds a list of image entries to rows that load each file's picture with Glide and show a check
 * mark over selected entries. A long press turns on selection mode through the public
 * isLongPressed flag, toggles that entry and vibrates. While the flag is on, plain taps toggle
 * entries too. Every tap or long press on a non-null entry goes to the listener given to
 * setOnRecyclerViewItemClick, so it must be set before the first touch. Each selection change
 * calls notifyDataSetChanged so all rows redraw their check marks.
 */
package com.midenor.apps.adapter;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.backgrounderaser.R;
import com.bumptech.glide.Glide;
import com.midenor.apps.datamodel.Image;

import java.io.File;
import java.util.List;

public class ErasedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Items are held as Object but each bound entry is cast to Image, so anything else in the list
     * throws ClassCastException at bind time; the list is kept by reference, not copied.
     */
    public List<Object> mRecyclerViewItems;
    onRecyclerViewItemClick onRecyclerViewItemClick;


    /**
     * There is only one view type, so every row is inflated from the same layout and uses the same
     * holder.
     */
    int MENU_ITEM_VIEW_TYPE = 0;
    /**
     * Starts false and is set true by the first long press; nothing in this class sets it back, so
     * callers reset it and refresh the adapter to leave selection mode.
     */
    public boolean isLongPressed = false;
    public boolean isVideo = false;

    public ErasedImageAdapter(Context mContext, List<Object> recyclerViewItems, boolean isVideo) {
        this.mContext = mContext;
        this.mRecyclerViewItems = recyclerViewItems;
        this.isVideo = isVideo;
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.erased_images_row_view, parent, false);
        return new MenuItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MenuItemViewHolder menuHolder = (MenuItemViewHolder) holder;
        // A null entry still gets a row: the play icon may be shown, but no image, selection state
        // or listeners are bound to it.
        final Image image = (Image) mRecyclerViewItems.get(position);

        // Set from the constructor flag; this adapter only ever turns the play icon on, never off.
        if (isVideo) {
            menuHolder.iconPlay.setVisibility(View.VISIBLE);
        }

        if (image != null) {

            Glide.with(mContext).load(new File(image.getPath())).into(menuHolder.fileIcon);

            // Visibility is set in both branches because holders are recycled and would otherwise
            // keep the previous entry's check mark.
            if (image.isSelected()) {
                menuHolder.checkedLayout.setVisibility(View.VISIBLE);
            } else {
                menuHolder.checkedLayout.setVisibility(View.GONE);
            }

            menuHolder.fileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps toggle selection only in selection mode; outside it the tap is just
                    // passed on with isLongClick false.
                    if (isLongPressed) {
                        image.setSelected(!image.isSelected());
                        notifyDataSetChanged();
                    }
                    // position is the value captured at bind time; notifyDataSetChanged rebinds
                    // every row, so listeners are re-created with current positions.
                    onRecyclerViewItemClick.onItemClick(image, isLongPressed, position);

                }
            });

            menuHolder.fileLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Vibrate
                    Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrates for 50 milliseconds as touch feedback for entering or using
                    // selection mode.
                    vibrator.vibrate(50);
                    isLongPressed = true;
                    // Selection is toggled before the callback, so the listener sees the new
                    // state, e.g. an unselected image arrives already selected with isLongClick
                    // true.
                    image.setSelected(!image.isSelected());
                    onRecyclerViewItemClick.onItemClick(image,isLongPressed,position);
                    notifyDataSetChanged();
                    // Consumed, so lifting the finger does not also run the click listener.
                    return true;
                }
            });

        }
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView fileIcon;
        private ImageView iconPlay;
        RelativeLayout fileLayout;
        LinearLayout checkedLayout;

        MenuItemViewHolder(View view) {
            super(view);

            fileIcon = view.findViewById(R.id.fileIcon);
            iconPlay = view.findViewById(R.id.iconPlay);
            fileLayout = view.findViewById(R.id.fileLayout);
            checkedLayout = view.findViewById(R.id.checkedLayout);
        }
    }

    public void setOnRecyclerViewItemClick(onRecyclerViewItemClick _onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = _onRecyclerViewItemClick;
    }
}
