/*
 * Builds one round of a colour-recognition exercise with six levels. From the level, initNewGame
 * chooses the colour set to draw from, how the target and the choices are shown, and how many
 * choices there are. It then draws indices, picks the target among them and appends one view per
 * choice to the caller's list. At level 4, addColor forces the light and dark shades of the target
 * into the choices; this relies on the full colour array, where an ordinal is also an index. Names
 * are in French or English depending on the language set at construction.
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
import fr.renbevia.school.R;
import fr.renbevia.school.content.others.ECouleurs;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type1.AExerciseType1;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

/**
 * Concretisation de l'exercice
 */
public class Ex1Couleurs extends AExerciseType1<ECouleurs, ECouleurs>
{
    /**
     * Six levels, matching the six cases handled in initNewGame.
     */
    private static final int LEVEL_COUNT = 6;

    private static Ex1Couleurs uniqueInstance = new Ex1Couleurs();

    private String language = "FR";
    private boolean isEnglish = false;

    /**
     * Builds the shared instance with the French defaults.
     */
    private Ex1Couleurs()
    {
        super("OTHERS1", R.string.others_exo1, R.string.others_exo1_explication, LEVEL_COUNT);
    }

    /**
     * Lets a subclass use another language. A null pLanguage keeps French, and the comparison with
     * EN ignores case.
     */
    protected Ex1Couleurs(final String pExId, final int pTitle, final int pExplanation, final String pLanguage)
    {
        super(pExId, pTitle, pExplanation, LEVEL_COUNT);
        if (pLanguage != null)
        {
            language = pLanguage;
            isEnglish = language.toUpperCase().equals("EN");
        }
    }

    /**
     * Retourne l'instance unique de la classe
     * 
     * @return l'instance unique de la classe
     */
    public static Ex1Couleurs getUniqueInstance()
    {
        return uniqueInstance;
    }

    @Override
    public ViewDef<ECouleurs> initNewGame(final Context pContext, final ModuleResults pModuleResults, final ExerciseResults pExerciseResults,
            final List<ViewDef<ECouleurs>> pAlternatives)
    {
        int level = pExerciseResults.getCurrentLevel();
        int nbAlternatives = 6;
        // Two stain images. Each image view picks one of them at random, and the colour is passed
        // separately as a code.
        Integer[] taches =
            { R.drawable.tache_trans, R.drawable.tache_trans2 };
        ECouleurs[] values = ECouleurs.values();
        EColorType type = EColorType.SON;
        EColorType typeAlternatives = EColorType.IMAGE;
        // Only level 4 sets this flag, and that level also uses the full values() array that
        // addColor depends on.
        boolean addDarkAndLight = false;
        // Levels 1 to 3 draw nine choices from the base, light and dark subsets. Levels 4 and 5
        // draw sixteen choices from all colours. Level 6 reverses the roles, with an image target
        // and six text choices. Any other level keeps six image choices for a sound target, drawn
        // from all colours.
        switch (level)
        {
            case 1:
                type = EColorType.SON;
                typeAlternatives = EColorType.IMAGE;
                nbAlternatives = 9;
                values = ECouleurs.baseValues();
                break;
            case 2:
                type = EColorType.SON;
                typeAlternatives = EColorType.IMAGE;
                nbAlternatives = 9;
                values = ECouleurs.lightValues();
                break;
            case 3:
                type = EColorType.SON;
                typeAlternatives = EColorType.IMAGE;
                nbAlternatives = 9;
                values = ECouleurs.darkValues();
                break;
            case 4:
                type = EColorType.SON;
                typeAlternatives = EColorType.IMAGE;
                nbAlternatives = 16;
                addDarkAndLight = true;
                values = ECouleurs.values();
                break;
            case 5:
                type = EColorType.TEXTE;
                typeAlternatives = EColorType.IMAGE;
                nbAlternatives = 16;
                values = ECouleurs.values();
                break;
            case 6:
                type = EColorType.IMAGE;
                typeAlternatives = EColorType.TEXTE;
                nbAlternatives = 6;
                values = ECouleurs.values();
                break;
            default:
                break;
        }
        int[] val = MathUtil.random(values.length, nbAlternatives);

        // The target is taken from the drawn indices, so it is always among the choices, at
        // position idxSol.
        int idxSol = MathUtil.random(nbAlternatives);
        ECouleurs colorToFind = values[val[idxSol]];
        if (addDarkAndLight)
        {
            // Light first, then dark. Each call may replace one non-target choice, so afterwards
            // the target can appear alongside its shades.
            addColor(values, val, idxSol, colorToFind.getLight());
            addColor(values, val, idxSol, colorToFind.getDark());
        }

        ViewDef<ECouleurs> main = null;
        switch (type)
        {
            case TEXTE:
                main = new TextViewDef<ECouleurs>(colorToFind, getNom(colorToFind), getNom(colorToFind), EFontCasse.MAJUSCULES, EFont.IMPRIMERIE, language);
                break;
            case IMAGE:
                // The image view gets one of the two stains at random, the colour code and the
                // colour name.
                main = new ImageViewDef<ECouleurs>(colorToFind, (int) MathUtil.random(taches), colorToFind.getCode(), getNom(colorToFind), language);
                break;
            case SON:
                main = new SoundViewDef<ECouleurs>(colorToFind, getNom(colorToFind), getNom(colorToFind), language);
                break;
            default:
                break;
        }

        // alternatives
        for (int i = 0; i < nbAlternatives; i++)
        {
            ECouleurs color = values[val[i]];
            switch (typeAlternatives)
            {
                case TEXTE:
                    // Spaces become line breaks, so a multi-word colour name is written over
                    // several lines in its choice.
                    pAlternatives.add(new TextViewDef<ECouleurs>(color, getNom(color).replaceAll(" ", "\n"), EFontCasse.MAJUSCULES, EFont.IMPRIMERIE));
                    break;
                case IMAGE:
                    pAlternatives.add(new ImageViewDef<ECouleurs>(color, (int) MathUtil.random(taches), color.getCode()));
                    break;
                default:
                    break;
            }
        }
        return main;
    }

    private String getNom(final ECouleurs colorToFind)
    {
        return isEnglish ? colorToFind.getName() : colorToFind.getNom();
    }

    /**
     * Makes sure pColorToAdd appears among the choices by overwriting one entry of val that is not
     * the target. It returns without changes when the colour is already drawn or is the target
     * itself.
     */
    private void addColor(final ECouleurs[] values, final int[] val, final int idxSol, final ECouleurs pColorToAdd)
    {
        // already among the chosen alternatives
        for (int v : val)
        {
            if (values[v] == pColorToAdd)
            {
                return;
            }
        }
        ECouleurs colorToFind = values[val[idxSol]];
        if (colorToFind != pColorToAdd)
        {
            // The ordinal is stored as an index into values. This holds only when values is the
            // full ECouleurs.values() array, as it is at level 4.
            int ordreCouleur = pColorToAdd.ordinal();
            int idx = idxSol;
            // Draws again until a slot other than the target's comes up, so the answer is never
            // overwritten. With idxSol at 5, a draw of 5 loops once more. This loop needs val to
            // hold at least two entries.
            while (idx == idxSol)
            {
                // change a random value
                idx = MathUtil.random(val.length);
            }
            val[idx] = ordreCouleur;
        }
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
        // Level 1 gives PSM, levels 2 and 3 give MSM and level 4 gives GSM, while levels 5 and 6
        // keep CP.
        EExerciseLevel level = EExerciseLevel.CP;
        switch (pCurrentLevel)
        {
            case 1:
                level = EExerciseLevel.PSM;
                break;
            case 2:
            case 3:
                level = EExerciseLevel.MSM;
                break;
            case 4:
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
