/*
 * Base for named historical events whose start and end are given as text, either a year such as
 * "1789" or month/year such as "07/1789". The constructors keep the text and parse it into numeric
 * month and year fields, which the ordering and containment checks compare, year first. toString
 * writes the subclass simple name with the dates, name and comment, the form subclass parsers read
 * back. toString(int) chooses between the name alone, the name with its dates, and that full form.
 */
package fr.renbevia.school.content.geography;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ADateEvent{
    /**
     * Format codes for toString(int); any code it does not handle, FORMAT_OBJECT included, falls
     * back to toString().
     */
    public static final int FORMAT_OBJECT = 0;
    public static final int FORMAT_NAME = 1;
    public static final int FORMAT_NAME_AND_DATE = 2;


    protected final String name;
    protected String startStr;
    protected String endStr;
    /**
     * A month stays 0 when the text holds only a year, so such a date sorts before every month of
     * the same year.
     */
    protected long startMonth;
    protected long endMonth;
    protected long startYear;
    protected long endYear;

    protected final String comment;
    private final String className;

    public ADateEvent(String pName, String pStart, String pEnd){
        this.name = pName;
        this.setStart(pStart);
        this.setEnd(pEnd);
        this.comment = "";

        // Captured at construction as the concrete subclass's simple name, e.g. Dirigeant, which
        // becomes the prefix of toString.
        this.className = this.getClass().getSimpleName();
    }

    public ADateEvent(String pName, String pStart, String pEnd, String pComment){
        this.name = pName;
        this.setStart(pStart);
        this.setEnd(pEnd);
        this.comment = pComment;

        this.className = this.getClass().getSimpleName();
    }

    private void setStart(String pStart) {
        this.startStr = pStart;
        // For "07/1789" group 1 is 07 and group 2 is 1789; for "1789" group 2 is empty, so only
        // the year is set. Text starting with a non-digit yields an empty group 1, and parseLong
        // then throws NumberFormatException out of the constructor.
        Pattern p = Pattern.compile("(\\d*)\\/?(\\d*)");
        Matcher m = p.matcher(pStart);
        if (m.find()){
            if (m.group(2) != null && !m.group(2).equals("")){
                this.startMonth = Long.parseLong(m.group(1));
                this.startYear = Long.parseLong(m.group(2));
            } else {
                this.startYear = Long.parseLong(m.group(1));
            }
        }
    }

    private void setEnd(String pEnd) {
        this.endStr = pEnd;
        // Same parsing as setStart, applied to the end fields.
        Pattern p = Pattern.compile("(\\d*)\\/?(\\d*)");
        Matcher m = p.matcher(pEnd);
        if (m.find()){
            if (m.group(2) != null && !m.group(2).equals("")){
                this.endMonth = Long.parseLong(m.group(1));
                this.endYear = Long.parseLong(m.group(2));
            } else {
                this.endYear = Long.parseLong(m.group(1));
            }
        }
    }

    public String getComment() {
        return this.comment == null ? "" : this.comment;
    }

    public String getStart() {
        return this.startStr;
    }

    public String getEnd() {
        return this.endStr;
    }

    /** @return the nom */
    public String getName() {
        return name;
    }

    public String toString(int format){
        String name;

        switch(format){
        case FORMAT_NAME :
            name = this.name;
            break;
        case FORMAT_NAME_AND_DATE :
            name = formatNameAndDate();
            break;
        default :
            name = this.toString();
        }

        return name;
    }

    private String formatNameAndDate(){
        return this.name + "\n(" + this.startStr + "-" + this.endStr+")";
    }

    /**
     * Compare start date event.
     */
    public int compareTo(ADateEvent pAnother) {
        return compare(this.startYear, pAnother.startYear, this.startMonth, pAnother.startMonth);
    }

    private int compare(Long yearSelf, Long yearOther, Long monthSelf,
            Long monthOther) {
        // Year decides unless equal, then month: 1789 against 1790 gives a negative result, while
        // 07/1789 against 1789 compares 7 with 0 and gives a positive one.
        int res = yearSelf.compareTo(yearOther);
        if (res == 0)
            res = monthSelf.compareTo(monthOther);

        return res;
    }

    public boolean include(ADateEvent pAnother){
        int resStart = compare(this.startYear, pAnother.startYear, this.startMonth, pAnother.startMonth);
        int resEnd = compare(this.endYear, pAnother.endYear, this.endMonth, pAnother.endMonth);
        // True when this event starts no later and ends no earlier than the other, e.g. 1789 to
        // 1799 includes 07/1789 to 1794.
        return (resStart <= 0 && resEnd >= 0);
    }

    /**
     * Textual form with class name, start, end, name and comment; parsed back by the subclasses.
     */
    @Override
    public String toString() {
        // Field order and labels must match the patterns in Dirigeant; a null comment prints as
        // an empty string.
        return className + " [debut=" + startStr + ", fin=" + endStr + ", nom=" + name
                + ", comment=" + getComment() + "]";
    }

    /** @return the startYear */
    public long getStartYear() {
        return this.startYear;
    }

    /** @param pStartYear the startYear to set */
    public void setStartYear(long pStartYear) {
        // Changes only the number; startStr, and so getStart and toString, still show the text
        // given to the constructor.
        this.startYear = pStartYear;
    }

    /** @return the startMonth */
    public long getStartMonth() {
        return this.startMonth;
    }

    /** @param pStartMonth the startMonth to set */
    public void setStartMonth(long pStartMonth) {
        this.startMonth = pStartMonth;
    }

    /** @return the endYear */
    public long getEndYear() {
        return this.endYear;
    }

    /** @param pEndYear the endYear to set */
    public void setEndYear(long pEndYear) {
        this.endYear = pEndYear;
    }

    /** @return the endMonth */
    public long getEndMonth() {
        return this.endMonth;
    }

    /** @param pEndMonth the endMonth to set */
    public void setEndMonth(long pEndMonth) {
        this.endMonth = pEndMonth;
    }

}
