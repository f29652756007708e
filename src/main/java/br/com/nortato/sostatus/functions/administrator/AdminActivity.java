/*
 * Hosts every admin screen in one container, swapping fragments with replace and recording the
 * current screen in ATUAL_FRAG. Since no transaction goes on the back stack, onBackPressed does
 * its own routing from that value: from a phrase edit or new-phrase screen back to lastCategory's
 * phrases, from category edit, phrase list or upload back to categories, and otherwise the default
 * behaviour. ATUAL_FRAG, lastCategory and the title are saved and restored across re-creation.
 * Fragments reach the other screens through the public open methods.
 */
package br.com.nortato.sostatus.functions.administrator;

import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import br.com.nortato.sostatus.R;
import br.com.nortato.sostatus.model.Category;
import br.com.nortato.sostatus.model.Phrase;

public class AdminActivity extends AppCompatActivity {

    private FragmentManager fragmentManager;
    /**
     * Set only by openPhrases; back navigation and the phrase edit screen use it to return to that
     * category's phrases.
     */
    public Category lastCategory;
    public static Parcelable lastCategoriesStatus;
    /**
     * 0 means no screen yet. onCreate switches to CATEGORY_FRAG immediately, or restores it.
     */
    private int ATUAL_FRAG = 0;
    /**
     * The edit screens reuse NEWCATEGORY_FRAG and NEWPHRASE_FRAG, so back behaves the same for
     * editing and creating.
     */
    private int CATEGORY_FRAG = 1;
    private int PHRASE_FRAG = 2;
    private int NEWCATEGORY_FRAG = 3;
    private int NEWPHRASE_FRAG = 4;
    private int UPLOAD_FRAG = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);

        fragmentManager = getFragmentManager();
        // After a re-creation the restored fragment stays, with the screen state saved below.
        if (savedInstanceState == null) {
            openCategories();
        } else {
            // Restores the screen marker so back routing still matches the fragment the system
            // restored.
            ATUAL_FRAG = savedInstanceState.getInt("ATUAL_FRAG");
            // Category goes through putSerializable, so it must stay Serializable for this restore
            // to work.
            lastCategory = (Category) savedInstanceState.getSerializable("lastCategory");
            // The title is restored explicitly, since each open method sets it and none runs on
            // re-creation.
            setTitle(savedInstanceState.getCharSequence("title"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ATUAL_FRAG", ATUAL_FRAG);
        outState.putSerializable("lastCategory", lastCategory);
        outState.putCharSequence("title", getTitle());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.admin_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_phrases:
                openAddPhrases();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void openAddPhrases() {
        // replace drops whatever screen was showing; nothing is added to the back stack.
        fragmentManager.beginTransaction()
                .replace(R.id.container, AddFrasesHTMLFragment.newInstance())
                .commit();
        setTitle(R.string.add_phrases);
        ATUAL_FRAG = UPLOAD_FRAG;
    }

    @Override
    public void onBackPressed() {

        // Screens 0 and CATEGORY_FRAG fall to the default handler; with an empty fragment back
        // stack that finishes the activity.
        if (ATUAL_FRAG == NEWPHRASE_FRAG) {
            openPhrases(lastCategory);
        } else if (ATUAL_FRAG == NEWCATEGORY_FRAG) {
            openCategories();
        } else if (ATUAL_FRAG == PHRASE_FRAG) {
            openCategories();
        } else if (ATUAL_FRAG == UPLOAD_FRAG) {
            openCategories();
        } else {
            super.onBackPressed();
        }
    }

    public void openCategories() {
        fragmentManager.beginTransaction()
                .replace(R.id.container, CategoriesAdministrator.newInstance())
                .commit();
        setTitle(getString(R.string.title_menu_categorias));
        ATUAL_FRAG = CATEGORY_FRAG;
    }

    public void openNewCategory() {
        fragmentManager.beginTransaction()
                .replace(R.id.container, NewCategoryFragment.newInstance())
                .commit();
        setTitle(getString(R.string.new_category));
        ATUAL_FRAG = NEWCATEGORY_FRAG;
    }

    public void openEditCategory(Category category) {
        fragmentManager.beginTransaction()
                .replace(R.id.container, EditCategoryFragment.newInstance(category))
                .commit();
        setTitle(getString(R.string.edit_category));
        ATUAL_FRAG = NEWCATEGORY_FRAG;
    }

    /**
     * The category needs its id for the phrase list and its name for the title.
     */
    public void openPhrases(Category category) {
        fragmentManager.beginTransaction()
                .replace(R.id.container, PhrasesAdministratorFragment.newInstance(category.getId()))
                .commit();
        setTitle(category.getName());
        lastCategory = category;
        ATUAL_FRAG = PHRASE_FRAG;
    }

    public void openNewPhrase(String categoryId) {
        fragmentManager.beginTransaction()
                .replace(R.id.container, NewPhraseFragment.newInstance(categoryId))
                .commit();
        setTitle(getString(R.string.new_phrase));
        ATUAL_FRAG = NEWPHRASE_FRAG;
    }

    /**
     * The category id travels separately from the phrase and becomes part of the save path.
     */
    public void openEditPhrase(String categoryId, Phrase phrase) {
        fragmentManager.beginTransaction()
                .replace(R.id.container, EditPhraseFragment.newInstance(categoryId, phrase))
                .commit();
        setTitle(getString(R.string.edit_phrase));
        ATUAL_FRAG = NEWPHRASE_FRAG;
    }
}
