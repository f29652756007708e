/*
 * Exercises MainActivity and ShareActivity under Robolectric, with data seeded through AppTestCase
 * helpers into the in-memory database stub and read back from it. Each test seeds categories or
 * phrases, starts the activity, clicks rows or buttons, and then checks titles, list rows, the ad
 * views, the progress dialog, started intents, the clipboard and the stored share count. A
 * category click is followed by idle() before any assertion, because the stub hands data to
 * listeners through posts to the main looper, not during the click.
 */
package br.com.nortato.sostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import br.com.nortato.sostatus.functions.ShareActivity;
import br.com.nortato.sostatus.model.Phrase;
import br.com.nortato.sostatus.functions.administrator.AdminActivity;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestCase {

    @Test
    public void browsesCategories() {
        category("c1", "Amor", ":)");
        category("c2", "Amizade", ";)");
        MainActivity activity = start(MainActivity.class, null);

        assertEquals("Categorias", activity.getTitle().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Two seeded categories give two rows, in the order seeded, which is also the key order
        // (c1, c2) of the stub's sorted tree.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Amor", text(list, 0, R.id.tv_name));
        assertEquals(":)", text(list, 0, R.id.tv_emoticon));
        assertEquals("Amizade", text(list, 1, R.id.tv_name));
        assertEquals(";)", text(list, 1, R.id.tv_emoticon));
        // Only the banner's presence in the ad frame is checked, since the stub AdView loads
        // nothing.
        assertTrue(((FrameLayout) activity.findViewById(R.id.ad)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void opensCategoryPhrasesSortedWithAnAdRowAndGoesBack() {
        category("c1", "Amor", ":)");
        // Twelve phrases whose keys are not in text order, some starting in lower case.
        String[] texts = {"l", "K", "j", "I", "h", "G", "f", "E", "d", "C", "b", "A"};
        for (int i = 0; i < texts.length; i++) {
            // Phrase i gets share count i, so p11 ("A") has 11 shares; its key also sorts between
            // p10 and p2, so key order says nothing about display order.
            phrase("c1", "p" + i, texts[i], i);
        }
        MainActivity activity = start(MainActivity.class, null);
        row((RecyclerView) activity.findViewById(R.id.recycler_view), 0).performClick();
        idle();

        assertEquals("Amor", activity.getTitle().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Twelve phrases plus one ad row make 13 items.
        assertEquals(13, adapter.getItemCount());
        // Row 0 is "A" and row 1 is "b", so the sort ignores case: a case-sensitive sort would put
        // every capital first and make row 1 "C".
        assertEquals("A", text(list, 0, R.id.tv_texto));
        assertEquals("11", text(list, 0, R.id.tv_count_share));
        assertEquals("b", text(list, 1, R.id.tv_texto));
        // Sorted case-insensitively the texts run A, b, C, d, E, f, G, h, I, j, K, l; the ad row
        // takes position 10, after the first ten phrases, and is expected to have view type 0,
        // which pushes "K" to position 11.
        assertEquals(0, adapter.getItemViewType(10));
        RecyclerView.ViewHolder ad = list.findViewHolderForAdapterPosition(10);
        // After a second bind the ad row must still hold exactly one child, so binding must not
        // add another ad view each time.
        adapter.bindViewHolder(ad, 10);
        assertEquals(1, ((ViewGroup) ad.itemView).getChildCount());
        assertEquals("K", text(list, 11, R.id.tv_texto));
        // The dialog shown while phrases load must be closed once they have arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The first back press leaves the phrase list for the category list; the second, from the
        // categories, finishes the activity.
        activity.onBackPressed();
        idle();
        assertEquals("Categorias", activity.getTitle().toString());
        assertEquals("Amor", text((RecyclerView) activity.findViewById(R.id.recycler_view), 0, R.id.tv_name));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyCategoryOnlyClosesTheProgressDialog() {
        category("c1", "Amor", ":)");
        MainActivity activity = start(MainActivity.class, null);
        row((RecyclerView) activity.findViewById(R.id.recycler_view), 0).performClick();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        // With no phrases the stub still calls the listener, with a snapshot whose exists() is
        // false, and the dialog must close even though no row is shown.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount());
    }

    @Test
    public void copiesAndSendsTheEditedPhraseAndCountsTheShare() {
        category("c1", "Amor", ":)");
        // A starting share count of 2 lets the test check that sending raises it to 3.
        phrase("c1", "p1", "Te amo", 2);
        MainActivity main = start(MainActivity.class, null);
        row((RecyclerView) main.findViewById(R.id.recycler_view), 0).performClick();
        idle();
        row((RecyclerView) main.findViewById(R.id.recycler_view), 0).performClick();

        // Robolectric only records the started intent, so the test starts ShareActivity itself
        // from that intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        ShareActivity share = start(ShareActivity.class, started);
        EditText field = (EditText) share.findViewById(R.id.et_phrase);
        assertEquals("Te amo", field.getText().toString());
        field.setText("Te amo muito");

        share.findViewById(R.id.bt_copiar).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Te amo muito", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        share.findViewById(R.id.bt_enviar).performClick();
        // The started intent carries the ACTION_SEND intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Te amo muito", send.getStringExtra(Intent.EXTRA_TEXT));
        // Sending raises the stored count from 2 to 3 while the stored text stays "Te amo": the
        // edited text is shared, not saved.
        DataSnapshot stored = read("SOSTATUS/PHRASES/c1/p1");
        assertEquals(3L, stored.getValue(Phrase.class).getShareCount());
        assertEquals("Te amo", stored.getValue(Phrase.class).getPhrase());
    }

    @Test
    public void menuOpensTheAdministrator() {
        MainActivity activity = start(MainActivity.class, null);
        // Only the intent that the menu item starts is checked; AdminActivity itself is never
        // started here.
        shadowOf(activity).clickMenuItem(R.id.administrator);

        assertEquals(AdminActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
