/*
 * Feeds the administrator's category list: each row shows a category name and carries its Category
 * as the view tag. Tapping a row asks AdminActivity to open that category's phrases; tapping the
 * row's menu icon shows a popup whose rename entry opens AdminActivity's edit screen and whose
 * delete entry removes the category's node from the Firebase categories location. Both paths cast
 * the context to AdminActivity, so the adapter only works inside that activity.
 */
package br.com.nortato.sostatus.functions.administrator;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.nortato.sostatus.R;
import br.com.nortato.sostatus.model.Category;
import br.com.nortato.sostatus.utils.Constants;

import com.google.firebase.database.FirebaseDatabase;

import java.util.List;

class AdmCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Category> items;
    private String title;
    private Context context;

    AdmCategoriesAdapter(Context context, List<Category> items, String title) {
        this.items = items;
        this.title = title;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter_adm_categories, parent, false);

        // One callback per holder; it reads the Category from the tag set at bind time, so it
        // follows the row's current item after recycling.
        ViewHolder viewHolder = new ViewHolder(v, new ViewHolder.ViewHolderCallback() {
            @Override
            public void onClickItemView(View v) {
                Category category = (Category) v.getTag();
                ((AdminActivity) v.getContext()).openPhrases(category);
            }

            @Override
            public void onClickMenu(View v, final Category category) {
                final PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
                // Item ids 1 and 2 are the values matched in the switch below.
                popupMenu.getMenu().add(Menu.NONE, 1, Menu.NONE, v.getContext().getString(R.string.rename));
                popupMenu.getMenu().add(Menu.NONE, 2, Menu.NONE, v.getContext().getString(R.string.delete));
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case 1:
                                editCategory(category);
                                break;
                            case 2:
                                deleteCategory(category);
                                break;
                        }
                        // Reports every click as handled, including ids outside the switch.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Category item = items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The tag is how click handlers find the bound Category without a position lookup.
        viewHolder.itemView.setTag(item);

        viewHolder.tvName.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clearData() {
        // Size is taken before clear() because the removal notice needs the old count, e.g. 5
        // items gives range (0, 5).
        int size = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void delete(int position) {
        // position must be in 0..size-1, otherwise List.remove throws IndexOutOfBoundsException.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(Category item) {
        items.add(item);
        // After add the new item sits at size - 1, e.g. the fourth item is reported at index 3.
        notifyItemInserted(items.size() - 1);
    }

    private void editCategory(Category category) {
        ((AdminActivity) context).openEditCategory(category);
    }

    private void deleteCategory(Category categoryWithKey) {
        // The live list drops the row when the database reports the removal.
        FirebaseDatabase.getInstance().getReference(Constants.LOCATION_CATEGORIES)
                .child(categoryWithKey.getId()).removeValue();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvName;
        ImageView ivMenu;

        ViewHolderCallback listener;

        ViewHolder(View itemView, ViewHolderCallback listener) {
            super(itemView);
            this.listener = listener;
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivMenu = (ImageView) itemView.findViewById(R.id.iv_menu);
            ivMenu.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Comparing ids separates the menu icon from the row itself, since both use this
            // listener.
            if (view.getId() == ivMenu.getId()) {
                Category category = (Category) itemView.getTag();
                listener.onClickMenu(view, category);
            } else {
                listener.onClickItemView(view);
            }
        }

        interface ViewHolderCallback {

            void onClickItemView(View v);

            void onClickMenu(View v, Category category);
        }
    }
}
