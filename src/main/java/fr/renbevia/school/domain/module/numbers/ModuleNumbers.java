package fr.renbevia.school.domain.module.numbers;

import android.content.Context;

import fr.renbevia.android.utils.EColor;
import fr.renbevia.school.domain.module.EModule;
import fr.renbevia.school.domain.module.EModuleIconName;
import fr.renbevia.school.domain.module.Module;

import java.util.ArrayList;
import java.util.List;

/**
 * Concretisation de la classe module (singleton)
 */
public class ModuleNumbers extends Module
{
    /**
     * unique instance
     */
    private static ModuleNumbers uniqueInstance = null;

    /**
     * liste des chapitres des lecons
     */
    private static final List<Object> lessonChapterList = new ArrayList<Object>();
    static
    {
        lessonChapterList.add("...");
    }

    /**
     * Retourne l'instance unique de la classe
     * 
     * @param pContext
     *            Le contexte de la vue en cours
     * @return l'instance unique de la classe
     */
    public static synchronized ModuleNumbers getUniqueInstance(final Context pContext)
    {
        // The instance is built once, on the first call that has a non-null context; until then a
        // null context returns null. The method is synchronized so that concurrent first calls
        // build only one instance.
        if (uniqueInstance == null && pContext != null)
        {
            uniqueInstance = new ModuleNumbers(pContext);
        }
        return uniqueInstance;
    }

    private ModuleNumbers(final Context pContext)
    {
        // The exercises are shared singletons and are not created per module.
        super(pContext, EModule.NUMBERS, EModuleIconName.NUMBERS, EColor.BLUE);

        // Les exercices
        addExercise(Ex1DicteeChiffres.getUniqueInstance());
        addExercise(Ex2LOrdreDesChiffres.getUniqueInstance());
        addExercise(Ex3PuzzleDeChiffres.getUniqueInstance());
        addExercise(Ex4EcrireChiffre.getUniqueInstance());
        addExercise(Ex5LesNombresEnLettres.getUniqueInstance());
        addExercise(Ex6MemoryChiffres.getUniqueInstance());
        addExercise(Ex7MemoryNombresRomains.getUniqueInstance());
    }

    @Override
    public List<Object> getLessonChapterList()
    {
        // This returns the shared static list itself, so any change made by a caller is seen by
        // every later call.
        return lessonChapterList;
    }
}
