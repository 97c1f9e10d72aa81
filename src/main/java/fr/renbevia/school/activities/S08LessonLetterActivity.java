/*
 * Displays letters full screen in a Gallery, starting at the position given by the last segment of
 * the launch URI.
 */
package fr.renbevia.school.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;

import fr.renbevia.school.R;

import school.adapter.LetterAdapter;

public class S08LessonLetterActivity extends ActivityBase {

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Window feature and flags are set before setContentView, since requestFeature fails once
        // content has been added.
        Window W = getWindow();
        W.setGravity(Gravity.FILL);
        W.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        W.requestFeature(Window.FEATURE_NO_TITLE);
        W.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s08_lesson);
        setTitle("Lettre ");
        Gallery g = (Gallery) findViewById(R.id.s08_gallery);
        LetterAdapter la = new LetterAdapter(this);
        g.setAdapter(la);
        // The segment must be a decimal integer, so ".../5" selects position 5; anything else
        // makes parseInt throw.
        g.setSelection(Integer.parseInt(getIntent().getData().getLastPathSegment()));
    }

    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
