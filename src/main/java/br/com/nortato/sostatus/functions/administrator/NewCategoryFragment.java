/*
 * Shows an admin form with name and emoticon fields and writes a new category to Firebase Realtime
 * Database. onCreateView inflates the layout, and startComponents binds the fields and sends both
 * button clicks to onClick. Saving builds a Category from the field text, pushes it under the
 * categories location and returns the host to its category list. Cancelling returns without
 * writing. The host captured in onCreate must be an AdminActivity, since both paths cast it.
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
import br.com.nortato.sostatus.model.Category;
import br.com.nortato.sostatus.utils.Constants;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class NewCategoryFragment extends Fragment implements View.OnClickListener {

    private Context context;

    private EditText etName;
    private EditText etEmoticon;

    private Button btSalvar;
    private Button btCancelar;


    public NewCategoryFragment() {

    }

    public static NewCategoryFragment newInstance(){
        return new NewCategoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so onClick and saveCategory can call back into the host; a host other than
        // AdminActivity throws ClassCastException on the first click.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_category, container, false);
        startComponents(view);
        return view;
    }

    private void startComponents(final View view){
        this.etName = (EditText) view.findViewById(R.id.et_name);
        this.etName.requestFocus();

        this.etEmoticon = (EditText) view.findViewById(R.id.et_emoticon);

        this.btSalvar = (Button) view.findViewById(R.id.bt_salvar);
        this.btCancelar = (Button) view.findViewById(R.id.bt_cancelar);

        this.btSalvar.setOnClickListener(this);
        this.btCancelar.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The two buttons have different ids, so at most one branch runs per click.
        if(view.getId() == this.btCancelar.getId()){
            ((AdminActivity)context).openCategories();
        }

        if(view.getId() == this.btSalvar.getId()){
            saveCategory();
        }
    }

    private void saveCategory(){
        DatabaseReference databaseReference =
                FirebaseDatabase.getInstance().getReference(Constants.LOCATION_CATEGORIES);

        Category category = new Category();
        category.setName(this.etName.getText().toString());
        category.setEmoticon(this.etEmoticon.getText().toString());

        // push() creates a child with a new unique key, for example SOSTATUS/CATEGORIES/<key>, and
        // updateChildren writes the category map under it. Empty fields are stored as empty
        // strings, and the list is reopened without waiting for the write.
        DatabaseReference fireRef = databaseReference.push();
        fireRef.updateChildren(category.toMap());

        ((AdminActivity)context).openCategories();
    }
}
