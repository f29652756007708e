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
import br.com.nortato.sostatus.model.Category;
import br.com.nortato.sostatus.utils.Constants;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Admin list of the categories, kept updated while attached, with a button for a new category.
 */
public class CategoriesAdministrator extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private Context context;
    private DatabaseReference refCategories;

    public static CategoriesAdministrator newInstance() {
        return new CategoriesAdministrator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_list, container, false);
        Button btNew = (Button) view.findViewById(R.id.bt_new);
        btNew.setText(R.string.new_category);
        btNew.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refCategories = FirebaseDatabase.getInstance().getReference(Constants.LOCATION_CATEGORIES);
        refCategories.addValueEventListener(categoriesEventListener);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (refCategories != null) {
            refCategories.removeEventListener(categoriesEventListener);
        }
    }

    @Override
    public void onClick(View v) {
        ((AdminActivity) context).openNewCategory();
    }

    private ValueEventListener categoriesEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            List<Category> listCategories = new ArrayList<>();
            for (DataSnapshot categorySnapshot : dataSnapshot.getChildren()) {
                Category category = categorySnapshot.getValue(Category.class);
                category.setId(categorySnapshot.getKey());
                listCategories.add(category);
            }
            recyclerView.setAdapter(new AdmCategoriesAdapter(context, listCategories,
                    getString(R.string.title_menu_categorias)));
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    };
}
