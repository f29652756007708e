/*
 * Edits one existing phrase: it reads a category id and a Phrase from its arguments, shows the
 * phrase text in the new-phrase layout, and on save writes the changed Phrase to
 * phrases/<categoryId>/<phraseId> in Firebase. Save and cancel both return to AdminActivity's
 * phrase list for lastCategory; only save writes.
 */
package br.com.nortato.sostatus.functions.administrator;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import br.com.nortato.sostatus.R;
import br.com.nortato.sostatus.model.Category;
import br.com.nortato.sostatus.model.Phrase;
import br.com.nortato.sostatus.utils.Constants;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class EditPhraseFragment extends Fragment implements View.OnClickListener {

    private static final int REQUEST_CODE_PICKER = 123;
    private EditText etPhrase;
    private Button btSalvar;
    private Button btCancelar;
    private Context context;
    private String categoryId;
    private ProgressBar pbProgress;
    private Phrase phraseUpdate;

    /**
     * Values go in the arguments Bundle, which the platform keeps when it re-creates the fragment.
     */
    public static EditPhraseFragment newInstance(String categoryId, Phrase phrase) {
        EditPhraseFragment fragment = new EditPhraseFragment();
        Bundle args = new Bundle();
        args.putString(Constants.PARAM_CATEGORY, categoryId);
        args.putSerializable(Constants.PARAM_PHRASE, phrase);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getString(Constants.PARAM_CATEGORY);
            phraseUpdate = (Phrase) getArguments().getSerializable(Constants.PARAM_PHRASE);
        }
        // The hosting activity; onClick and savePhrase cast it to AdminActivity.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_phrase, container, false);
        startComponents(view);
        return view;
    }

    private void startComponents(View view) {
        etPhrase = (EditText) view.findViewById(R.id.et_phrase);
        btSalvar = (Button) view.findViewById(R.id.bt_salvar);
        btCancelar = (Button) view.findViewById(R.id.bt_cancelar);
        // Relies on newInstance having put a Phrase in the arguments.
        etPhrase.setText(phraseUpdate.getPhrase());
        btSalvar.setOnClickListener(this);
        btCancelar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btCancelar.getId())
            ((AdminActivity) context).openPhrases(((AdminActivity) context).lastCategory);
        if (v.getId() == btSalvar.getId())
            savePhrase();
    }

    private void savePhrase() {
        // The path uses the phrase's own id, so the existing node is changed instead of a new one
        // being created.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference(Constants.LOCATION_PHRASES).child(categoryId).child(phraseUpdate.getId());
        phraseUpdate.setPhrase(etPhrase.getText().toString());
        // updateChildren sets only the keys in the map and leaves other children of the node in
        // place; the write is asynchronous and navigation below does not wait for it.
        reference.updateChildren(phraseUpdate.toMap());

        Category category = ((AdminActivity) context).lastCategory;
        ((AdminActivity) context).openPhrases(category);
    }
}
