/*
 * Helpers that act on a single phrase: one copies its text to the clipboard, the other shares it
 * and records the share in the database.
 */
package br.com.nortato.sostatus.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import br.com.nortato.sostatus.model.Phrase;

import com.google.firebase.database.FirebaseDatabase;

public class PhraseUtils {

    public static void copyPhrase(Phrase phrase, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text labelled with Constants.PARAM_PHRASE, and it replaces whatever
        // the primary clip held.
        clipboard.setPrimaryClip(ClipData.newPlainText(Constants.PARAM_PHRASE, phrase.getPhrase()));
    }

    /**
     * Opens the share sheet with the phrase and counts one share. Only the shareCount child is
     * written, so an edited text never replaces the stored one.
     */
    public static void sharePhrase(Phrase phrase, Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, phrase.getPhrase());
        context.startActivity(Intent.createChooser(send, null));

        // The new count is the phrase's local value plus one, so 4 becomes 5. It is written as
        // soon as the chooser opens, whichever target the user then picks, or none.
        FirebaseDatabase.getInstance().getReference(Constants.LOCATION_PHRASES)
                .child(phrase.getCategoryId()).child(phrase.getId())
                .child("shareCount").setValue(phrase.getShareCount() + 1);
    }
}
