/*
 * Groups the ten word exercises into one module and exposes its lesson chapter titles. The module
 * is created on the first call that passes a non-null Context and is shared afterwards. The
 * constructor registers each exercise's shared instance through addExercise.
 */
package fr.renbevia.school.domain.module.words;

import android.content.Context;

import fr.renbevia.android.utils.EColor;
import fr.renbevia.school.domain.module.EModule;
import fr.renbevia.school.domain.module.EModuleIconName;

import java.util.ArrayList;
import java.util.List;

public class ModuleWords extends fr.renbevia.school.domain.module.Module {

    private static ModuleWords uniqueInstance;

    public static synchronized ModuleWords getUniqueInstance(final Context pContext) {
        // The method is synchronized, so concurrent first calls create only one module. A null
        // Context before creation returns null, and once the module exists the argument is
        // ignored.
        if (uniqueInstance == null && pContext != null) {
            uniqueInstance = new ModuleWords(pContext);
        }
        return uniqueInstance;
    }

    private ModuleWords(final Context pContext) {
        super(pContext, EModule.WORDS, EModuleIconName.SHEETS, EColor.GREY);
        // Each exercise is a shared singleton, so the same objects are registered whichever
        // Context builds the module.
        addExercise(Ex1LesLettresDunMot.getUniqueInstance());
        addExercise(Ex2LOrdreDesMots.getUniqueInstance());
        addExercise(Ex3LesMotsOutils.getUniqueInstance());
        addExercise(Ex4LeGenreDesMots.getUniqueInstance());
        addExercise(Ex5SyllabesOrales.getUniqueInstance());
        addExercise(Ex6LesSonsDansLesMots.getUniqueInstance());
        addExercise(Ex7LeBonGenre.getUniqueInstance());
        addExercise(Ex8LeBonSon.getUniqueInstance());
        addExercise(Ex9LaBonneConjugaison.getUniqueInstance());
        addExercise(Ex10RelierPremiereLettre.getUniqueInstance());
    }

    /**
     * The static list is returned as is by getLessonChapterList, so any change a caller makes to
     * it shows in every later call.
     */
    private static final List<String> lessonChapterList = new ArrayList<String>();

    static {
        lessonChapterList.add("Mots outils");
        lessonChapterList.add("Pluriel");
        lessonChapterList.add("Masculin / féminin");
    }

    @Override
    public List<String> getLessonChapterList() {
        return lessonChapterList;
    }

}
