/*
 * Shows an admin form for a phrase and saves it to Firebase Realtime Database under the category
 * whose id was given to newInstance. The id travels in the arguments Bundle under PARAM_CATEGORY
 * and is read back in onCreate, so it survives the framework recreating the fragment.
 * startComponents binds the phrase field and both buttons. Saving builds a Phrase with the text,
 * category id and creation time, pushes it and returns the host AdminActivity to its phrase list.
 * Save and cancel both reopen the list for the activity's lastCategory, not for the stored
 * categoryId.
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

import br.com.nortato.sostatus.R;
import br.com.nortato.sostatus.model.Phrase;
import br.com.nortato.sostatus.utils.Constants;
import br.com.nortato.sostatus.utils.DateUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class NewPhraseFragment extends Fragment implements View.OnClickListener {
    private Context context;

    /**
     * Set only from the arguments, so it stays null when the fragment is built without
     * newInstance.
     */
    private String categoryId;
    private EditText etPhrase;
    private EditText etAuthor;
    private Button btSalvar;
    private Button btCancelar;


    public NewPhraseFragment() {
    }

    public static NewPhraseFragment newInstance(String categoryId){
        NewPhraseFragment fragment = new NewPhraseFragment();
        Bundle args = new Bundle();
        args.putString(Constants.PARAM_CATEGORY, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            categoryId = getArguments().getString(Constants.PARAM_CATEGORY);
        }

        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_phrase, container, false);
        startComponents(view);
        return view;
    }

    private void startComponents(final View view){
        this.etPhrase = (EditText) view.findViewById(R.id.et_phrase);
        this.btSalvar = (Button) view.findViewById(R.id.bt_salvar);
        this.btCancelar = (Button) view.findViewById(R.id.bt_cancelar);

        this.btSalvar.setOnClickListener(this);
        this.btCancelar.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The button ids differ, so a click runs at most one of these branches.
        if(view.getId() == this.btCancelar.getId()){
            ((AdminActivity)context).openPhrases(((AdminActivity)context).lastCategory);
        }

        if(view.getId() == this.btSalvar.getId()){
            savePhrase();
        }
    }

    private void savePhrase(){
        // Phrases are grouped by category: with categoryId "c1" the new entry lands at
        // SOSTATUS/PHRASES/c1/<push key>.
        DatabaseReference databaseReference =
                FirebaseDatabase.getInstance().getReference(Constants.LOCATION_PHRASES).child(this.categoryId);

        Phrase phrase = new Phrase();
        phrase.setPhrase(this.etPhrase.getText().toString());
        phrase.setCategoryId(this.categoryId);
        // The result of DateUtils.getActualDate().getTime() is stored as the creation time.
        phrase.setDateCreated(DateUtils.getActualDate().getTime());

        DatabaseReference fireRef = databaseReference.push();
        fireRef.updateChildren(phrase.toMap());

        ((AdminActivity)context).openPhrases(((AdminActivity)context).lastCategory);
    }
}
