package com.zenmezo.traffic.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items, each shown in a row of one layout; subclasses fill a row in setView. Taps
 * and long taps on a row go to the OnItemClickLitener, if one is set.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected Context mContext;
    private final List<T> mItems;
    private final int mItemLayoutId;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(BaseRecyclerViewHolder holder, int position);

        void onItemLongClick(BaseRecyclerViewHolder holder, int position);
    }

    /**
     * datas may be null (no rows). The layout manager is the one the list is shown with.
     */
    public BaseRecyclerViewAdapter(Context context, List<T> datas, int itemLayoutId, RecyclerView.LayoutManager layoutManager) {
        mContext = context;
        mItems = datas != null ? datas : new ArrayList<T>();
        mItemLayoutId = itemLayoutId;
    }

    public abstract void setView(int position, T item, BaseRecyclerViewHolder holder);

    public List<T> getList() {
        return mItems;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        mOnItemClickLitener = listener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false);
        final BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        // Set before setView runs, so a listener setView puts on the row itself takes over.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemLongClick(holder, holder.getAdapterPosition());
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        setView(position, mItems.get(position), holder);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
