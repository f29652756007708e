/*
 * Edits one category's name and emoticon on the new-category form. The category comes in through
 * the arguments bundle, is read back in onCreate, and fills the two fields in onCreateView. On
 * save, the typed values replace the object's name and emoticon and are written under its id.
 * Either button then returns the host AdminActivity to the category list.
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

import com.google.firebase.database.FirebaseDatabase;

/**
 * Renames a category using the new-category form and merges it back under its id.
 */
public class EditCategoryFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private Category category;
    private EditText etName;
    private EditText etEmoticon;
    private Button btSalvar;
    private Button btCancelar;

    public static EditCategoryFragment newInstance(Category category) {
        EditCategoryFragment fragment = new EditCategoryFragment();
        Bundle args = new Bundle();
        // Passing the category as an argument lets the fragment read it again after the system
        // recreates it.
        args.putSerializable(Constants.PARAM_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = (Category) getArguments().getSerializable(Constants.PARAM_CATEGORY);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_category, container, false);
        etName = (EditText) view.findViewById(R.id.et_name);
        etEmoticon = (EditText) view.findViewById(R.id.et_emoticon);
        btSalvar = (Button) view.findViewById(R.id.bt_salvar);
        btCancelar = (Button) view.findViewById(R.id.bt_cancelar);
        etName.setText(category.getName());
        etEmoticon.setText(category.getEmoticon());
        btSalvar.setOnClickListener(this);
        btCancelar.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Cancel writes nothing.
        if (v.getId() == btSalvar.getId()) {
            // Only name and emoticon are written: updateChildren changes those two children under
            // the id and leaves every other child of that category as it is. For example, renaming
            // Amor to Paixão keeps the stored :) emoticon.
            category.setName(etName.getText().toString());
            category.setEmoticon(etEmoticon.getText().toString());
            FirebaseDatabase.getInstance().getReference(Constants.LOCATION_CATEGORIES)
                    .child(category.getId()).updateChildren(category.toMap());
        }
        ((AdminActivity) context).openCategories();
    }
}
