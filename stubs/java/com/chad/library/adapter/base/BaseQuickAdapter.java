// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): header rows, an empty row, data rows.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER = 0x10000111;
    private static final int EMPTY = 0x10000555;
    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;
    private final List<View> headers = new ArrayList<>();
    private View emptyView;
    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    protected int getDefItemViewType(int position) { return 0; }

    protected int getLayoutId(int viewType) { return layoutResId; }

    public List<T> getData() { return mData; }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row here, while the library announces only the inserted rows with
     * notifyItemInserted, so no insert animation runs.
     */
    public void addData(int position, T item) {
        mData.add(position, item);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public int addHeaderView(View header) {
        fill(header);
        headers.add(header);
        notifyDataSetChanged();
        return headers.size() - 1;
    }

    /**
     * Counts each header as its own row here, while the library keeps all headers in one
     * LinearLayout row, so its count is only 0 or 1.
     */
    public int getHeaderLayoutCount() { return headers.size(); }

    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    private static View fill(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    public OnItemClickListener getOnItemClickListener() { return onItemClickListener; }

    public void setOnItemClickListener(OnItemClickListener listener) { onItemClickListener = listener; }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) { onItemChildClickListener = listener; }

    private boolean showEmpty() { return mData.isEmpty() && emptyView != null; }

    @Override
    public int getItemCount() { return headers.size() + (showEmpty() ? 1 : mData.size()); }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return HEADER + position;
        return showEmpty() ? EMPTY : getDefItemViewType(position - headers.size());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) { mContext = recyclerView.getContext(); }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY) return (K) new BaseViewHolder(fill(new FrameLayout(mContext)));
        if (viewType >= HEADER && viewType < HEADER + headers.size()) {
            return (K) new BaseViewHolder(headers.get(viewType - HEADER));
        }
        K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition() - headers.size();
            if (onItemClickListener != null && position >= 0) onItemClickListener.onItemClick(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == EMPTY) {
            // The row is a box, so a later setEmptyView shows its own view.
            ViewGroup box = (ViewGroup) holder.itemView;
            box.removeAllViews();
            if (emptyView.getParent() != null) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            box.addView(emptyView);
        } else if (position >= headers.size()) {
            convert(holder, mData.get(position - headers.size()));
        }
    }
}
