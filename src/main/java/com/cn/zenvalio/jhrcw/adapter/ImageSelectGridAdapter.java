/*
 * Binds a list of picked media to grid cells that share one layout: each image with a delete
 * control, followed by an add tile whose click runs the constructor's callback. The item count and
 * view types depend on the list size, the maximum and whether that callback exists, so a change to
 * the list or the maximum appears only after a notify call. Deletion goes through the replaceable
 * deleteListener, whose default removes the item and refreshes the whole grid.
 */
package com.cn.zenvalio.jhrcw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cn.zenvalio.jhrcw.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A grid of chosen images with their delete buttons, followed by an add tile while fewer than the
 * maximum are chosen (and an add callback is given). The list given to setSelectList is used in
 * place: deleting removes from it unless a deleteListener takes over.
 */
public class ImageSelectGridAdapter extends RecyclerView.Adapter<ImageSelectGridAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1, TYPE_PICTURE = 2;
    private final LayoutInflater mInflater;
    @Nullable private final Function0<Unit> mOnAddPic;
    private List<LocalMedia> mList = new ArrayList<>();
    private int mSelectMax = 9;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The default removes the item from the shared list. A replacement listener decides for itself
     * whether the list shrinks.
     */
    private Function1<Integer, Unit> deleteListener = position -> {
        deleteByPos(position);
        return Unit.INSTANCE;
    };

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public ImageSelectGridAdapter(Context context, @Nullable Function0<Unit> onAddPic) {
        mInflater = LayoutInflater.from(context);
        mOnAddPic = onAddPic;
    }

    public void setSelectList(List<LocalMedia> list) {
        mList = list;
    }

    public void setSelectMax(int selectMax) {
        mSelectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Removes the image at position from the list. */
    public void deleteByPos(int position) {
        // The whole grid is refreshed because every later position shifts and the add tile may
        // reappear, for example when 9 images at a maximum of 9 drop to 8 images plus the tile.
        mList.remove(position);
        notifyDataSetChanged();
    }

    public Function1<Integer, Unit> getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(Function1<Integer, Unit> listener) {
        deleteListener = listener;
    }

    private boolean showAdd() {
        return mOnAddPic != null && mList.size() < mSelectMax;
    }

    @Override
    public int getItemCount() {
        // For example, 3 images with a maximum of 9 give 4 items, with the add tile at position 3.
        // 9 images give 9 items and no tile.
        return mList.size() + (showAdd() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size exists only while the add tile is counted, so an image
        // is never mistaken for the tile.
        return position == mList.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.adapter_select_image_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // mOnAddPic is non-null here because the tile is counted only when the callback exists.
        // The delete control is made INVISIBLE rather than removed, so the tile keeps the same
        // size as image cells.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.mImg.setImageResource(R.mipmap.img_select_pic);
            holder.mLlDelete.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(v -> mOnAddPic.invoke());
            return;
        }
        LocalMedia media = mList.get(position);
        // The compressed file is used when the picker produced one; otherwise the original path is
        // loaded.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        Glide.with(holder.mImg).load(path).centerCrop().into(holder.mImg);
        holder.mLlDelete.setVisibility(View.VISIBLE);
        holder.mLlDelete.setOnClickListener(v -> {
            // The position is read at click time because earlier deletions shift it after binding.
            // The size check ignores a click on a cell whose image is already gone.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < mList.size()) deleteListener.invoke(index);
        });
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(holder.getAdapterPosition(), v);
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImg;
        final View mLlDelete;

        ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.iv_select_pic);
            mLlDelete = view.findViewById(R.id.ll_delete);
        }
    }
}
