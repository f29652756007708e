/*
 * Lists every category from the database in a RecyclerView and rebuilds the list on each change.
 * onCreate keeps the host activity as context. onCreateView inflates the layout chosen by layout()
 * and registers the value listener on the categories location. Each delivery turns the children
 * into Category objects and installs a fresh adapter from newAdapter(), and onDetach unregisters
 * the same listener instance. Subclasses swap in their own layout and adapter through the two
 * hooks, so any layout they return must still contain R.id.recycler_view.
 */
package br.com.nortato.sostatus.functions;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * Shows the categories from the database and keeps the list updated while attached. The
 * administrator's list extends it with its own layout and adapter.
 */
public class CategoriesFragment extends Fragment {

    private RecyclerView recyclerView;
    private Context context;
    private DatabaseReference refCategories;

    public static CategoriesFragment newInstance() {
        return new CategoriesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the layout manager and adapters, which are created later in onCreateView and in
        // the listener.
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refCategories = FirebaseDatabase.getInstance().getReference(Constants.LOCATION_CATEGORIES);
        // The listener delivers the current children once and then again after every change, until
        // it is removed in onDetach.
        refCategories.addValueEventListener(categoriesEventListener);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // refCategories is only assigned once the view has been created.
        if (refCategories != null) {
            refCategories.removeEventListener(categoriesEventListener);
        }
    }

    /**
     * Called from onCreateView to pick the layout to inflate; the default is the plain recycler
     * layout, while CategoriesAdministrator returns its admin layout.
     */
    protected int layout() {
        return R.layout.fragment_recycler_view;
    }

    protected RecyclerView.Adapter newAdapter(Context context, List<Category> categories) {
        return new CategoriesAdapter(context, categories);
    }

    /**
     * Held in a field so that removeEventListener in onDetach receives the very instance that was
     * added.
     */
    private ValueEventListener categoriesEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            List<Category> listCategories = new ArrayList<>();
            for (DataSnapshot categorySnapshot : dataSnapshot.getChildren()) {
                // The snapshot key becomes the category id, since the stored value does not
                // carry it.
                Category category = categorySnapshot.getValue(Category.class);
                category.setId(categorySnapshot.getKey());
                listCategories.add(category);
            }
            // A new adapter is set on every delivery, so the list is rebuilt from scratch on each
            // change, deletions included.
            recyclerView.setAdapter(newAdapter(context, listCategories));
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    };
}
