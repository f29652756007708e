/*
 * Shows phrases in a RecyclerView where the fixed positions 10, 25, 50, 75 and so on up to 225
 * hold native ads instead of phrases, unless Utils.removeAds() is true. getItemViewType marks
 * those positions, onCreateViewHolder picks the ad or phrase layout by that type, and
 * onBindViewHolder fills either an ad card or a phrase row. The list is expected to carry
 * placeholder entries at those indices, as PhrasesFragment inserts them. Tapping a phrase row
 * opens ShareActivity with that phrase.
 */
package br.com.nortato.sostatus.functions;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.nortato.sostatus.R;
import br.com.nortato.sostatus.model.Phrase;
import br.com.nortato.sostatus.utils.Constants;
import br.com.nortato.sostatus.utils.Utils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

public class PhrasesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Phrase> items;
    private Context context;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_AD = 0;

    /**
     * Keeps the caller's list rather than a copy, so the mutators below change that same list.
     */
    PhrasesAdapter(Context context, List<Phrase> objects) {
        this.items = objects;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_AD) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_adapter_native_ad, parent, false);
            viewHolder = new ViewHolderAd(v);

        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_adapter_phrase, parent, false);
            // The click handler reads the Phrase from the row tag that onBindViewHolder set.
            viewHolder = new ViewHolder(v, new ViewHolder.ViewHolderCallback() {
                @Override
                public void onClickItemView(View itemView) {
                    Phrase phrase = (Phrase) itemView.getTag();
                    Intent share = new Intent(context, ShareActivity.class);
                    // ShareActivity reads this Serializable extra under the same PARAM_PHRASE key.
                    share.putExtra(Constants.PARAM_PHRASE, phrase);
                    context.startActivity(share);
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderAd) {
            ViewHolderAd viewHolder = (ViewHolderAd) holder;
            // A new ad view is made on every bind, even for a recycled holder; removeAllViews
            // below drops the previous one so that the card holds a single ad.
            NativeExpressAdView adView = new NativeExpressAdView(context);
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 150));
            // Only the positions that getItemViewType marks as ads reach this branch, and each of
            // them picks its own ad unit.
            if (position == 10)
                adView.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID_10");
            else if (position == 25)
                adView.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID_25");
            else if (position == 50)
                adView.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID_50");
            else if (position == 75)
                adView.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID_75");
            else if (position == 100)
                adView.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID_100");
            else if (position == 125)
                adView.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID_125");
            else if (position == 150)
                adView.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID_150");
            else if (position == 175)
                adView.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID_175");
            else if (position == 200)
                adView.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID_200");
            else if (position == 225)
                adView.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID_225");

            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
            viewHolder.view.removeAllViews();
            viewHolder.view.addView(adView);
        } else {

            // The list index equals the adapter position, ad slots included, which is why the list
            // carries placeholders there; without them, for example, the phrase at index 10 would
            // be hidden behind the ad.
            Phrase item = items.get(position);

            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.itemView.setTag(item);
            viewHolder.tvTexto.setText(item.getPhrase());
            // The share count is an int and is turned into text first, because setText with an int
            // would treat it as a resource id.
            viewHolder.tvCountShare.setText(String.valueOf(item.getShareCount()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clearData() {
        // Size is taken before clearing so that the notice covers all old rows.
        int size = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void delete(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void addItem(Phrase data) {
        items.add(data);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // This removeAds check must agree with the one in PhrasesFragment that inserts the
        // placeholders; when ads are removed, every position is a phrase row. Example: with 40
        // items, positions 10 and 25 are ads and the other 38 are phrases.
        if (!Utils.removeAds() &&
                (position == 10 ||
                        position == 25 ||
                        position == 50 ||
                        position == 75 ||
                        position == 100 ||
                        position == 125 ||
                        position == 150 ||
                        position == 175 ||
                        position == 200 ||
                        position == 225)
                ) {
            return TYPE_AD;
        }
        return TYPE_ITEM;
    }

    private static class ViewHolderAd extends RecyclerView.ViewHolder {

        CardView view;

        ViewHolderAd(View v) {
            super(v);
            // onBindViewHolder adds the ad view into this card.
            view = (CardView) v.findViewById(R.id.ad);
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ViewHolderCallback listener;
        TextView tvTexto;
        TextView tvCountShare;

        ViewHolder(View v, ViewHolderCallback callback) {
            super(v);

            this.listener = callback;

            tvTexto = (TextView) v.findViewById(R.id.tv_texto);
            tvCountShare = (TextView) v.findViewById(R.id.tv_count_share);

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
