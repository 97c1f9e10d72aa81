/*
 * Holds the fixed inventory of vowel and consonant phonemes, each with its spellings per level and
 * an example word, and builds from it the consonant-vowel syllables (Son) offered at a given
 * ESonLevel. The static block fills both phoneme lists once; getAllSons then crosses every
 * consonant with every vowel, applies the exclusion, replacement and IPA lists rebuilt by
 * improveSoundExperience, and caches the result per level in ALL_SON. The random helpers all start
 * from getAllSons, so they fill that cache as a side effect. parseSon reads only the cache, so it
 * finds a syllable for a level only after that level was built.
 */
package fr.renbevia.school.content.letters;

import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.android.utils.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Define the list of all vocal sounds (voyelle and consonne) recognized in our app
 *
 */
public class Sons
{
    /**
     * Filled only by the static block; its order is the order getAllSons iterates and the index
     * space randomConsonnes draws from.
     */
    public static final List<Phoneme> PHONEMES_VOYELLE = new ArrayList<Phoneme>();
    /**
     * Filled only by the static block; its order sets the outer loop of getAllSons, so cached Sons
     * are grouped by consonant.
     */
    public static final List<Phoneme> PHONEMES_CONSONNE = new ArrayList<Phoneme>();

    // cache of the combined sounds, per level
    public static final Map<ESonLevel, List<Son>> ALL_SON = new HashMap<ESonLevel, List<Son>>();

    /**
     * Keys in these three collections are the consonant nomPhonetique followed by the vowel
     * nomPhonetique; all three are cleared and refilled by improveSoundExperience on every
     * getAllSons call.
     */
    public static final List<String> EXCEPTION_IPA = new ArrayList<String>();
    /**
     * Keys listed here are never turned into a Son.
     */
    public static final List<String> EXCLUSION = new ArrayList<String>();
    /**
     * Maps a key to the sound string that replaces the Son's own.
     */
    public static final Map<String, String> EXCEPTION_SON = new HashMap<String, String>();

    /**
     * Each phoneme is registered through add, which sets its voyelle flag, and chained add(level,
     * spelling, example word) calls attach its spellings; one spelling may belong to several
     * phonemes, as "en" under both the "in" and "an" vowels.
     */
    static
    {
        Phoneme p = new Phoneme("i", "i", "i");
        add(PHONEMES_VOYELLE, p).add(1, "i", "pie").add(2, "î", "abîme").add(3, "y", "bicyclette");

        p = new Phoneme("é", "e", "é");
        add(PHONEMES_VOYELLE, p).add(1, "é", "été").add(1, "er", "er").add(1, "et", "et").add(2, "ez", "nez");

        p = new Phoneme("è", "ɛː", "è");
        add(PHONEMES_VOYELLE, p).add(1, "è", "fève").add(1, "ai", "lait").add(2, "ei", "reine").add(2, "ê", "forêt");

        p = new Phoneme("a", "a", "a");
        add(PHONEMES_VOYELLE, p).add(1, "a", "villa").add(2, "â", "château").add(2, "à", "déjà").add(3, "emme", "femme").add(3, "enne", "solennel");

        p = new Phoneme("o", "o", "o");
        // Built first and registered afterwards; the result matches the chained form, since add
        // sets the voyelle flag whenever it runs.
        p.add(1, "o", "pomme").add(1, "au", "noyau");
        p.add(2, "ô", "dépôt").add(2, "eau", "beau");
        p.add(3, "um", "albom").add(3, "üm", "capharnaüm");
        add(PHONEMES_VOYELLE, p);
        p = new Phoneme("ou", "u", "ou");
        add(PHONEMES_VOYELLE, p).add(1, "ou", "poulet");
        p = new Phoneme("u", "y", "u");
        add(PHONEMES_VOYELLE, p).add(1, "u", "merlu");
        p = new Phoneme("oe", "ø", "eu");
        add(PHONEMES_VOYELLE, p).add(1, "eu", "feu").add(3, "oeu", "voeu");
        p = new Phoneme("on", "ɔ̃", "on");
        add(PHONEMES_VOYELLE, p).add(1, "on", "maison");
        p = new Phoneme("oin", "wɛ̃", "oin");
        add(PHONEMES_VOYELLE, p).add(2, "oin", "besoin").add(2, "ouin", "sagouin");
        add(PHONEMES_VOYELLE, "e", "əə").add(1, "e", "repas");
        p = new Phoneme("in", "ɛ̃", "ain");
        p.add(1, "in", "pin").add(1, "un", "un");
        p.add(2, "ain", "pain").add(2, "ein", "sein").add(2, "im", "timbre").add(2, "aim", "daim").add(2, "eim", "Reims");
        p.add(3, "yn", "syncope").add(3, "ym", "thym").add(3, "en", "moyen").add(3, "um", "parfum").add(3, "eun", "jeun");
        add(PHONEMES_VOYELLE, p);
        p = new Phoneme("an", "ɑ̃");
        p.add(1, "an", "tant").add(1, "en", "cent");
        p.add(2, "am", "camp").add(2, "em", "temps").add(2, "ean", "Jean");
        p.add(3, "aen", "Caen").add(3, "aon", "paon");
        add(PHONEMES_VOYELLE, p);

        add(PHONEMES_CONSONNE, "p", "p").add(1, "p", "pantalon");
        add(PHONEMES_CONSONNE, "b", "b").add(1, "b", "bateau");
        add(PHONEMES_CONSONNE, "t", "t").add(1, "t", "table");
        add(PHONEMES_CONSONNE, "d", "d").add(1, "d", "dos");
        add(PHONEMES_CONSONNE, "k", "k").add(1, "c", "carré").add(1, "k", "kilo").add(1, "qu", "qui").add(3, "ch", "orchestre").add(3, "q", "coq").add(3, "ck", "bock");
        add(PHONEMES_CONSONNE, "g", "g").add(1, "gu", "guichet").add(1, "g", "gare").add(3, "gg", "aggravé").add(3, "gh", "ghetto");

        add(PHONEMES_CONSONNE, "f", "f").add(1, "f", "farce").add(2, "ph", "photo").add(3, "ff", "effort");
        add(PHONEMES_CONSONNE, "v", "v").add(1, "v", "voiture");
        add(PHONEMES_CONSONNE, "ch", "ʃ").add(1, "ch", "chat").add(3, "sch", "schéma").add(3, "sh", "short");
        add(PHONEMES_CONSONNE, "j", "ʒ").add(1, "j", "je").add(1, "g", "gendarme").add(1, "ge", "pigeon");
        add(PHONEMES_CONSONNE, "s", "s").add(1, "s", "sale").add(1, "c", "cité").add(2, "ç", "reçu").add(3, "ss", "caisse").add(3, "t", "attention").add(3, "sc", "sceau");
        add(PHONEMES_CONSONNE, "z").add(1, "z", "gaz").add(3, "s", "bisou");

        add(PHONEMES_CONSONNE, "l").add(1, "l", "lavabo");
        add(PHONEMES_CONSONNE, "r", "ʁ").add(1, "r", "rateau");
        add(PHONEMES_CONSONNE, "m", "m").add(1, "m", "maison");
        add(PHONEMES_CONSONNE, "n", "n").add(1, "n", "noir");
        add(PHONEMES_CONSONNE, "ng", "ŋ").add(3, "ng", "parking");
        add(PHONEMES_CONSONNE, "ille", "j").add(3, "il", "rail").add(3, "ille", "paille").add(3, "ye", "cobaye").add(3, "ïe", "aïeul");
        add(PHONEMES_CONSONNE, "h", "").add(1, "h", "histoire");

        add(PHONEMES_CONSONNE, "ks", "ks").add(3, "x", "taxi").add(3, "xc", "excellent").add(3, "ct", "sanction").add(3, "cc", "accident");
        add(PHONEMES_CONSONNE, "gz", "gz").add(3, "x", "examiner");

        add(PHONEMES_CONSONNE, "pl", "pl").add(1, "pl", "plat");
        add(PHONEMES_CONSONNE, "pr", "pr").add(1, "pr", "prix");
        add(PHONEMES_CONSONNE, "fl", "fl").add(1, "fl", "flou");
        add(PHONEMES_CONSONNE, "fr", "fr").add(1, "fr", "franc");
        add(PHONEMES_CONSONNE, "bl", "bl").add(1, "bl", "blague");
        add(PHONEMES_CONSONNE, "br", "br").add(1, "br", "bras");
        add(PHONEMES_CONSONNE, "gl", "gl").add(1, "gl", "glossaire");
        add(PHONEMES_CONSONNE, "gr", "gr").add(1, "gr", "gras");
        add(PHONEMES_CONSONNE, "tr", "tr").add(1, "tr", "travail");
        add(PHONEMES_CONSONNE, "vr", "vr").add(1, "vr", "vrac");
        add(PHONEMES_CONSONNE, "dr", "dr").add(1, "dr", "drap");

    }

    protected Sons()
    {
        super();
    }

    private static Phoneme add(List<Phoneme> pPhonemes, Phoneme pPhon)
    {
        // Decided by reference identity, so any list other than PHONEMES_VOYELLE yields a
        // consonant.
        pPhon.voyelle = pPhonemes == PHONEMES_VOYELLE;
        pPhonemes.add(pPhon);
        return pPhon;
    }

    private static Phoneme add(List<Phoneme> pPhonemes, String pNomPhonetique, String pSon)
    {
        Phoneme res = new Phoneme(pNomPhonetique, pSon);
        res.voyelle = pPhonemes == PHONEMES_VOYELLE;
        pPhonemes.add(res);
        return res;
    }

    private static Phoneme add(List<Phoneme> pPhonemes, String pNomPhonetique)
    {
        // The phonetic name doubles as the sound, as for "z" and "l".
        Phoneme res = new Phoneme(pNomPhonetique, pNomPhonetique);
        res.voyelle = pPhonemes == PHONEMES_VOYELLE;
        pPhonemes.add(res);
        return res;
    }

    /**
     * @param pNiv
     *            level
     * @return all Son (consonne + voyelle) that exist for level pNiv
     */
    public static List<Son> getAllSons(ESonLevel pNiv)
    {

        // Runs before the cache lookup on every call, yet a level already in ALL_SON keeps the
        // Sons built under the exception lists in force when it was first built.
        improveSoundExperience();

        List<Son> res = ALL_SON.get(pNiv);

        if (res == null)
        {
            res = new ArrayList<Son>();

            for (Phoneme c : PHONEMES_CONSONNE)
            {
                for (Phoneme v : PHONEMES_VOYELLE)
                {
                    Son son = new Son(c, v);
                    // Lookup key for the exception collections: consonant "k" and vowel "e" give
                    // "ke", which under the isIvonaEngine branch gets sound "que" with ipa false,
                    // while "pre" is skipped entirely.
                    String ss = son.consonne.nomPhonetique + son.voyelle.nomPhonetique;
                    if (!EXCLUSION.contains(ss) && son.exist(pNiv))
                    {
                        // A replacement sound takes priority over the IPA list and forces ipa to
                        // false; with neither, ipa keeps whatever the Son constructor set.
                        String sonAlter = EXCEPTION_SON.get(ss);
                        if (sonAlter != null)
                        {
                            son.son = sonAlter;
                            son.ipa = false;
                        }
                        else
                        {
                            if (EXCEPTION_IPA.contains(ss))
                            {
                                son.ipa = true;
                            }
                        }
                        res.add(son);
                    }
                }
            }

            // Stored even when empty, so later calls for this level skip the crossing.
            ALL_SON.put(pNiv, res);
        }

        return res;
    }

    /**
     * pronunciation adjustments applied when the Ivona engine is used or the TTS preferences are unknown
     */
    private static void improveSoundExperience()
    {
        EXCEPTION_IPA.clear();
        EXCLUSION.clear();
        EXCEPTION_SON.clear();

        GlobalApplication ga = GlobalApplication.getInstance();
        // The lists stay empty, so no syllable is excluded or altered, only when an application
        // instance and TTS preferences both exist and isIvonaEngine() is false.
        if (ga == null || ga.getTTSPrefs() == null || ga.getTTSPrefs().isIvonaEngine())
        {
            EXCEPTION_IPA.add("drin");
            EXCEPTION_IPA.add("voin");
            EXCEPTION_IPA.add("hoin");
            EXCEPTION_IPA.add("koe");
            EXCEPTION_IPA.add("hoe");
            EXCEPTION_IPA.add("groe");
            EXCEPTION_IPA.add("gro");
            EXCEPTION_IPA.add("dre");
            EXCEPTION_IPA.add("gru");
            EXCEPTION_IPA.add("hou");
            EXCEPTION_IPA.add("prou");
            EXCEPTION_IPA.add("frou");
            EXCEPTION_IPA.add("brou");
            EXCEPTION_IPA.add("to");
            EXCEPTION_IPA.add("chi");
            EXCEPTION_IPA.add("li");
            EXCEPTION_IPA.add("gri");
            EXCEPTION_IPA.add("dré");

            EXCEPTION_SON.put("gè", "gai");

            EXCEPTION_SON.put("ke", "que");

            EXCEPTION_SON.put("te", "te");

            EXCEPTION_SON.put("fre", "fre");
            EXCEPTION_SON.put("fle", "fle");
            EXCEPTION_SON.put("tre", "tre");
            EXCEPTION_SON.put("vre", "vre");
            EXCEPTION_SON.put("re", "re");

            EXCLUSION.add("pre");
            EXCLUSION.add("he");
            EXCLUSION.add("lè");
            EXCLUSION.add("plè");

            EXCLUSION.add("grou");
            EXCLUSION.add("vrou");
            EXCLUSION.add("drou");
        }
    }

    public static List<Son> randomConsonnes(ESonLevel pLevel, List<Phoneme> pFilter, int pMax)
    {
        // Same selection as the two-argument form, then resized to exactly pMax entries by limit;
        // a null result passes straight through.
        return limit(randomConsonnes(pLevel, pFilter), (pMax));
    }

    /**
     * @param pFilter
     *            voyelles to exclude
     * @param pLevel
     *            level
     * @return the list of Son sharing one randomly chosen voyelle, or null if the filter is too large
     */
    public static List<Son> randomConsonnes(ESonLevel pLevel, List<Phoneme> pFilter)
    {
        // Despite the name, one vowel is drawn and the result gathers every cached Son built on
        // it, one per consonant paired with it at this level.
        List<Son> all = getAllSons(pLevel);
        List<Son> res;

        // A filter holding at least as many entries as there are vowels returns null, which is
        // also where the recursion below stops if every vowel gets filtered out.
        if (pFilter != null && pFilter.size() >= PHONEMES_VOYELLE.size())
        {
            System.err.println("Filtre trop grand !!!!!");
            res = null;
        }
        else
        {

            res = new ArrayList<Son>();

            // on ne veut jamais une voyelle vide
            Phoneme voyelle = null;
            boolean ok = false;
            // Redraws until the vowel has at least one spelling at this level and is not in the
            // filter.
            while (!ok)
            {
                int c = MathUtil.random(PHONEMES_VOYELLE.size());
                voyelle = PHONEMES_VOYELLE.get(c);
                ok = voyelle.getGraphieCount(pLevel) > 0 && (pFilter == null || !pFilter.contains(voyelle));
            }

            for (Son s : all)
            {
                if (s.voyelle.equals(voyelle))
                {
                    res.add(s);
                }
            }
            // If no Son uses the drawn vowel, it is added to the filter and the search repeats; a
            // filter list passed by the caller is modified in place.
            if (res.size() == 0)
            {
                if (pFilter == null)
                {
                    pFilter = new ArrayList<Phoneme>();
                }
                pFilter.add(voyelle);
                res = randomConsonnes(pLevel, pFilter);
            }
        }

        return res;
    }

    public static List<Son> randomVoyelles(ESonLevel pLevel, List<Phoneme> pFilter, int pMax)
    {
        // Same selection as the two-argument randomVoyelles, resized to exactly pMax entries by
        // limit.
        return (limit(randomVoyelles(pLevel, pFilter), pMax));
    }

    /**
     * limit or enlarge
     */
    private static List<Son> limit(List<Son> sons, int pMax)
    {
        if (sons == null)
        {
            return null;
        }
        List<Son> res = new ArrayList<Son>();

        // Enlarging cycles through the input: sons a, b, c with pMax 7 give a, b, c followed by a,
        // b, c, a, all shuffled together. An empty input with pMax above zero reaches i % 0 and
        // throws ArithmeticException.
        if (pMax > sons.size())
        {
            res.addAll(sons);
            for (int i = sons.size(); i < pMax; i++)
            {
                res.add(sons.get(i % sons.size()));
            }
            Collections.shuffle(res);
        }
        else
        {
            // Shuffles the passed list itself before taking its first pMax entries; pMax equal to
            // the size gives a shuffled copy, zero or less gives an empty list.
            Collections.shuffle(sons);

            for (int i = 0; i < pMax; i++)
            {
                res.add(sons.get(i));
            }
        }
        return res;
    }

    /**
     * @param pFilter
     *            consonnes to exclude
     * @param pLevel
     *            level
     * @return the list of Son sharing one randomly chosen consonne, or null if the filter is too large
     */
    public static List<Son> randomVoyelles(ESonLevel pLevel, List<Phoneme> pFilter)
    {
        // Mirror of randomConsonnes with roles swapped: one consonant is drawn, accepted through
        // isAvailableForLevel, and every Son built on it is returned.
        List<Son> all = getAllSons(pLevel);
        List<Son> res;

        // Same null result as in randomConsonnes, here measured against the number of consonants.
        if (pFilter != null && pFilter.size() >= PHONEMES_CONSONNE.size())
        {
            System.err.println("Filtre trop grand !!!!!");
            res = null;
        }
        else
        {

            res = new ArrayList<Son>();

            Phoneme consonne = null;
            boolean ok = false;
            while (!ok)
            {
                int c = MathUtil.random(PHONEMES_CONSONNE.size());
                consonne = PHONEMES_CONSONNE.get(c);
                ok = consonne.isAvailableForLevel(pLevel) && (pFilter == null || !pFilter.contains(consonne));
            }

            for (Son s : all)
            {
                if (s.consonne.equals(consonne))
                {
                    res.add(s);
                }
            }
            // A consonant with no Son at this level is filtered out and another is drawn, again
            // modifying a caller's filter in place.
            if (res.size() == 0)
            {
                if (pFilter == null)
                {
                    pFilter = new ArrayList<Phoneme>();
                }
                pFilter.add(consonne);
                res = randomVoyelles(pLevel, pFilter);
            }
        }

        return res;
    }

    /**
     * @see Sons#getAllSons(ESonLevel)
     */
    public static List<Son> random(int pNumber, boolean pDoublon, ESonLevel pLevel, List<Son> pFilter)
    {
        // Draws come from the cached list for pLevel, so the filter only matters for Sons that
        // list contains.
        List<Son> all = getAllSons(pLevel);
        List<Son> res;
        int max = all.size();
        int filterCount = pFilter == null ? 0 : pFilter.size();

        // Without duplicates the request must fit in the Sons left after filtering: with 20 Sons
        // and 5 filtered, 15 is accepted and 16 returns null; a pNumber of zero or less also
        // returns null.
        if (pNumber > 0 && (pDoublon || pNumber <= (max - filterCount)))
        {

            res = new ArrayList<Son>();
            for (int j = 0; j < pNumber; )
            {
                // Draws with replacement and advances j only on an accepted pick, so a filtered
                // pick, or a repeat when pDoublon is false, just retries.
                int r = MathUtil.random(max);
                Son l = all.get(r);
                if (pFilter != null && pFilter.contains(l))
                {
                    continue;
                }
                if (!pDoublon && res.contains(l))
                {
                    continue;
                }
                j++;
                res.add(l);
            }
        }
        else
        {
            res = null;
        }

        return res;
    }

    public static Son parseSon(String pTxt)
    {

        // Expects text shaped like "[[k(x)]-[e(y)]]", where group 1 captures the consonant name
        // before its parenthesised part and group 2 the vowel name; find allows the pattern
        // anywhere in the text.
        Pattern p = Pattern.compile("\\[\\[(.*)\\(.*\\)\\]-\\[(.*)\\(.*\\)\\]\\]");
        Matcher m = p.matcher(pTxt);

        if (m.find())
        {
            String consonnePh = m.group(1);
            String voyellePh = m.group(2);

            // Searches only levels already cached in ALL_SON, in ESonLevel declaration order,
            // returning the first Son whose consonant and vowel names both match; null when no
            // level is built, nothing matches, or the text does not fit the pattern.
            for (ESonLevel l : ESonLevel.values())
            {
                List<Son> listeSons = ALL_SON.get(l);

                if (listeSons != null)
                {
                    for (Son son : listeSons)
                    {
                        if (son.consonne.nomPhonetique.equals(consonnePh) && son.voyelle.nomPhonetique.equals(voyellePh))
                        {
                            return son;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static Son parseGraphie(String pTxt)
    {
        return null;
    }

}
