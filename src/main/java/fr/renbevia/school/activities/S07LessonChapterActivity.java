/*
 * Shows the chapters of one module as a grid and opens the chosen chapter. The module is found by
 * matching its id with the last segment of the launch URI; the grid adapter reports clicks back to
 * this activity, which builds a lesson URI and hands it to the activity handling the LessonChapter
 * action.
 */
package fr.renbevia.school.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import fr.renbevia.school.R;
import fr.renbevia.school.domain.module.Module;
import fr.renbevia.school.domain.module.ModuleFactory;

import school.ChapterView;
import school.adapter.ChapterListAdapter;

import java.util.Locale;

public class S07LessonChapterActivity extends ActivityBase implements View.OnClickListener {
    private Module module;

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.s07_lesson_chapter);
        Intent it = getIntent();
        Uri uri = it.getData();
        String moduleId = uri.getLastPathSegment();
        Module[] modules = ModuleFactory.getUniqueInstance().getModules(this);
        // The loop does not stop at a match, so with duplicate ids the last module wins.
        for (Module m: modules) {
            if (m.getId().equals(moduleId)) {
                module = m;
            }
        }
        setTitle(getResources().getString(module.getName()));
        setContentView(R.layout.s07_lesson_chapter);
        GridView gv = (GridView) findViewById(R.id.s07_lesson_chapters);
        ListAdapter l = new ChapterListAdapter(this, module, this);
        gv.setAdapter(l);
    }

    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void onClick(View pV) {
        if (pV instanceof ChapterView) {
            ChapterView cv = (ChapterView) pV;
            String urlStr = "content://lesson/" + getResources().getString(module.getName()).toLowerCase(Locale.ROOT) + "/chapter/" + cv.getNum();
            Uri data = Uri.parse(urlStr);
            Intent implicit = new Intent("fr.renbevia.intent.LessonChapter", data);
            implicit.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(implicit);
            // This screen closes once the chapter screen is launched.
            finish();
        }
    }
}
