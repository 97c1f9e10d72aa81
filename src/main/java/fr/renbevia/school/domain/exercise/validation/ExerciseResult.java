/*
 * Holds the outcome of one exercise attempt: score, duration, level, status, help count,
 * level-change flags, answer count and a list of errors. The abandon and timeout factories build
 * ready-made results, and callers fill in the rest through setters. toString and parse form a text
 * round trip shaped like [score!duration!level!statusCode!info]. Only those five fields survive
 * it, so errors, help count, level flags, answer count and text error are not restored by parse.
 */
package fr.renbevia.school.domain.exercise.validation;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.school.domain.module.EExerciseErrorType;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class is used to validate the exercise started and gave back the result.
 * 
 */
public class ExerciseResult
{

    /**
     * Field separator in the serialized form; StringTokenizer treats each '!' as a break, so an
     * info text containing one is cut at its first '!' when parsed.
     */
    private final static String SEP = "!";

    private int                 score          = 0;
    private int                 duration;
    private int                 currentLevel;
    private String              info;

    private int                 helpCount;
    private boolean             incrementLevel = false;
    private boolean             decrementLevel = false;
    private String              textError;

    private EExerciseResult     status;
    /**
     * Final and never replaced, so getErrors() returns the same list that addError appends to.
     */
    private final List<IExerciseError> errors         = new ArrayList<IExerciseError>();

    private int nbAnswers;

    public ExerciseResult ()
    {
    }

    /**
     * Used by parse; a null status is replaced by UNKNOWN.
     */
    private ExerciseResult ( final int pScore, final int pDuration, final int pCurrentLevel, final String pInfo,
            final EExerciseResult pStatus )
    {
        score = pScore;
        duration = pDuration;
        status = pStatus;

        incrementLevel = false;
        decrementLevel = false;
        currentLevel = pCurrentLevel;

        info = pInfo;
        if ( status == null )
        {
            status = EExerciseResult.UNKNOWN;
        }
    }

    /**
     * Factory constructor: score and duration start at zero and the status is kept exactly as
     * given.
     */
    private ExerciseResult ( final EExerciseResult pStatus, final int pCurrentLevel, final String pInfo )
    {
        score = 0;
        duration = 0;
        status = pStatus;

        incrementLevel = false;
        decrementLevel = false;
        currentLevel = pCurrentLevel;

        info = pInfo;
    }

    public static ExerciseResult getAbandon( final int pCurrentLevel )
    {
        // With null info, toString writes the text null in the last slot, and parsing that back
        // gives the four-letter string "null", not a null reference.
        return new ExerciseResult( EExerciseResult.ABANDON, pCurrentLevel, null );
    }

    public static ExerciseResult getTimeout( final int pCurrentLevel, String pInfo )
    {
        return new ExerciseResult( EExerciseResult.TIMEOUT, pCurrentLevel, pInfo );
    }

    public boolean isSuccess()
    {
        return status == EExerciseResult.WON;
    }

    public boolean isTimeout()
    {
        return status == EExerciseResult.TIMEOUT;
    }

    public void addError( IExerciseError pError )
    {
        errors.add( pError );

    }

    public void addError( ViewDef<?> pD, int pI, EExerciseErrorType pBadSelection )
    {
        errors.add( new ExerciseViewError( pD, pI, pBadSelection ) );
    }

    public boolean isIncrementLevel()
    {
        return incrementLevel;
    }

    public void setIncrementLevel( boolean pIncrementLevel )
    {
        incrementLevel = pIncrementLevel;
    }

    public static ExerciseResult parse( String pValues )
    {
        ExerciseResult okCurrent = null;

        // Only text wrapped in square brackets is read; null, empty or unbracketed input returns
        // null.
        if ( pValues != null && !pValues.isEmpty() && pValues.charAt( 0 ) == '['
                && pValues.charAt( pValues.length() - 1 ) == ']' )
        {
            try
            {
                String v = pValues.substring( 1, pValues.length() - 1 );
                // StringTokenizer skips empty tokens, so an empty field such as in [1!!2!3] shifts
                // the later fields left and runs out of tokens, which lands in the catch below.
                StringTokenizer tok = new StringTokenizer( v, SEP );

                int s = Integer.parseInt( tok.nextToken() );
                int d = Integer.parseInt( tok.nextToken() );
                int l = Integer.parseInt( tok.nextToken() );
                // An unknown status code becomes UNKNOWN instead of failing the parse.
                EExerciseResult st = EExerciseResult.parse( Integer.parseInt( tok.nextToken() ) );
                String i = null;
                // Info is optional: [10!2500!3!1] parses to score 10, duration 2500, level 3,
                // status WON and info null.
                if ( tok.hasMoreTokens() )
                {
                    i = tok.nextToken();
                }
                okCurrent = new ExerciseResult( s, d, l, i, st );
            }
            catch ( Exception e )
            {
                okCurrent = null;
            }
        }
        return okCurrent;
    }

    @Override
    public String toString()
    {
        // Score 10, duration 2500, level 3, status WON and info null give [10!2500!3!1!null].
        return "[" + score + SEP + duration + SEP + currentLevel + SEP + status.getCode() + SEP + info + "]";
    }

    public int getScore()
    {
        return score;
    }

    public void setScore( int pScore )
    {
        score = pScore;
    }

    public int getDuration()
    {
        return duration;
    }

    public void setDuration( long pDuration )
    {
        // Narrowing cast: a long outside the int range wraps around instead of failing.
        this.setDuration( (int) pDuration );
    }

    public void setDuration( int pDuration )
    {
        this.duration = pDuration;
    }

    public EExerciseResult getStatus()
    {
        return status;
    }

    public void setStatus( EExerciseResult pStatus )
    {
        status = pStatus;
    }

    public List<IExerciseError> getErrors()
    {
        return errors;
    }

    public List<IExerciseError> getErrors( EExerciseErrorType pType )
    {
        // Builds a new list on each call, so changes to it leave this result's errors untouched;
        // the list is empty when no error has the given type.
        List<IExerciseError> res = new ArrayList<IExerciseError>();
        for ( IExerciseError e : errors )
        {
            if ( e.getErrorType() == pType )
            {
                res.add( e );
            }
        }
        return res;
    }

    public int getCurrentLevel()
    {
        return currentLevel;
    }

    public void setCurrentLevel( int pCurrentLevel )
    {
        currentLevel = pCurrentLevel;
    }

    public int getNbAnswers()
    {
        return nbAnswers;
    }

    public void setNbAnswers( int pNbAnswers )
    {
        nbAnswers = pNbAnswers;
    }

    public String getTextError()
    {
        return textError;
    }

    public void setTextError( String pTextError )
    {
        textError = pTextError;
    }

    public boolean isDecrementLevel()
    {
        return decrementLevel;
    }

    public void setDecrementLevel( boolean pDecrementLevel )
    {
        decrementLevel = pDecrementLevel;
    }
    
    public void setHelpCount( int pHelpCount )
    {
        helpCount = pHelpCount;
    }
    
    public int getHelpCount()
    {
        return helpCount;
    }
    
    public String getInfo()
    {
        return info;
    }
    
    public void setInfo( String pInfo )
    {
        info = pInfo;
    }



}
