/*
 * Drives the admin add-phrases screen against pages served from src/test/resources/pages. Each
 * test starts a local page server, routes HTTP through it and opens the screen from the admin
 * menu. It then loads a page by name and checks the list, the category spinner and what the save
 * button stores.
 */
package br.com.nortato.sostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.nortato.sostatus.functions.administrator.AdminActivity;
import br.com.nortato.sostatus.model.Phrase;

import com.google.firebase.database.DataSnapshot;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pageserver.PageServer;

/** The page site is reached through the page server in stubs/, set as the JVM's HTTP proxy. */
public class AddFrasesHTMLFragmentTest extends AppTestCase {

    private HttpServer server;
    private AdminActivity activity;

    @Before
    public void startPageServer() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back from the server address
        // for the proxy setting.
        server = PageServer.start(Paths.get("src/test/resources/pages").toAbsolutePath(), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopPageServer() {
        // Clearing the properties before stopping keeps later tests from routing HTTP to a closed
        // port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private String load(String name) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_url)).setText(name);
        // The load finishes asynchronously and ends with a toast, so a change in the toast count
        // marks completion. The loop polls up to 200 times, 50 ms apart, which is about ten
        // seconds. The returned text is the latest toast, which these tests expect to be the
        // number of phrases found.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.bt_load).performClick();
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(50);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private void openFromMenu() {
        activity = start(AdminActivity.class, null);
        shadowOf(activity).clickMenuItem(R.id.add_phrases);
        idle();
        assertEquals("Adicionar frases", activity.getTitle().toString());
    }

    @Test
    public void importsThePagePhrasesIntoTheChosenCategory() throws Exception {
        // Categories are listed in key order, so c2 ends up at spinner position 1.
        category("c1", "Amor", ":)");
        category("c2", "Amizade", ";)");
        openFromMenu();

        assertEquals("2", load("frases-de-amor"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals("O amor tudo espera.", text(list, 0, android.R.id.text1));
        assertEquals("Amar é cuidar.", text(list, 1, android.R.id.text1));
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        assertEquals("Amizade", spinner.getAdapter().getItem(1));
        spinner.setSelection(1);
        idle();
        activity.findViewById(R.id.bt_save).performClick();
        idle();

        // Saving must write only to the chosen category, with each phrase carrying that category's
        // id and a nonzero creation time.
        assertFalse(read("SOSTATUS/PHRASES/c1").exists());
        DataSnapshot stored = read("SOSTATUS/PHRASES/c2");
        assertEquals(2, stored.getChildrenCount());
        for (DataSnapshot child : stored.getChildren()) {
            Phrase phrase = child.getValue(Phrase.class);
            assertEquals("c2", phrase.getCategoryId());
            assertNotEquals(0L, phrase.toMap().get("dateCreated"));
        }
    }

    @Test
    public void aMissingPageListsNothingAndSavesNothing() throws Exception {
        category("c1", "Amor", ":)");
        openFromMenu();

        // A page that is not served still ends with a toast, and that toast reports zero phrases.
        assertEquals("0", load("nao-existe"));
        activity.findViewById(R.id.bt_save).performClick();
        idle();
        assertFalse(read("SOSTATUS/PHRASES").exists());
    }
}
