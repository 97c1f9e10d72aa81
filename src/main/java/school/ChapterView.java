/*
 * List item view that inflates its chapter layout into itself and exposes the name text and a
 * chapter number.
 */
package school;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.renbevia.school.R;

public class ChapterView extends LinearLayout {

    public TextView chapterName;

    /**
     * Only the numbered constructor sets this; views inflated from XML keep 0.
     */
    private int num;

    public ChapterView(final Context pContext, final AttributeSet pAttrs) {
        super(pContext, pAttrs);
        init();
    }

    public ChapterView(final Context pContext, final int pNum) {
        super(pContext);
        this.num = pNum;
        init();
    }

    /**
     * Both constructors call this, so chapterName is found before either setChapterName overload
     * uses it.
     */
    private void init() {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.compo_chapter_list_item, this, true);
        chapterName = (TextView) findViewById(R.id._chapter_name);
    }

    public void setChapterName(final String pChapter) {
        chapterName.setText(pChapter);
    }

    public void setChapterName(final int pChapterResourceId) {
        chapterName.setText(pChapterResourceId);
    }

    public int getNum() {
        return num;
    }
}
