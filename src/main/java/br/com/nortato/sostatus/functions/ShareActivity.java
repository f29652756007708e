/*
 * Lets the user edit one phrase before copying or sharing it. The Phrase arrives as a Serializable
 * intent extra; init fills the editable field and wires both buttons, and each click writes the
 * edited text back into the Phrase before handing it to PhraseUtils. A native ad is placed in a
 * card unless Utils.removeAds() is true.
 */
package br.com.nortato.sostatus.functions;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.nortato.sostatus.R;
import br.com.nortato.sostatus.model.Phrase;
import br.com.nortato.sostatus.utils.Constants;
import br.com.nortato.sostatus.utils.PhraseUtils;
import br.com.nortato.sostatus.utils.Utils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etPhrase;
    private CardView cardViewAd;
    private Phrase phrase;
    private Context context;
    private Button btCopiar;
    private Button btEnviar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        this.context = this;
        // Set by PhrasesAdapter under the PARAM_PHRASE key. init() reads it immediately, so it must be
        // present.
        this.phrase = (Phrase) getIntent().getSerializableExtra(Constants.PARAM_PHRASE);
        init();
        // This call must follow init, because criarAd adds the ad to cardViewAd, which init looks
        // up.
        criarAd();
    }

    private void criarAd() {
        if (Utils.removeAds()) {
            return;
        }
        NativeExpressAdView adViewBanner = new NativeExpressAdView(this);
        adViewBanner.setAdSize(new AdSize(AdSize.FULL_WIDTH, 150));
        adViewBanner.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID_10");
        this.cardViewAd.addView(adViewBanner);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.nexus)).build();
        adViewBanner.loadAd(adRequest);
    }

    public void init() {
        this.etPhrase = (EditText) findViewById(R.id.et_phrase);
        // Shows the received phrase as starting text, which the user may change.
        this.etPhrase.setText(this.phrase.getPhrase());
        this.cardViewAd = (CardView) findViewById(R.id.card_ad);

        Utils.hideKeyboard(this, this.cardViewAd);

        btCopiar = (Button) findViewById(R.id.bt_copiar);
        btEnviar = (Button) findViewById(R.id.bt_enviar);
        btCopiar.setOnClickListener(this);
        btEnviar.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The text is written into the phrase first, so both actions use what the user typed
        // rather than the text received.
        this.phrase.setPhrase(this.etPhrase.getText().toString());
        // The two checks are separate; only the button whose id matches the clicked view acts.
        if (btCopiar.getId() == view.getId())
            PhraseUtils.copyPhrase(this.phrase, this.context);

        if (btEnviar.getId() == view.getId())
            PhraseUtils.sharePhrase(this.phrase, this.context);
    }
}
