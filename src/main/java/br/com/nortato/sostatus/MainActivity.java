/*
 * Hosts the app's one screen, swapping a categories fragment and a phrases fragment in the same
 * container and tracking which one is shown in ATUAL_FRAG. CategoriesAdapter calls openPhrases
 * when a category is tapped, and Back from phrases reopens categories instead of leaving.
 * ATUAL_FRAG and the title go into the saved state, so a re-created activity restores both while
 * the framework restores the fragment itself. The options menu opens AdminActivity, and a banner
 * ad is added unless Utils.removeAds() is true.
 */
package br.com.nortato.sostatus;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import br.com.nortato.sostatus.functions.CategoriesFragment;
import br.com.nortato.sostatus.functions.PhrasesFragment;
import br.com.nortato.sostatus.functions.administrator.AdminActivity;
import br.com.nortato.sostatus.model.Category;
import br.com.nortato.sostatus.utils.Constants;
import br.com.nortato.sostatus.utils.Utils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds CATEGORY_FRAG or PHRASE_FRAG; it stays 0 only if no fragment was opened and no state
     * was restored.
     */
    private int ATUAL_FRAG = 0;
    private int CATEGORY_FRAG = 1;
    private int PHRASE_FRAG = 2;
    private FragmentManager fragmentManager;
    private FrameLayout containerAd;
    private Category lastCategoryOpened;
    public static Parcelable lastCategoriesStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        containerAd = (FrameLayout) findViewById(R.id.ad);
        fragmentManager = getFragmentManager();
        // Order matters: fragmentManager and containerAd must be assigned before the first
        // fragment and the banner are created. After a re-creation the restored fragment stays.
        if (savedInstanceState == null) {
            openCategories();
        } else {
            // The keys here must match those written in onSaveInstanceState; a missing key reads
            // back as 0.
            ATUAL_FRAG = savedInstanceState.getInt("ATUAL_FRAG");
            setTitle(savedInstanceState.getCharSequence("title"));
        }
        criarAds();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ATUAL_FRAG", ATUAL_FRAG);
        outState.putCharSequence("title", getTitle());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.administrator:
                openAdministrator();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void openAdministrator() {
        Intent intent = new Intent(this, AdminActivity.class);
        startActivity(intent);
    }

    public void openPhrases(Category category) {
        // The fragment is replaced without a back-stack entry, so Back is handled by
        // onBackPressed. commitAllowingStateLoss lets the swap go through even after state was
        // saved, at the cost that such a change can be lost on re-creation.
        fragmentManager.beginTransaction().replace(R.id.container, PhrasesFragment.newInstance(category)).commitAllowingStateLoss();
        this.lastCategoryOpened = category;
        setTitle(category.getName());
        this.ATUAL_FRAG = this.PHRASE_FRAG;
    }

    public void openCategories() {
        fragmentManager.beginTransaction().replace(R.id.container, CategoriesFragment.newInstance()).commitAllowingStateLoss();
        setTitle(R.string.categories);
        this.ATUAL_FRAG = this.CATEGORY_FRAG;
    }

    /**
     * With no fragment back stack, Back from phrases builds a fresh CategoriesFragment; from
     * categories it falls through to the default, which closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (this.ATUAL_FRAG == PHRASE_FRAG) {
            openCategories();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a smart banner in code, places it in containerAd and requests an ad; when ads are
     * removed the container is left empty.
     */
    private void criarAds() {
        if (Utils.removeAds()) {
            return;
        }
        AdView adViewBanner = new AdView(this);
        adViewBanner.setAdSize(AdSize.SMART_BANNER);
        adViewBanner.setAdUnitId(Constants.BANNER_AD);
        containerAd.addView(adViewBanner);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.nexus)).build();
        adViewBanner.loadAd(adRequest);
    }
}
