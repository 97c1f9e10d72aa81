/*
 * A leader event that may belong to a Periode, with an extra format that prints the name followed
 * by the period's name. Static parse and isDirigeant read back the toString form written by
 * ADateEvent, matching "Dirigeant [debut=..., fin=..., nom=...]" with an optional comment part.
 */
package fr.renbevia.school.content.geography;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Dirigeant extends ADateEvent implements Comparable<Dirigeant>{
    /**
     * Continues the base format codes 0 to 2.
     */
    public static final int FORMAT_NAME_AND_PERIODE = 3;

    private Periode periode;

    public Dirigeant(String pName, String pStart, String pEnd, String pComment) {
        super(pName, pStart, pEnd, pComment);
    }

    @Override
    public String toString(int format){
        String s;

        switch(format){
        case FORMAT_NAME_AND_PERIODE :
            s= formatNameAndPeriode();
            break;
        default :
            s = super.toString(format);
        }

        return s;
    }

    private String formatNameAndPeriode(){
        // Without a period, prints the name alone through FORMAT_NAME.
        return this.periode != null ? this.name + "\n(" + this.periode.toString(FORMAT_NAME)+")" :
            this.toString(FORMAT_NAME);
    }


    /**
     * Compare start date event.
     */
    @Override
    public int compareTo(Dirigeant pAnother) {

        return super.compareTo(pAnother);
    }

    /** @return the periode */
    public Periode getPeriode() {
        return this.periode;
    }

    public void setPeriode(Periode pPeriode) {
        this.periode = pPeriode;
    }

    public static Dirigeant parse(String pText){
        Dirigeant dirigeant = null;

        if (pText != null){
            try {
                // The name runs up to the first comma; when the comment part is absent, group 5 is
                // null, which getComment later turns into an empty string. find lets the text sit
                // inside a longer string.
                Pattern p = Pattern.compile("Dirigeant \\[debut=(.*), fin=(.*), nom=([^,]*)(, comment=(.*))?\\]");
                Matcher m = p.matcher(pText);
                if (m.find()){
                    String startStr = m.group(1);
                    String endStr = m.group(2);
                    String nameStr = m.group(3);
                    String commentStr = m.group(5);

                    // Dates are parsed in the constructor, so a badly formed date throws here and
                    // the catch leaves the result null.
                    dirigeant = new Dirigeant(nameStr, startStr, endStr, commentStr);
                }
            } catch (Exception e){
                // Can't parse the event. May be a period...
            }
        }

        return dirigeant;
    }

    /**
     * @param pText text to check
     * @return <code>true</code> if the text describes a leader
     */
    public static boolean isDirigeant(String pText) {
        boolean z = false;

        if (pText != null){
            try {
                Pattern p = Pattern.compile("Dirigeant \\[debut=(.*), fin=(.*), nom=([^,]*)(, comment=(.*))?\\]");
                Matcher m = p.matcher(pText);

                // Only checks the shape, without parsing dates, so this can be true for text that
                // parse turns into null.
                z = m.find();
            } catch (Exception e){
                // Can't parse the event. May be a period...
            }
        }

        return z;

    }

}
