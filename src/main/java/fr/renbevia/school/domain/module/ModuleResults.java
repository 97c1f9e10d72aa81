/*
 * Aggregates one profile's results across the exercises of one module: average stars, total
 * iterations, total duration, number of finished exercises and the lowest school level reached.
 * Most aggregates count only results whose exercise id is found in the module, so entries for
 * exercises the module lacks are ignored. Whether an exercise counts toward the level also depends
 * on licence and text-to-speech availability read from GlobalApplication. Through a Parcel only
 * the module id, profile id and level travel, so module, profile and the result list are null on
 * the receiving side until set.
 */
package fr.renbevia.school.domain.module;

import android.os.Parcel;
import android.os.Parcelable;

import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.android.data.UniqueItem;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.profile.Profile;

import java.util.List;

public class ModuleResults implements UniqueItem<String>, Parcelable
{

    private Module                         module;
    private Profile                        profile;
    protected String                       moduleId;
    protected String                       profileId;

    /**
     * Default used only by the parcel path; the public constructor replaces it.
     */
    protected EExerciseLevel               currentProfilLevel = EExerciseLevel.PSM;
    /**
     * Holds the caller's list itself, with no copy; setExcersiceResultList swaps it for another.
     */
    private List<ExerciseResults> exercices;

    protected ModuleResults()
    {
    }

    public ModuleResults ( Module pModuleDescription, List<ExerciseResults> pExercices, Profile pProfile )
    {
        module = pModuleDescription;
        moduleId = pModuleDescription.getId();
        exercices = pExercices;
        profile = pProfile;
        // Module and profile must be non-null, since their ids are read here.
        profileId = pProfile.getId();
        // Starts at the highest level and keeps the lowest any result reports, so an empty list
        // leaves the maximum, unlike getSchoolLevel, which falls back to the first level.
        currentProfilLevel = EExerciseLevel.getMax();
        for ( ExerciseResults er : pExercices )
        {
            // No licence or voice filter is applied here, unlike in getSchoolLevel.
            IExercise exo = module.getExercise( er );
            EExerciseLevel level = er.getSchoolLevel( exo );
            if ( level.compareTo( currentProfilLevel ) < 0 )
            {
                currentProfilLevel = level;
            }
        }
    }

    public float getNote()
    {
        float score = 0;
        int nb = 0;
        if ( exercices != null )
        {
            for ( int i = 0; i < exercices.size(); i++ )
            {
                ExerciseResults res = exercices.get( i );
                if ( module.getExercise( res ) != null )
                {
                    score += exercices.get( i ).getStarsCount();
                    nb++;
                }
            }

        }
        // Mean stars over matched results: star counts 3, 1 and 2 give 2.0. With no match it
        // returns 0 instead of dividing by zero.
        return nb == 0 ? 0 : score / nb;
    }

    public int getExerciseIterationCount()
    {
        int nb = 0;
        if ( exercices != null )
        {
            for ( int i = 0; i < exercices.size(); i++ )
            {
                ExerciseResults res = exercices.get( i );
                if ( module.getExercise( res ) != null )
                {
                    // Sums iterations, so an exercise played 4 times adds 4, not 1.
                    nb += res.getIteration();
                }
            }
        }
        return nb;
    }

    public int getExerciseDoneCount()
    {
        int nb = 0;
        if ( exercices != null )
        {
            for ( int i = 0; i < exercices.size(); i++ )
            {
                ExerciseResults res = exercices.get( i );
                // An exercise counts once only if it is both found in the module and finished by
                // the isDone rule.
                if ( module.getExercise( res ) != null && isDone( res ) )
                {
                    nb++;
                }
            }
        }
        return nb;
    }

    private boolean isDone( ExerciseResults pRes )
    {
        boolean done = false;
        // Never played, or no result at all, means not done.
        if ( pRes == null || pRes.getIteration() == 0 )
        {
            done = false;
        }
        else
        {
            IExercise exo = getExercice( pRes );
            // Done once the highest level reached meets the exercise's level count: reaching level
            // 3 of 3 levels counts, and reaching 2 of 3 does not.
            if ( pRes.getMaxLevelReached() >= exo.getNumberOfLevel() )
            {
                done = true;
            }
            else
            {
                done = false;
            }
        }
        return done;
    }

    private IExercise getExercice( ExerciseResults pRes )
    {
        return getModule() == null ? null : getModule().getExercise( pRes );
    }

    public int getDuration()
    {
        int duration = 0;
        if ( exercices != null )
        {
            for ( int i = 0; i < exercices.size(); i++ )
            {
                ExerciseResults res = exercices.get( i );
                if ( module.getExercise( res ) != null )
                {
                    // Adds the cumulative duration of each matched exercise only.
                    duration += res.getCumulativeDuration();
                }
            }

        }
        return duration;
    }

    public Module getModule()
    {
        return module;
    }

    public void setModule( Module pModuleDescription )
    {
        this.module = pModuleDescription;
    }

    public Profile getProfile()
    {
        return profile;
    }

    public void setProfile( Profile pProfile )
    {
        this.profile = pProfile;
    }

    public boolean isEnabled( ExerciseResults pResult )
    {
        boolean enabled = false;
        // A null result or an unset result list gives false.
        if ( pResult != null && exercices != null )
        {
            IExercise exo = module.getExercise( pResult );
            GlobalApplication ga = GlobalApplication.getInstance();
            // Playable only when all three tests hold: a full licence or an exercise allowed in
            // the free version; a French voice available or not required; an English voice
            // available or a module that is not English.
            if ( ( ga.isFullLicence() || exo.isAllowedInFreeVersion() )
                    && ( ga.getTTSPrefs().isFrenchAvailable() || !exo.isFrenchVoiceRequired() )
                    && ( ga.getTTSPrefs().isEnglishAvailable() || !module.isEnglish() ) )
            {
                enabled = true;
            }
            else
            {
                enabled = false;
            }
        }
        return enabled;
    }

    public List<ExerciseResults> getExerciceResultsList()
    {
        return exercices;
    }

    public ExerciseResults getExerciceResults( String pExerciseId )
    {
        ExerciseResults results = null;
        // Each entry is tested on its own id first, then on its exercise id, so either kind of id
        // finds it; the first entry matching either one wins.
        for ( int i = 0; i < exercices.size(); i++ )
        {
            results = exercices.get( i );
            if ( results.getId().equals( pExerciseId ) )
            {
                return results;
            }
            else if ( results.getExerciseId().equals( pExerciseId ) )
            {
                return results;
            }
        }
        return null;
    }

    public EExerciseLevel getSchoolLevel()
    {
        EExerciseLevel result = EExerciseLevel.getMax();
        boolean auMoinsUn = false;
        for ( ExerciseResults er : exercices )
        {
            if ( isEnabled( er ) )
            {
                EExerciseLevel eel = er.getSchoolLevel( getModule().getExercise( er ) );
                // Uses <=, so among equal levels the later entry is kept, which yields the same
                // level value.
                if ( eel.compareTo( result ) <= 0 )
                {
                    result = eel;
                }
                auMoinsUn = true;
            }
        }
        if ( !auMoinsUn )
        {
            // No enabled exercise, for example without a full licence and with no exercise allowed
            // in the free version: fall back to the first declared level.
            result = EExerciseLevel.values()[0];
        }
        // The result is also stored in currentProfilLevel, which writeToParcel sends, so calling
        // this refreshes what a parcel carries.
        currentProfilLevel = result;
        return currentProfilLevel;
    }

    @Override
    public String getId()
    {
        // Joins module id and profile id with an underscore, for example words_ followed by the
        // profile id. After a parcel restore, setModule and setProfile must be called first,
        // because module and profile start null.
        return getModule().getId() + "_" + getProfile().getId();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel pDest, int pFlags )
    {
        // The write order here must match the read order in CREATOR: module id, profile id, then
        // level name.
        pDest.writeString( moduleId );
        pDest.writeString( profileId );
        pDest.writeString( currentProfilLevel.name() );
    }

    public static final Parcelable.Creator<ModuleResults> CREATOR = new Parcelable.Creator<ModuleResults>() {
                                                                      @Override
                                                                      public ModuleResults createFromParcel(
                                                                              Parcel in )
                                                                      {
                                                                          // Restores only the ids and the level; module,
                                                                          // profile and the result list stay null until their
                                                                          // setters are called.
                                                                          ModuleResults p = new ModuleResults();
                                                                          p.moduleId = in.readString();
                                                                          p.profileId = in.readString();
                                                                          p.currentProfilLevel = EExerciseLevel
                                                                                  .valueOf( in.readString() );
                                                                          return p;
                                                                      }

                                                                      @Override
                                                                      public ModuleResults[] newArray(
                                                                              int pSize )
                                                                      {
                                                                          return new ModuleResults[pSize];
                                                                      }
                                                                  };

    /**
     * Replaces the list that every aggregate reads; the stored level is not recomputed until
     * getSchoolLevel is called.
     */
    public void setExcersiceResultList( List<ExerciseResults> pCompleteList )
    {
        exercices = pCompleteList;
    }

}
