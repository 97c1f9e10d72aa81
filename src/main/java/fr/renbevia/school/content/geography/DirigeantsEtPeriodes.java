/*
 * Holds leaders grouped under their periods, plus a flat list of all leaders, and picks random
 * leaders from them. Entries come in order from a string array where each period entry is followed
 * by its leaders: at run time from the french_dirigeants resource, or for tools from an XML file
 * read line by line. One shared instance is built lazily from a Context, can be replaced through
 * setUniqueInstance, and is dropped by clear so the next getUniqueInstance reloads it.
 */
package fr.renbevia.school.content.geography;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import fr.renbevia.android.utils.MathUtil;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DirigeantsEtPeriodes {
    private static DirigeantsEtPeriodes uniqueInstance = null;
    /**
     * Insertion-ordered, so periods come back in the order of the source array; a period with no
     * leaders still gets an empty list.
     */
    private final Map<Periode, List<Dirigeant>> dirigeantByPeriode = new LinkedHashMap<Periode, List<Dirigeant>>();
    private final List<Dirigeant> dirigeants = new ArrayList<Dirigeant>();

    public static DirigeantsEtPeriodes getUniqueInstance(Context pContext){

        // Only the first Context is used; later calls return the same instance whatever context
        // they pass.
        if (uniqueInstance == null) {
            uniqueInstance =  new DirigeantsEtPeriodes(pContext);
        }

        return uniqueInstance;
    }

    /**
     * Clear the lists.
     */
    public static void clear(){
        if (uniqueInstance != null){
            if (uniqueInstance.dirigeantByPeriode != null)
                uniqueInstance.dirigeantByPeriode.clear();
            if (uniqueInstance.dirigeants != null)
                uniqueInstance.dirigeants.clear();

            uniqueInstance = null;
        }
    }

    /**
     * Constructor.
     */
    private DirigeantsEtPeriodes(Context pContext){

        // A null Context leaves both collections empty, for initFromFile to fill.
        if (pContext != null) {
            initFromResources(pContext);
        }
    }

    private void initFromResources(Context pContext) {
        // clear() acts on the static instance, which getUniqueInstance assigns only after this
        // constructor returns, so the object being built is not emptied by it.
        clear();

        Resources res = pContext.getResources();
        // Looks the array up by name in the fr.renbevia.school package.
        int id = res.getIdentifier("french_dirigeants", "array", "fr.renbevia.school");

        TypedArray array = res.obtainTypedArray(id);

        parseArray(array);
        array.recycle();
    }

    /**
     * Each period entry is followed by the leaders belonging to it.
     */
    private void parseArray(TypedArray pEvents) {
        int size = pEvents.length();
        Periode p = null;
        for (int i=0 ; i<size ; i++){
            String event = pEvents.getString(i);

            // Periods are checked first; a new period is registered at once and becomes the period
            // of the leaders that follow, while leaders seen before any period get a null period.
            if (Periode.isPeriode(event)){
                p = Periode.parse(event);
                this.getDirigeantsByPeriode(p);
            } else {
                // Text that fails to parse gives null, which addDirigeant skips without a message.
                Dirigeant d = Dirigeant.parse(event);
                if (d != null)
                    d.setPeriode(p);
                this.addDirigeant(d);
            }
        }

    }

    /**
     * For tools to generate the result file which will be included as code.
     *
     * @param fh the instance to fill
     * @param pFileName the name of the xml file which describe the list of leaders.
     */
    public static void initFromFile(DirigeantsEtPeriodes fh, String pFileName){
        // Empties and drops the shared instance, which empties fh only if fh is that instance; any
        // other fh keeps its earlier entries.
        clear();
        LineNumberReader fr = null;
        try {
            Pattern arrayPattern = Pattern.compile(".*<array name=\"french_dirigeants\">.*");
            Pattern itemPattern = Pattern.compile(".*<item>(.*)</item>.*");

            File file = new File(pFileName);

            fr = new LineNumberReader(new FileReader(file));
            // The first three lines are skipped; the fourth must hold the opening tag of the
            // french_dirigeants array.
            fr.readLine();
            fr.readLine();
            fr.readLine();

            String line = fr.readLine();

            Matcher m = arrayPattern.matcher(line);
            String line1;
            Periode p = null;
            while (m.find()){
                line = fr.readLine();
                m = itemPattern.matcher(line);

                // Each item must sit on its own line; the first line without an item ends this
                // array, and the following line is then tested for another array of the same name.
                while(m.find()){

                    String event = m.group(1);
                    if (Periode.isPeriode(event)){
                        p = Periode.parse(event);
                        fh.getDirigeantsByPeriode(p);
                    } else {
                        Dirigeant d = Dirigeant.parse(event);
                        if (d != null){
                            d.setPeriode(p);
                            fh.addDirigeant(d);
                        } else {
                            // Unlike parseArray, leaders that fail to parse are reported on
                            // standard error.
                            System.err.println("Can't parse " + event);
                        }
                    }

                    line = fr.readLine();
                    m = itemPattern.matcher(line);
                }

                line1 = fr.readLine();
                m = arrayPattern.matcher(line1);
            }
        }
        catch (Exception e) {e.printStackTrace();}
        finally {
            if (fr != null) {
                try { fr.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
    }


    /**
     * Add a leader to the full list and to the list of its period.
     */
    private void addDirigeant(Dirigeant pDirig){
        if (pDirig != null){
            this.dirigeants.add(pDirig);
            addDirigeantByPeriode(pDirig);
        }
    }

    private void addDirigeantByPeriode(Dirigeant pF) {
        // A leader with no period is stored under the null key.
        List<Dirigeant> lf = getDirigeantsByPeriode(pF.getPeriode());
        lf.add(pF);
    }

    /**
     * @param pUniqueInstance the uniqueInstance to set
     */
    public static void setUniqueInstance(DirigeantsEtPeriodes pUniqueInstance) {
        uniqueInstance = pUniqueInstance;
    }

    /**
     *  Return a list of leaders for this period, created if missing.
     *
     * @param pPeriode
     * @return a list of leaders for this period.
     */
    public List<Dirigeant> getDirigeantsByPeriode(Periode pPeriode){
        List<Dirigeant> p = this.dirigeantByPeriode.get(pPeriode);
        if (p == null){
            p = new ArrayList<Dirigeant>();
            this.dirigeantByPeriode.put(pPeriode, p);
        }

        return p;
    }

    public Set<Periode> getPeriodes(){
        // Live view of the map keys, in source order.
        return this.dirigeantByPeriode.keySet();
    }

    /**
     * @return a list of random entries from all periods.
     */
    public List<Dirigeant> randomList(int pCount, boolean pDoublonPeriode) {
        return this.randomList(null, pCount, pDoublonPeriode);
    }

    /**
     * @return a list of random entries from the periods given as filter, with duplicated periods only if pDoublonPeriode is set;
     *         <code>null</code> if more entries are asked than available.
     */
    public List<Dirigeant> randomList(List<Periode> pFiltre, int pCount, boolean pDoublonPeriode) {

        int max = this.dirigeants.size();

        List<Dirigeant> result;
        if (pCount > max)
            result = null;
        else {
            List<Periode> periodes = new ArrayList<Periode>();
            result = new ArrayList<Dirigeant>();
            // Draws random indices until pCount leaders are accepted, skipping repeats, leaders
            // outside the filter and, when pDoublonPeriode is false, leaders of a period already
            // used; e.g. pCount 3 without duplicates gives three leaders from three different
            // periods. The caller must make sure enough leaders, and enough distinct periods, pass
            // these tests, since nothing else stops the loop.
            while(result.size() < pCount){
                int idx = MathUtil.random(max);

                Dirigeant f = this.dirigeants.get(idx);
                if (!result.contains(f) && ( pFiltre == null || pFiltre.contains(f.getPeriode()) ) &&
                        (pDoublonPeriode || !periodes.contains(f.getPeriode())) ) {
                    periodes.add(f.getPeriode());
                    result.add(f);
                }
            }
        }

        return result;
    }

    public List<Dirigeant> getDirigeants() {
        // Returns the internal list itself, so changes made by the caller alter this holder.
        return this.dirigeants;
    }
}
