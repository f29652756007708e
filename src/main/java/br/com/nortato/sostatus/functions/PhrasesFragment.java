/*
 * Lists the phrases of one category, read live from Firebase Realtime Database. The category comes
 * in the fragment arguments; onCreateView builds the list and calls loadPhrases, which shows a
 * progress dialog and attaches phraseEventListener under the category's id. Each data change
 * rebuilds the whole list: phrases are mapped, sorted by text ignoring case, padded with empty
 * placeholders at the ad positions PhrasesAdapter expects, and set in a new adapter while the
 * scroll position is kept. onDetach removes the listener so that updates stop once the fragment
 * leaves.
 */
package br.com.nortato.sostatus.functions;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import br.com.nortato.sostatus.R;
import br.com.nortato.sostatus.model.Category;
import br.com.nortato.sostatus.model.Phrase;
import br.com.nortato.sostatus.utils.Constants;
import br.com.nortato.sostatus.utils.Utils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhrasesFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ProgressDialog dialog;
    private Category category;
    private int sortOrder;
    private Context context;
    private DatabaseReference refPhrase;

    /**
     * The category travels in the arguments bundle, which the framework keeps when it re-creates
     * the fragment, so the empty constructor is enough.
     */
    public static PhrasesFragment newInstance(Category category) {
        PhrasesFragment fragment = new PhrasesFragment();
        Bundle args = new Bundle();
        args.putSerializable(Constants.PARAM_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    public PhrasesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments category stays null, and loadPhrases would fail on getId().
        if (getArguments() != null) {
            this.category = (Category) getArguments().getSerializable(Constants.PARAM_CATEGORY);
        }
        // The host activity is kept as the context for the dialog, the adapter and the toast.
        this.context = getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        startComponents(view);
        loadPhrases();
        return view;
    }

    private void startComponents(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    private void loadPhrases() {
        // The dialog is indeterminate and cancelable, so the user can dismiss it with Back before
        // data arrives.
        dialog = ProgressDialog.show(context, getString(R.string.aguarde), getString(R.string.carregando), true, true);
        // Phrases are stored under LOCATION_PHRASES, with one child per category id.
        refPhrase = FirebaseDatabase.getInstance().getReference(Constants.LOCATION_PHRASES).child(category.getId());
        // addValueEventListener delivers the current data once and again on every later change, so
        // onDataChange may run many times while the listener is attached.
        refPhrase.addValueEventListener(phraseEventListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // refPhrase is set only once onCreateView has run; the try keeps a detach before that
            // from throwing.
            refPhrase.removeEventListener(phraseEventListener);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onClick(View v) {

    }

    private ValueEventListener phraseEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {

            if (dataSnapshot.hasChildren()) {

                //create our list
                List<Phrase> listaPhrase = new ArrayList<>();

                //getting all the phrases from snapshot
                for (DataSnapshot phraseSnapshot : dataSnapshot.getChildren()) {

                    // Each child maps to a Phrase, and its id is taken from the child key.
                    Phrase phrase = phraseSnapshot.getValue(Phrase.class);
                    phrase.setId(phraseSnapshot.getKey());
                    //adding phrase to our list
                    listaPhrase.add(phrase);
                }

                // The list is sorted before placeholders are added, so only loaded phrases are
                // compared; for example, "apple" sorts before "Banana".
                Collections.sort(listaPhrase, new Comparator<Phrase>() {
                    @Override
                    public int compare(Phrase phrase, Phrase t1) {
                        return phrase.getPhrase().compareToIgnoreCase(t1.getPhrase());
                    }
                });

                try {

                    // empty phrases reserve the positions where the adapter shows ads
                    if (!Utils.removeAds()) {
                        // Each insert grows the list, so later checks see the new size. Example:
                        // 30 phrases get a placeholder at 10 (size 31), then one at 25 (size 32),
                        // and the inserts stop at 50. With exactly 10 phrases, the placeholder is
                        // appended as the last item.
                        if (listaPhrase.size() >= 10)
                            listaPhrase.add(10, new Phrase());
                        if (listaPhrase.size() >= 25)
                            listaPhrase.add(25, new Phrase());
                        if (listaPhrase.size() >= 50)
                            listaPhrase.add(50, new Phrase());
                        if (listaPhrase.size() >= 75)
                            listaPhrase.add(75, new Phrase());
                        if (listaPhrase.size() >= 100)
                            listaPhrase.add(100, new Phrase());
                        if (listaPhrase.size() >= 125)
                            listaPhrase.add(125, new Phrase());
                        if (listaPhrase.size() >= 150)
                            listaPhrase.add(150, new Phrase());
                        if (listaPhrase.size() >= 175)
                            listaPhrase.add(175, new Phrase());
                        if (listaPhrase.size() >= 200)
                            listaPhrase.add(200, new Phrase());
                        if (listaPhrase.size() >= 225)
                            listaPhrase.add(225, new Phrase());
                    }
                    // The layout state is saved before the new adapter replaces the old one and
                    // restored after, so a live update keeps the user's scroll position instead of
                    // jumping to the top.
                    Parcelable recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
                    RecyclerView.Adapter mAdapter = new PhrasesAdapter(context, listaPhrase);
                    recyclerView.setAdapter(mAdapter);
                    recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);

                } catch (Exception ex) {
                    // On failure the error is logged and the list already shown stays on screen.
                    Log.e("erro", "" + ex.getMessage());
                }


            } else {
                Log.e("sem", "vazio");
                // The category may have been emptied while shown.
                recyclerView.setAdapter(null);
            }
            // Both branches reach this line, so the dialog closes once the first result arrives.
            dialog.dismiss();
        }

        @Override
        public void onCancelled(DatabaseError firebaseError) {
            dialog.dismiss();
            // Closes the dialog and shows a short error toast; the list stays as it was.
            Toast.makeText(context, R.string.erro_carregar, Toast.LENGTH_SHORT).show();
        }
    };

}
