/*
 * Feeds the administrator's phrase list, mixing native ad cards into ten fixed positions unless
 * Utils.removeAds() is true. getItemViewType decides each position's type, onCreateViewHolder
 * inflates an ad card or a phrase row to match, and onBindViewHolder either builds and loads a new
 * ad or fills the phrase text and share count. Tapping a phrase row asks AdminActivity to open the
 * edit screen for that phrase and its category.
 */
package br.com.nortato.sostatus.functions.administrator;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.nortato.sostatus.R;
import br.com.nortato.sostatus.model.Phrase;
import br.com.nortato.sostatus.utils.Utils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

public class AdmPhrasesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are what getItemViewType returns and what onCreateViewHolder receives as
     * viewType.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_AD = 0;

    private List<Phrase> items;
    private Context context;

    AdmPhrasesAdapter(Context context, List<Phrase> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType, so an ad layout is only inflated for the fixed ad
        // positions.
        if (viewType == TYPE_AD) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_adapter_native_ad, parent, false);
            ViewHolderAd viewHolder = new ViewHolderAd(v);
            return viewHolder;
        } else {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_adapter_phrase, parent, false);

            ViewHolder viewHolder = new ViewHolder(v, new ViewHolder.ViewHolderCallback() {
                @Override
                public void onClickItemView(View v) {

                    // The tag was set in onBindViewHolder, so it is the Phrase currently shown in
                    // this row.
                    Phrase item = (Phrase) v.getTag();
                    ((AdminActivity) v.getContext()).openEditPhrase(item.getCategoryId(), item);
                }
            });
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolderAd) {
            ViewHolderAd viewHolder = (ViewHolderAd) holder;
            // A new ad view is built on every bind, including rebinding a recycled card.
            NativeExpressAdView adView = new NativeExpressAdView(context);
            // Full width, 150 dp tall.
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 150));

            // Each of the ten ad positions uses its own unit id; the positions match those listed
            // in getItemViewType.
            if (position == 10) adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
            else if (position == 25)
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
            else if (position == 50)
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
            else if (position == 75)
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000004");
            else if (position == 100)
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000005");
            else if (position == 125)
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000006");
            else if (position == 150)
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000007");
            else if (position == 175)
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000008");
            else if (position == 200)
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000009");
            else if (position == 225)
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000010");

            // A default request with no extra options.
            final AdRequest request = new AdRequest.Builder().build();

            adView.loadAd(request);
            // A recycled card may still hold an earlier ad view, so it is emptied before the new
            // one is added.
            viewHolder.view.removeAllViews();
            viewHolder.view.addView(adView);

        } else {
            // Ad positions hold empty placeholder Phrases that PhrasesAdministratorFragment inserts,
            // so every phrase keeps a row. getItemCount stays items.size() either way.
            final Phrase item = items.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.itemView.setTag(item);

            viewHolder.tvTexto.setText(item.getPhrase());
            // String.valueOf keeps the count as text; an int passed straight to setText would be
            // looked up as a string resource id.
            viewHolder.tvCountShare.setText(String.valueOf(item.getShareCount()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clearData() {
        // Size is taken before clear() so the removal notice covers every old row.
        int size = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void delete(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(Phrase item) {
        items.add(item);
        // The new item is announced at its index, size - 1.
        notifyItemInserted(items.size() - 1);
    }

    private static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTexto;
        TextView tvCountShare;
        ViewHolderCallback listener;

        ViewHolder(View itemView, ViewHolderCallback listener) {
            super(itemView);
            this.listener = listener;
            tvTexto = (TextView) itemView.findViewById(R.id.tv_texto);
            tvCountShare = (TextView) itemView.findViewById(R.id.tv_count_share);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The clicked view is the row itself, whose tag holds the Phrase.
            listener.onClickItemView(view);
        }

        interface ViewHolderCallback {
            void onClickItemView(View v);
        }
    }

    private static class ViewHolderAd extends RecyclerView.ViewHolder {

        CardView view;

        ViewHolderAd(View itemView) {
            super(itemView);
            view = (CardView) itemView.findViewById(R.id.ad);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // With ads removed every position is a phrase row, so all placeholder rows show as
        // phrases.
        if (Utils.removeAds()) return TYPE_ITEM;
        else {
            // Only these ten positions hold ads, e.g. 10 is an ad and 11 a phrase; no position
            // past 225 is ever an ad.
            if (position == 10 || position == 25 || position == 50 || position == 75 || position == 100
                    || position == 125 || position == 150 || position == 175 || position == 200 || position == 225) {
                return TYPE_AD;
            } else return TYPE_ITEM;
        }
    }
}
