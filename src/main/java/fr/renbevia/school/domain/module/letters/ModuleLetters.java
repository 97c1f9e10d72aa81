package fr.renbevia.school.domain.module.letters;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextAndSoundViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.EColor;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.content.letters.Lettre;
import fr.renbevia.school.content.letters.ListeLettres;
import fr.renbevia.school.domain.module.EModule;
import fr.renbevia.school.domain.module.EModuleIconName;

import java.util.ArrayList;
import java.util.List;

/**
 * Letters module. The constructor registers its ten exercises in the order listed.
 */
public class ModuleLetters extends fr.renbevia.school.domain.module.Module {

    private static ModuleLetters uniqueInstance = null;

    /**
     * Lazily created under a lock. A call with a null context before the first creation returns
     * null. The context of the first non-null call is the one kept, and later contexts are
     * ignored.
     */
    public static synchronized ModuleLetters getUniqueInstance(Context pContext) {
        if ((uniqueInstance == null) && (pContext != null)) {
            uniqueInstance = new ModuleLetters(pContext);
        }
        return uniqueInstance;
    }

    private ModuleLetters(Context pContext) {
        super(pContext, EModule.LETTERS, EModuleIconName.LETTERS, EColor.BROWN);
        addExercise(Ex1LettresDeMonPrenomExercise.getUniqueInstance());
        addExercise(Ex2DicteeDeLettres.getUniqueInstance());
        addExercise(Ex3LeSonDesLettresExercises.getUniqueInstance());
        addExercise(Ex4LOrdreDesLettres.getUniqueInstance());
        addExercise(Ex5FormesEcritureExercises.getUniqueInstance());
        addExercise(Ex6ConsonnesVoyellesExercises.getUniqueInstance());
        addExercise(Ex7PuzzleDeLettres.getUniqueInstance());
        addExercise(Ex8EcrireCursives.getUniqueInstance());
        addExercise(Ex9EcrireCapitales.getUniqueInstance());
        addExercise(Ex10RelierLettre.getUniqueInstance());
    }

    public static Lettre charToLettre(char pChar) {
        // The char is turned into a one-character string, because lookup is by string value.
        return ListeLettres.LETTRES.getLettre("" + pChar);
    }

    @Override
    public List<Lettre> getLessonChapterList() {
        return ListeLettres.LETTRES;
    }

    /*
     * renvoie des lettres tirees au sort, converties en vues
     * 
     * @param pNumber nombre de lettres a tirer au sort
     * 
     * @param pDoublon si vrai, permet des doublons
     * 
     * @param pAvecAccent si vrai, propose des lettres accentuees
     * 
     * @param pWithSound si vrai, la vue joue aussi le son de la lettre
     * 
     * @param pType type d'affichage (majuscule, minuscule)
     * 
     * @param pFont type de police d'affichage (imprimerie, cursive, manuscrite)
     * 
     * @param excludeLetters filtre transmis au tirage des lettres
     * 
     * @return liste des vues des lettres
     */
    public static List<ViewDef<Lettre>> getLetters(int pNumber, boolean pDoublon, boolean pAvecAccent,
            boolean pWithSound, EFontCasse[] pType, EFont[] pFont, String... excludeLetters) {
        // The loop below reads exactly pNumber entries. The draw must return at least that many
        // letters, or get(i) throws IndexOutOfBoundsException.
        List<Lettre> lettres =
                ListeLettres.LETTRES.random(pNumber, pDoublon, pAvecAccent, excludeLetters);
        List<ViewDef<Lettre>> res = new ArrayList<ViewDef<Lettre>>();

        for (int i = 0; i < pNumber; i++) {
            Lettre lettre = lettres.get(i);

            // A null letter yields a null view, which is still added, so the result can hold null
            // entries.
            ViewDef<Lettre> vd = letterToViewDef(lettre, pType, pFont, pWithSound);
            res.add(vd);
        } // for

        return res;
    }

    /**
     * Converti une lettre en une textviewdef, avec casse et police tirees au sort
     * 
     * @return la vue, ou null si la lettre est null
     */
    public static ViewDef<Lettre> letterToViewDef(Lettre lettre, EFontCasse[] pType,
            EFont[] pFont, boolean pWithSound) {
        ViewDef<Lettre> vd = null;

        if (lettre == null) {
            vd = null;
        }
        else {
            EFontCasse ft = null;
            if (pType != null) {
                int ftIdx = MathUtil.random(pType.length);
                ft = pType[ftIdx];
            }

            EFont f = null;
            if (pFont != null) {
                int fIdx = MathUtil.random(pFont.length);

                f = pFont[fIdx];

                // si la lettre est une lettre "derivee"
                // l'ecriture cursive ou manuscrite doit etre minuscules
                // uniquement
                if ((f != EFont.IMPRIMERIE) && lettre.isDerived()) {
                    if (ft == EFontCasse.MAJUSCULES) {
                        ft = EFontCasse.MINUSCULES;
                    }
                    if (f == EFont.MANUSCRITE) {
                        f = EFont.CURSIVE;
                    }
                }
            }

            // si le paramètre n'a pas été précisé, on laisse null
            if (!pWithSound) {
                // Without sound the view holds only the text. With sound, lettre.sound is attached
                // as well.
                vd = new TextViewDef<Lettre>(lettre, lettre.value, ft, f);
            }
            else {
                vd = new TextAndSoundViewDef<Lettre>(lettre, lettre.value, lettre.sound, ft, f);
            }
        }
        return vd;
    }

}
