/*
 * Small static helpers: one says whether ads are removed, the other hides the soft keyboard.
 */
package br.com.nortato.sostatus.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class Utils {

    /**
     * The app has no purchase flow, so ads are never removed.
     */
    public static boolean removeAds() {
        return false;
    }

    public static void hideKeyboard(Activity activity, View view) {
        // The window mode keeps the keyboard hidden when the window gains focus, and
        // hideSoftInputFromWindow closes it now. The view must be attached, since its window token
        // identifies the window.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
