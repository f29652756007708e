/*
 * Base for the Robolectric tests. Before each test, everything under Constants.LOCATION_MAIN is
 * removed. start builds and resumes an activity and records its controller, and after each test
 * every recorded activity is paused, stopped and destroyed. Helpers seed categories and phrases
 * with the same maps the app writes, read a path once, and lay out a RecyclerView to reach its
 * rows.
 */
package br.com.nortato.sostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.nortato.sostatus.model.Category;
import br.com.nortato.sostatus.model.Phrase;
import br.com.nortato.sostatus.utils.Constants;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts activities as Android does, on an emptied database, and ends them after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Controllers are kept in start order; recreate uses the last one and endActivities tears all
     * of them down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void emptyDatabase() {
        FirebaseDatabase.getInstance().getReference(Constants.LOCATION_MAIN).removeValue();
        // Idling processes work queued on the main looper before the test body runs.
        idle();
    }

    @After
    public void endActivities() {
        for (ActivityController<?> controller : started) {
            // Destroying the activities detaches their fragments, whose onDetach removes the
            // database listeners.
            controller.pause().stop().destroy();
        }
        idle();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the activity through create, start, post-create, resume and visible, as a
        // launch does.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** The last started activity as Android makes it anew, from its saved state, on a rotation. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate() {
        ActivityController<?> controller = started.get(started.size() - 1).recreate();
        idle();
        return (T) controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Category category(String id, String name, String emoticon) {
        Category category = new Category();
        category.setId(id);
        category.setName(name);
        category.setEmoticon(emoticon);
        // The given id becomes the child key, matching how the app reads categories back.
        FirebaseDatabase.getInstance().getReference(Constants.LOCATION_CATEGORIES).child(id)
                .updateChildren(category.toMap());
        return category;
    }

    protected static void phrase(String categoryId, String id, String text, long shareCount) {
        Phrase phrase = new Phrase();
        phrase.setPhrase(text);
        phrase.setShareCount(shareCount);
        phrase.setCategoryId(categoryId);
        // No dateCreated is set, so seeded phrases store zero for it.
        FirebaseDatabase.getInstance().getReference(Constants.LOCATION_PHRASES).child(categoryId).child(id)
                .updateChildren(phrase.toMap());
    }

    /** The data at path, as a single-value listener gets it. */
    protected static DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener hand its snapshot out; if the listener
        // has not run by the time idle returns, the result is null.
        final DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                result[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return result[0];
    }

    /** The row at position, once the list is laid out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        // Laying the list out by hand at 1000 by 5000 pixels creates view holders for the rows
        // that fit; findViewHolderForAdapterPosition gives null for a position that did not get
        // one.
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
