/*
 * Lets an administrator fetch a web page named by the typed text, collect its non-blank quoted
 * paragraphs as phrases, preview them in a list, and write them all under the category picked in
 * the spinner. The spinner is filled once, from the Firebase categories location, when the view is
 * built. Load runs the download in an AsyncTask whose background step rebuilds listPhrases and
 * arrayPhrases together and whose onPostExecute binds the preview. Save then pushes each Phrase in
 * listPhrases under the phrases location for categoryId.
 */
package br.com.nortato.sostatus.functions.administrator;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.nortato.sostatus.R;
import br.com.nortato.sostatus.model.Category;
import br.com.nortato.sostatus.model.Phrase;
import br.com.nortato.sostatus.utils.Constants;
import br.com.nortato.sostatus.utils.DateUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AddFrasesHTMLFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private EditText etUrl;
    private Button btLoad;
    private Button btSave;
    /**
     * Phrase objects written by save(); built in the same loop as arrayPhrases, so both lists have
     * the same size and order.
     */
    private ArrayList<Phrase> listPhrases;
    private RecyclerView recyclerView;
    private ArrayList<String> arrayPhrases;
    private Spinner spinner;
    /**
     * Database key of the selected spinner entry; stays null until the spinner reports a
     * selection.
     */
    private String categoryId;
    /**
     * Category keys indexed by spinner position, filled in the same loop as the spinner labels.
     */
    private ArrayList<String> listCategoriesId;

    public static AddFrasesHTMLFragment newInstance() {
        return new AddFrasesHTMLFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_frases_html, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        etUrl = (EditText) view.findViewById(R.id.et_url);
        btLoad = (Button) view.findViewById(R.id.bt_load);
        btLoad.setOnClickListener(this);
        btSave = (Button) view.findViewById(R.id.bt_save);
        btSave.setOnClickListener(this);
        spinner = (Spinner) view.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes both the labels and these keys because both were filled in
                // one pass, e.g. the third entry maps to the third child key.
                categoryId = listCategoriesId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);

        fillCategoriesSpinner();
    }

    private void fillCategoriesSpinner() {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference(Constants.LOCATION_CATEGORIES);
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // With no categories node the spinner gets no adapter, so categoryId stays null
                // and save() returns at once.
                if (dataSnapshot.exists()) {
                    listCategoriesId = new ArrayList<>();
                    // One label slot per child; pos walks this array in the same order the keys
                    // are added to listCategoriesId.
                    String[] categories = new String[(int) dataSnapshot.getChildrenCount()];
                    int pos = 0;
                    for (DataSnapshot data : dataSnapshot.getChildren()) {
                        Category category = data.getValue(Category.class);
                        categories[pos] = category.getName();

                        listCategoriesId.add(data.getKey());

                        pos++;
                    }

                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter(context,
                            android.R.layout.simple_spinner_item,
                            categories);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btLoad.getId()) {

            // Read on the main thread before the task starts; the background step only sees this
            // final copy.
            final String text = etUrl.getText().toString();

            // Save stays hidden until onPostExecute, so it cannot run while the lists are being
            // rebuilt.
            btSave.setVisibility(View.GONE);
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {

                    try {
                        // Fresh lists on every load drop earlier results; they are created before
                        // connecting, so a failed download leaves them empty rather than null.
                        listPhrases = new ArrayList<>();
                        arrayPhrases = new ArrayList<>();
                        // The typed text becomes one path segment on a fixed host, followed by a
                        // trailing slash.
                        String url = "http://frases-para-status.com/" + text + "/";
                        Log.e("url", url);
                        // Blocking network call, which is why it runs in doInBackground.
                        Document doc = Jsoup.connect(url).get();
                        // Each phrase on the page is the <p> text inside a <blockquote>
                        Elements blockquotes = doc.getElementsByTag("blockquote");

                        for (Element el : blockquotes) {

                            // text() joins the text of every <p> in this blockquote with spaces,
                            // so several paragraphs become one phrase.
                            String frase = el.getElementsByTag("p").text();

                            // Stripping spaces rejects blockquotes whose text is empty or only
                            // spaces, e.g. "   " becomes "" and is skipped.
                            if (!frase.replace(" ", "").isEmpty()) {
                                arrayPhrases.add(frase);

                                Phrase phrase = new Phrase();
                                phrase.setPhrase(frase);
                                listPhrases.add(phrase);
                            }
                        }

                    } catch (IOException e) {
                        // Both catch blocks only log; the task still returns and onPostExecute
                        // shows whatever was collected before the failure.
                        Log.e("erro", e.getMessage() + "-" + e.getLocalizedMessage());
                    } catch (Exception e) {
                        Log.e("erro", "" + e.getMessage());
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    btSave.setVisibility(View.VISIBLE);
                    // Shows how many phrases were found, e.g. "12"; "0" after a failed download.
                    Toast.makeText(context, "" + arrayPhrases.size(), Toast.LENGTH_SHORT).show();

                    // A new adapter per load, bound to the freshly built text list.
                    AddPhraseAdapter adapter = new AddPhraseAdapter(context, arrayPhrases);
                    recyclerView.setAdapter(adapter);
                }
            }.execute();

        }

        // A separate if rather than else; each view matches at most one of the two ids.
        if (v.getId() == btSave.getId()) {
            save();
        }
    }

    private void save() {
        // With no category read, there is nowhere to save.
        if (categoryId == null) return;
        // Save reappears only after the next Load, so one loaded list is written once per tap.
        btSave.setVisibility(View.GONE);
        for (Phrase phrase : listPhrases) {

            // Every phrase goes under phrases/<categoryId>, the key selected at the moment Save is
            // tapped.
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference(Constants.LOCATION_PHRASES).child(categoryId);
            phrase.setCategoryId(categoryId);
            // Stores the time value of DateUtils.getActualDate() as the creation stamp.
            phrase.setDateCreated(DateUtils.getActualDate().getTime());
            // push() makes a new unique child key, and updateChildren writes the map's fields
            // under it; the write is asynchronous and the toast below does not wait for it.
            reference.push().updateChildren(phrase.toMap());
        }
        Toast.makeText(context, "Done", Toast.LENGTH_SHORT).show();
    }
}
