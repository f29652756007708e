/*
 * Shows the phrases of one category, identified by the id passed in the arguments, and keeps them
 * current with a listener on that category's phrase location. Every delivery rebuilds the list and
 * installs a new AdmPhrasesAdapter. Unless ads are removed, it first inserts empty Phrase rows at
 * fixed positions. The button on the admin layout asks the host AdminActivity to open the
 * new-phrase screen for the same category, and onDetach unregisters the listener.
 */
package br.com.nortato.sostatus.functions.administrator;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import br.com.nortato.sostatus.R;
import br.com.nortato.sostatus.model.Phrase;
import br.com.nortato.sostatus.utils.Constants;
import br.com.nortato.sostatus.utils.Utils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Admin list of one category's phrases, kept updated while attached, with a button for a new
 * phrase.
 */
public class PhrasesAdministratorFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private Context context;
    private String categoryId;
    private DatabaseReference refPhrases;

    public static PhrasesAdministratorFragment newInstance(String categoryId) {
        PhrasesAdministratorFragment fragment = new PhrasesAdministratorFragment();
        Bundle args = new Bundle();
        // Only the id travels in the bundle, and onCreate reads it back so it survives recreation.
        args.putString(Constants.PARAM_CATEGORY, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getArguments().getString(Constants.PARAM_CATEGORY);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_list, container, false);
        Button btNew = (Button) view.findViewById(R.id.bt_new);
        btNew.setText(R.string.new_phrase);
        btNew.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Phrases are stored per category, so only this category's children reach the listener.
        refPhrases = FirebaseDatabase.getInstance().getReference(Constants.LOCATION_PHRASES).child(categoryId);
        refPhrases.addValueEventListener(phrasesEventListener);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (refPhrases != null) {
            refPhrases.removeEventListener(phrasesEventListener);
        }
    }

    @Override
    public void onClick(View v) {
        ((AdminActivity) context).openNewPhrase(categoryId);
    }

    private ValueEventListener phrasesEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            List<Phrase> listPhrases = new ArrayList<>();
            for (DataSnapshot phraseSnapshot : dataSnapshot.getChildren()) {
                Phrase phrase = phraseSnapshot.getValue(Phrase.class);
                // As with categories, the snapshot key supplies the phrase id.
                phrase.setId(phraseSnapshot.getKey());
                listPhrases.add(phrase);
            }
            // Empty phrases reserve the positions where the adapter shows ads, as in PhrasesFragment.
            if (!Utils.removeAds()) {
                // The positions are indexes into the list as it grows, and each insert shifts
                // later phrases by one. So 30 phrases get an empty row at 10, leaving 31, then
                // another at 25, leaving 32. With 11 phrases, a single empty row goes at 10,
                // before the eleventh phrase.
                for (int position : new int[]{10, 25, 50, 75, 100, 125, 150, 175, 200, 225}) {
                    // Using >= lets the empty row go at the very end: with exactly 10 phrases it
                    // lands at index 10, after the last phrase; with fewer than 10, none is added.
                    if (listPhrases.size() >= position) listPhrases.add(position, new Phrase());
                }
            }
            recyclerView.setAdapter(new AdmPhrasesAdapter(context, listPhrases));
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    };
}
