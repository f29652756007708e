/*
 * Reuses the category list, swapping in the admin layout and an adapter with admin actions. It
 * adds a button that asks the host AdminActivity to open the new-category screen. The button is
 * looked up after super.onCreateView, so the admin layout must hold both R.id.recycler_view and
 * R.id.bt_new.
 */
package br.com.nortato.sostatus.functions.administrator;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import br.com.nortato.sostatus.R;
import br.com.nortato.sostatus.functions.CategoriesFragment;
import br.com.nortato.sostatus.model.Category;

import java.util.List;

/**
 * Admin list of the categories, kept updated while attached, with a button for a new category.
 */
public class CategoriesAdministrator extends CategoriesFragment implements View.OnClickListener {

    public static CategoriesAdministrator newInstance() {
        return new CategoriesAdministrator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Button btNew = (Button) view.findViewById(R.id.bt_new);
        btNew.setText(R.string.new_category);
        btNew.setOnClickListener(this);
        return view;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_admin_list;
    }

    @Override
    protected RecyclerView.Adapter newAdapter(Context context, List<Category> categories) {
        // The title_menu_categorias string is handed to the adapter as an extra argument along
        // with the list.
        return new AdmCategoriesAdapter(context, categories, getString(R.string.title_menu_categorias));
    }

    /**
     * The cast requires the fragment to be hosted by AdminActivity; any other host makes it throw
     * ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((AdminActivity) getActivity()).openNewCategory();
    }
}
