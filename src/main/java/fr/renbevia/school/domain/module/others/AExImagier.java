/*
 * Shared base for picture-dictionary exercises. A subclass supplies the exercise id, the language
 * and an item category. initNewGame uses these to fetch the items of that category from the
 * Imagier content, pick a target among drawn items and fill the caller's alternatives list with
 * views of those items. The current level decides how the target is shown, how the choices are
 * shown, how many choices there are and which item difficulty is fetched. Each name comes from the
 * French or the English field of an item, depending on the language given at construction.
 */
package fr.renbevia.school.domain.module.others;

import android.content.Context;

import fr.renbevia.android.dynamicview.ImageViewDef;
import fr.renbevia.android.dynamicview.SoundViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.content.imagier.Imagier;
import fr.renbevia.school.content.imagier.ImagierItem;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type1.AExerciseType1;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

/**
 * Concretisation de l'exercice
 */
public abstract class AExImagier extends AExerciseType1<ImagierItem, ImagierItem>
{
    /**
     * Five levels, matching the five cases handled in initNewGame.
     */
    protected static final int LEVEL_COUNT = 5;

    /**
     * These defaults stay in place when a subclass passes no language.
     */
    protected String language = "FR";
    protected boolean isEnglish = false;
    protected String category = "forme";

    protected AExImagier(final String pExId, final int pTitle, final int pExplanation, final String pLanguage, final String pCategory)
    {
        super(pExId, pTitle, pExplanation, LEVEL_COUNT);
        // When pLanguage is null, language and category both keep their defaults and pCategory is
        // not used. The comparison with EN ignores case, so "en" also selects English names.
        if (pLanguage != null)
        {
            language = pLanguage;
            isEnglish = language.toUpperCase().equals("EN");
            category = pCategory;
        }
    }

    /**
     * @see AExerciseType1#initNewGame(Context, ModuleResults, ExerciseResults, List)
     */
    @Override
    public ViewDef<ImagierItem> initNewGame(final Context pContext, final ModuleResults pModuleResults, final ExerciseResults pExerciseResults,
            final List<ViewDef<ImagierItem>> pAlternatives)
    {
        int level = pExerciseResults.getCurrentLevel();
        int nbAlternatives = 6;
        EViewDefType type = EViewDefType.SON;
        EViewDefType typeAlternatives = EViewDefType.IMAGE;
        // niv is the item difficulty passed to the content lookup. It stops rising at 3, so levels
        // 4 and 5 change only how items are presented, not which items are fetched. A level
        // outside 1 to 5 keeps the initial values: niv 0, a sound target and six image choices.
        int niv = 0;
        switch (level)
        {
            case 1:
                niv = 1;
                type = EViewDefType.SON;
                typeAlternatives = EViewDefType.IMAGE;
                nbAlternatives = 4;
                break;
            case 2:
                niv = 2;
                type = EViewDefType.SON;
                typeAlternatives = EViewDefType.IMAGE;
                nbAlternatives = 6;
                break;
            case 3:
                niv = 3;
                type = EViewDefType.SON;
                typeAlternatives = EViewDefType.IMAGE;
                nbAlternatives = 9;
                break;
            case 4:
                niv = 3;
                type = EViewDefType.TEXTE;
                typeAlternatives = EViewDefType.IMAGE;
                nbAlternatives = 9;
                break;
            case 5:
                niv = 3;
                type = EViewDefType.IMAGE;
                typeAlternatives = EViewDefType.TEXTE;
                nbAlternatives = 6;
                break;
            default:
                break;
        }

        Imagier im = Imagier.getUniqueInstance(pContext);
        List<ImagierItem> values = im.getListeByCateg(category, isEnglish, niv);
        // val holds the indices into values of the drawn choices. The target is read from this
        // same array, so it is always one of the choices built below, at position idxSol.
        int[] val = MathUtil.random(values.size(), nbAlternatives);

        int idxSol = MathUtil.random(nbAlternatives);
        ImagierItem toFind = values.get(val[idxSol]);
        ViewDef<ImagierItem> main = null;
        int fond = -1;
        switch (type)
        {
            case TEXTE:
                // A text target is written in camelized cursive, while text choices are written in
                // printed capitals.
                main = new TextViewDef<ImagierItem>(toFind, getNom(toFind), "", EFontCasse.CAMELIZED, EFont.CURSIVE, language);
                break;
            case IMAGE:
                main = new ImageViewDef<ImagierItem>(toFind, toFind.ressourceId, fond, "", language);
                break;
            case SON:
                // For a sound target, the item name is passed twice along with the language.
                main = new SoundViewDef<ImagierItem>(toFind, getNom(toFind), getNom(toFind), language);
                break;
            default:
                break;
        }

        // alternatives
        for (int i = 0; i < nbAlternatives; i++)
        {
            // The choices are added in the order of val, so the target sits at position idxSol in
            // pAlternatives.
            ImagierItem item = values.get(val[i]);
            switch (typeAlternatives)
            {
                case TEXTE:
                    pAlternatives.add(new TextViewDef<ImagierItem>(item, getNom(item), EFontCasse.MAJUSCULES, EFont.IMPRIMERIE));
                    break;
                case IMAGE:
                    pAlternatives.add(new ImageViewDef<ImagierItem>(item, item.ressourceId, fond));
                    break;
                default:
                    break;
            }
        }
        // The caller receives the target view as the return value and the choices through
        // pAlternatives. This method appends to that list without clearing it first.
        return main;
    }

    private String getNom(final ImagierItem pToFind)
    {
        // English names are read from nomUS and all others from nom.
        return isEnglish ? pToFind.nomUS : pToFind.nom;
    }

    @Override
    public boolean isUniqueAnswer(final int pCurrentLevel)
    {
        return true;
    }

    @Override
    public boolean isFrenchVoiceRequired()
    {
        return true;
    }

    @Override
    public EExerciseLevel getSchoolLevel(final int pCurrentLevel)
    {
        // Level 1 maps to PSM and level 2 to GSM, while levels 3 to 5 keep CP.
        EExerciseLevel level = EExerciseLevel.CP;
        switch (pCurrentLevel)
        {
            case 1:
                level = EExerciseLevel.PSM;
                break;
            case 2:
                level = EExerciseLevel.GSM;
                break;
            default:
                break;
        }
        return level;
    }

    /**
     * @see fr.renbevia.school.domain.exercise.Exercise#isAllowedInFreeVersion()
     */
    @Override
    public boolean isAllowedInFreeVersion()
    {
        return true;
    }

}
