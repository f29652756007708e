/*
 * Shows a list of plain strings, one per row, using the platform's one-line list item and its
 * text1 view.
 */
package br.com.nortato.sostatus.functions.administrator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the phrases loaded from a web page before they are saved.
 */
class AddPhraseAdapter extends RecyclerView.Adapter<AddPhraseAdapter.ViewHolder> {

    /**
     * The caller's list itself is kept, not a copy, so getItemCount and onBindViewHolder read its
     * current contents; the caller must notify the adapter after changing it.
     */
    private ArrayList<String> items;
    private Context context;

    AddPhraseAdapter(Context context, ArrayList<String> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTexto.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTexto;

        /**
         * Looks up text1 once per row view, so binding only sets the text.
         */
        ViewHolder(View v) {
            super(v);
            tvTexto = (TextView) v.findViewById(android.R.id.text1);
        }
    }
}
