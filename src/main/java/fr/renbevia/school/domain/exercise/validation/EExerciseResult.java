/*
 * Outcome of an exercise run, stored and read back as its ordinal code.
 */
package fr.renbevia.school.domain.exercise.validation;

public enum EExerciseResult
{

   TIMEOUT , WON , LOST , ABANDON , CANCELLED_BY_SYSTEM , UNKNOWN ;

    public int getCode()
    {
        // Codes follow declaration order, so reordering the constants changes how stored codes
        // read back.
        return super.ordinal();
    }

    public static EExerciseResult parse( int pCode )
    {
        EExerciseResult res = null;
        try
        {
            // Any out-of-range code throws here and becomes UNKNOWN: parse(4) gives
            // CANCELLED_BY_SYSTEM, while parse(9) or parse(-1) gives UNKNOWN.
            res = EExerciseResult.values()[pCode];
        }
        catch ( Exception e )
        {
            res = UNKNOWN;
        }
        return res;
    }

    @Override
    public String toString() {
        return  ""+getCode();
    }
}
