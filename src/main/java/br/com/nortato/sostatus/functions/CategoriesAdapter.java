/*
 * Binds a list of categories to RecyclerView rows showing name and emoticon, and turns a row tap
 * into MainActivity.openPhrases for that row's category. Each bound row carries its Category as
 * the view tag, which is how the click handler finds it. The adapter keeps the caller's list, so
 * clearData, delete and addItem change that same list and then notify the view of the exact range
 * affected.
 */
package br.com.nortato.sostatus.functions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.nortato.sostatus.MainActivity;
import br.com.nortato.sostatus.R;
import br.com.nortato.sostatus.model.Category;

import java.util.List;

class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Category> items;
    private Context context;

    CategoriesAdapter(Context context, List<Category> objects) {
        this.items = objects;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter_categories, parent, false);

        ViewHolder viewHolder = new ViewHolder(v, new ViewHolder.ViewHolderCallback() {
            @Override
            public void onClickItemView(View itemView) {
                // The tag was set in onBindViewHolder. The cast to MainActivity requires the list
                // to be shown inside that activity, because the row is inflated with the parent's
                // context.
                Category category = (Category) itemView.getTag();
                ((MainActivity) itemView.getContext()).openPhrases(category);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Category item = items.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.itemView.setTag(item);
        viewHolder.tvName.setText(item.getName());
        viewHolder.tvEmoticon.setText(item.getEmoticon());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void clearData() {
        // Size is read before clearing so that the removal notice covers every old row; after
        // clear() it would be 0.
        int size = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void delete(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(Category data) {
        items.add(data);
        // The new item is appended, so its position is the new size minus one.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Forwards a row click to the callback given at creation, so the click logic stays in the
     * adapter.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ViewHolderCallback listener;
        TextView tvName;
        TextView tvEmoticon;

        ViewHolder(View v, ViewHolderCallback callback) {
            super(v);

            this.listener = callback;

            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvEmoticon = (TextView) v.findViewById(R.id.tv_emoticon);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onClickItemView(view);
        }

        interface ViewHolderCallback {
            void onClickItemView(View itemView);
        }
    }
}
