/*
 * Walks the admin screens end to end on a freshly emptied database. It covers the category list, a
 * category's phrase list, the new and edit forms, renaming and deleting a category through the row
 * menu, and the back stack. Data is seeded with the base class helpers, the current screen is told
 * by the activity title, and every stored result is checked by reading the database back.
 */
package br.com.nortato.sostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import br.com.nortato.sostatus.functions.administrator.AdminActivity;
import br.com.nortato.sostatus.model.Category;
import br.com.nortato.sostatus.model.Phrase;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;

public class AdminActivityTest extends AppTestCase {

    private AdminActivity activity;

    private void startAdmin() {
        activity = start(AdminActivity.class, null);
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /**
     * Idling after the click lets fragment transactions and database callbacks run before the next
     * check.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String title() {
        return activity.getTitle().toString();
    }

    /** Opens the category row's menu and picks its item at position (0 rename, 1 delete). */
    private void categoryMenu(int row, int position) {
        row(list(), row).findViewById(R.id.iv_menu).performClick();
        idle();
        ListView menu = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void listsCategoriesAndOpensTheirPhrases() {
        category("c1", "Amor", ":)");
        phrase("c1", "p1", "Te amo", 4);
        startAdmin();

        assertEquals("Categorias", title());
        assertEquals("Amor", text(list(), 0, R.id.tv_name));
        // Clicking a category row opens its phrase list, titled with the category name.
        row(list(), 0).performClick();
        idle();
        assertEquals("Amor", title());
        assertEquals("Te amo", text(list(), 0, R.id.tv_texto));
        assertEquals("4", text(list(), 0, R.id.tv_count_share));
    }

    @Test
    public void listsEveryPhraseBesideOneAdRow() {
        category("c1", "Amor", ":)");
        // Keys pa to pk sort in the same order the phrases are added, unlike numeric suffixes,
        // where p10 would sort before p2.
        for (int i = 0; i < 11; i++) {
            phrase("c1", "p" + (char) ('a' + i), "Frase " + i, 0);
        }
        startAdmin();
        row(list(), 0).performClick();
        idle();

        RecyclerView.Adapter adapter = list().getAdapter();
        // Eleven phrases plus one empty row at index 10, so Frase 10 moves to index 11.
        assertEquals(12, adapter.getItemCount());
        assertEquals("Frase 9", text(list(), 9, R.id.tv_texto));
        assertEquals("Frase 10", text(list(), 11, R.id.tv_texto));
        // Binding position 10 again fills this holder with the empty row, which must contain
        // exactly one child view.
        RecyclerView.ViewHolder ad = list().findViewHolderForAdapterPosition(10);
        adapter.bindViewHolder(ad, 10);
        assertEquals(1, ((ViewGroup) ad.itemView).getChildCount());
    }

    @Test
    public void addsANewCategory() {
        startAdmin();
        click(R.id.bt_new);
        assertEquals("Nova categoria", title());
        type(R.id.et_name, "Amor");
        type(R.id.et_emoticon, ":)");
        // The new category gets a generated key, so it is found as the only child rather than by
        // id.
        click(R.id.bt_salvar);

        assertEquals("Categorias", title());
        assertEquals("Amor", text(list(), 0, R.id.tv_name));
        DataSnapshot stored = read("SOSTATUS/CATEGORIES");
        assertEquals(1, stored.getChildrenCount());
        assertEquals(":)", stored.getChildren().iterator().next().getValue(Category.class).getEmoticon());
    }

    @Test
    public void renamesACategoryOnSaveOnly() {
        category("c1", "Amor", ":)");
        startAdmin();
        categoryMenu(0, 0);
        assertEquals("Editar categoria", title());
        assertEquals("Amor", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());
        type(R.id.et_name, "Paixão");
        // Cancel must leave the stored name unchanged even though the field was edited.
        click(R.id.bt_cancelar);
        assertEquals("Categorias", title());
        assertEquals("Amor", read("SOSTATUS/CATEGORIES/c1").getValue(Category.class).getName());

        categoryMenu(0, 0);
        type(R.id.et_name, "Paixão");
        click(R.id.bt_salvar);
        assertEquals("Categorias", title());
        assertEquals("Paixão", text(list(), 0, R.id.tv_name));
        Category stored = read("SOSTATUS/CATEGORIES/c1").getValue(Category.class);
        assertEquals("Paixão", stored.getName());
        // The emoticon survives because the edit merges only the two fields under the same key.
        assertEquals(":)", stored.getEmoticon());
    }

    @Test
    public void deletesACategory() {
        category("c1", "Amor", ":)");
        category("c2", "Amizade", ";)");
        startAdmin();
        // Position 1 of the row menu deletes the first category, c1, leaving only Amizade.
        categoryMenu(0, 1);

        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Amizade", text(list(), 0, R.id.tv_name));
        assertFalse(read("SOSTATUS/CATEGORIES/c1").exists());
    }

    @Test
    public void addsANewPhraseToTheCategory() {
        category("c1", "Amor", ":)");
        startAdmin();
        row(list(), 0).performClick();
        idle();
        click(R.id.bt_new);
        assertEquals("Nova frase", title());
        type(R.id.et_phrase, "Te amo");
        click(R.id.bt_salvar);

        assertEquals("Amor", title());
        assertEquals("Te amo", text(list(), 0, R.id.tv_texto));
        // The phrase key is generated, so the single child is taken from the category's location.
        Phrase stored = read("SOSTATUS/PHRASES/c1").getChildren().iterator().next().getValue(Phrase.class);
        assertEquals("c1", stored.getCategoryId());
        assertNotEquals(0L, stored.toMap().get("dateCreated"));
    }

    @Test
    public void editsAPhrase() {
        category("c1", "Amor", ":)");
        phrase("c1", "p1", "Te amo", 4);
        startAdmin();
        row(list(), 0).performClick();
        idle();
        row(list(), 0).performClick();
        idle();
        assertEquals("Editar frase", title());
        assertEquals("Te amo", ((EditText) activity.findViewById(R.id.et_phrase)).getText().toString());
        type(R.id.et_phrase, "Te adoro");
        click(R.id.bt_salvar);

        assertEquals("Amor", title());
        assertEquals("Te adoro", text(list(), 0, R.id.tv_texto));
        Phrase stored = read("SOSTATUS/PHRASES/c1/p1").getValue(Phrase.class);
        assertEquals("Te adoro", stored.getPhrase());
        // Editing the text keeps the existing share count of 4.
        assertEquals(4, stored.getShareCount());
    }

    @Test
    public void keepsTheScreenAndTypedTextWhenRecreated() {
        category("c1", "Amor", ":)");
        startAdmin();
        row(list(), 0).performClick();
        idle();
        click(R.id.bt_new);
        type(R.id.et_phrase, "Te amo");
        // The activity is rebuilt from its saved state, as on a rotation. The form and its typed
        // text must come back, and back must still return to the category's phrases.
        activity = recreate();

        assertEquals("Nova frase", title());
        assertEquals("Te amo", ((EditText) activity.findViewById(R.id.et_phrase)).getText().toString());
        activity.onBackPressed();
        idle();
        assertEquals("Amor", title());
    }

    @Test
    public void backReturnsStepByStepThenLeaves() {
        category("c1", "Amor", ":)");
        startAdmin();
        row(list(), 0).performClick();
        idle();
        click(R.id.bt_new);

        // Each back press pops one screen: new phrase to phrase list, then phrase list to
        // categories, then new category to categories. With nothing left, back finishes the
        // activity.
        activity.onBackPressed();
        idle();
        assertEquals("Amor", title());
        activity.onBackPressed();
        idle();
        assertEquals("Categorias", title());
        click(R.id.bt_new);
        activity.onBackPressed();
        idle();
        assertEquals("Categorias", title());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
