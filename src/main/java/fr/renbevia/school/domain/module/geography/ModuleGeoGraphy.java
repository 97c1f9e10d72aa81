/*
 * Lazily builds one shared geography module on the first call that has a non-null context. The
 * constructor registers six exercise singletons in a fixed order, with the geography module id,
 * icon and orange color. Every call to getLessonChapterList returns the same static one-entry
 * list.
 */
package fr.renbevia.school.domain.module.geography;

import android.content.Context;

import fr.renbevia.android.utils.EColor;
import fr.renbevia.school.domain.module.EModule;
import fr.renbevia.school.domain.module.EModuleIconName;
import fr.renbevia.school.domain.module.Module;

import java.util.ArrayList;
import java.util.List;

public class ModuleGeoGraphy extends Module
{
   private static ModuleGeoGraphy uniqueInstance;
   private static final List<Object> lessonChapterList = new ArrayList<Object>();
   static
   {
      lessonChapterList.add("...");
   }

   public static synchronized ModuleGeoGraphy getUniqueInstance(Context pContext)
   {
      // A null context yields null until some call supplies one, and once the module is built
      // later contexts are ignored. synchronized keeps concurrent first calls from creating two
      // instances.
      if (uniqueInstance == null && pContext != null)
      {
         uniqueInstance = new ModuleGeoGraphy(pContext);
      }
      return uniqueInstance;
   }

   private ModuleGeoGraphy(Context pContext)
   {
      super(pContext, EModule.GEOGRAPHY, EModuleIconName.GEOGRAPHIE, EColor.ORANGE);
      addExercise(Ex1PuzzleCarte.getUniqueInstance());
      addExercise(Ex2LOrdreDesFuseaux.getUniqueInstance());
      addExercise(Ex3LOrdreDesDirigeantsFrancais.getUniqueInstance());
      addExercise(Ex4LesDrapeaux.getUniqueInstance());
      addExercise(Ex5LesCapitales.getUniqueInstance());
      addExercise(Ex6LesContours.getUniqueInstance());
   }

    @Override
   public List<Object> getLessonChapterList()
   {
      return lessonChapterList;
   }
}
