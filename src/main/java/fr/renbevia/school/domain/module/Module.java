/*
 * Base for a subject module: the constructor resolves Android resource ids for frames, buttons,
 * icon and title from its color, icon and module enums, and the module keeps an ordered list of
 * exercises. Exercises are appended with addExercise, which numbers them from 1, and are looked up
 * either by 0-based index or by the exercise id carried in an ExerciseResults. Subclasses supply
 * the lesson chapter list and can override the language flags that ModuleResults.isEnabled checks.
 */
package fr.renbevia.school.domain.module;

import android.content.Context;
import android.content.res.Resources;

import fr.renbevia.android.dynamicview.IFrameDrawable;
import fr.renbevia.android.utils.EColor;
import fr.renbevia.school.domain.exercise.Exercise;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Class <code>Module</code>.
 */
public abstract class Module implements IFrameDrawable
{

    /**
     * Lowercase module enum name; ModuleResults also uses it as the first part of its own id.
     */
    private final String               id;
    private final int                  frameImageId;
    private final int                  frameSelectedImageId;
    private final int                  exoImageId;
    private final int                  exoLockedImageId;
    private final int                  imageId;
    /**
     * Resource id of the module title string, not the text itself.
     */
    private final int                  name;
    /**
     * Insertion order drives both the 1-based positions and the index lookups.
     */
    private final List<Exercise>       listExercises    = new ArrayList<Exercise>();

    private final int                  nextImageId;
    private final int                  prevImageId;
    private final int                  playImageId;
    private final int                  stopImageId;
    private final int                  plusImageId;
    private final int                  moinsImageId;

    private final EColor               color;
    private final EModule              moduleName;
    private final int                  frameFullImageId;

    public abstract List getLessonChapterList();

    /**
     * Every drawable is looked up by a name built from lowercase enum names in the
     * "fr.renbevia.school" package. With color c and icon i, the icon is "module_btn_c_i_reflet".
     * Android's getIdentifier returns 0 when no resource has that name, so a missing drawable
     * gives id 0, not an error.
     */
    public Module ( Context pContext, EModule pModuleName, EModuleIconName pImageName, EColor pColor )
    {
        color = pColor;
        String colorName = pColor.name().toLowerCase(Locale.ROOT);
        String colorOpposite = pColor.getOppositeColor().name().toLowerCase(Locale.ROOT);
        String iconName = pImageName.name().toLowerCase(Locale.ROOT);
        String moduleName = pModuleName.name().toLowerCase(Locale.ROOT);
        Resources res = pContext.getResources();

        frameImageId = res.getIdentifier( "frame_" + colorName, "drawable", "fr.renbevia.school" );
        // The selected frame is taken from the opposite color's resources rather than from this
        // module's color.
        frameSelectedImageId = res
                .getIdentifier( "frame_" + colorOpposite + "_selected", "drawable", "fr.renbevia.school" );

        frameFullImageId = res.getIdentifier( "frame_" + colorName + "_full", "drawable", "fr.renbevia.school" );

        exoImageId = res.getIdentifier( "module_btn_" + colorName + "_reflet", "drawable", "fr.renbevia.school" );
        exoLockedImageId = res.getIdentifier( "module_btn_" + colorName + "_lock_reflet", "drawable", "fr.renbevia.school" );

        nextImageId = res.getIdentifier( "module_btn_" + colorName + "_next_reflet", "drawable", "fr.renbevia.school" );
        prevImageId = res.getIdentifier( "module_btn_" + colorName + "_prev_reflet", "drawable", "fr.renbevia.school" );
        playImageId = res.getIdentifier( "module_btn_" + colorName + "_play_reflet", "drawable", "fr.renbevia.school" );
        stopImageId = res.getIdentifier( "module_btn_" + colorName + "_stop_reflet", "drawable", "fr.renbevia.school" );

        // Plus and minus buttons take no _reflet suffix, unlike the other buttons.
        plusImageId = res.getIdentifier( "module_btn_" + colorName + "_plus", "drawable", "fr.renbevia.school" );
        moinsImageId = res.getIdentifier( "module_btn_" + colorName + "_moins", "drawable", "fr.renbevia.school" );

        imageId = res.getIdentifier( "module_btn_" + colorName + "_" + iconName + "_reflet", "drawable", "fr.renbevia.school" );

        // Unlike the drawables, the title is keyed by module name rather than color: EModule.WORDS
        // looks up the string module_words.
        name = res.getIdentifier( "module_" + moduleName, "string", "fr.renbevia.school" );
        // Id is the lowercase module name, for example calculs for EModule.CALCULS.
        id = moduleName;
        this.moduleName = pModuleName;
    }

    public String getId()
    {
        return id;
    }

    public int getName()
    {
        return name;
    }

    public int getExercicesCount()
    {
        return listExercises.size();
    }

    public int getImageId()
    {
        return imageId;
    }

    public IExercise getExercise( ExerciseResults pRes )
    {
        // Matches on the result's exercise id, not on the result's own id; a null result gives
        // null.
        return pRes == null ? null : getExercise( pRes.getExerciseId() );
    }

    private IExercise getExercise( String pId )
    {
        // Linear scan in which the first exercise whose id equals pId wins, so a duplicate id
        // hides later entries; a null id gives null.
        if ( pId != null )
        {
            for ( int i = 0; i < listExercises.size(); i++ )
            {
                IExercise exercise = listExercises.get( i );
                if ( exercise.getId().equals( pId ) )
                {
                    return exercise;
                }
            }
            return null;
        }
        return null;
    }

    public void addExercise( Exercise pExo )
    {
        listExercises.add( pExo );
        // Positions are 1-based and equal the list size just after adding: the first exercise gets
        // 1 and the third gets 3.
        pExo.setPosition( listExercises.size() );
    }

    public int getDrawableFrameId()
    {
        return frameImageId;
    }

    public int getDrawableFrameSelectedId()
    {
        return frameSelectedImageId;
    }

    public int getDrawableExoId()
    {
        return exoImageId;
    }

    public int getDrawableExoLockedId()
    {
        return exoLockedImageId;
    }

    public IExercise getExercise( int pI )
    {
        IExercise exercise = null;
        try
        {
            // Index is 0-based, unlike the positions from addExercise, so getExercise(0) returns
            // the exercise at position 1; an out-of-range index gives null instead of throwing.
            exercise = listExercises.get( pI );
        }
        catch ( Exception e )
        {
            // Non trouve : hors limite
        }
        return exercise;
    }

    public EModule getModuleName()
    {
        return moduleName;
    }

    /**
     * @return the listExercises
     */
    public List<Exercise> getListExercises()
    {
        // Returns the internal list itself, so exercises added through it do not receive a
        // position from addExercise.
        return listExercises;
    }

    /**
     * @return the nextImageId
     */
    public int getNextImageId()
    {
        return nextImageId;
    }

    /**
     * @return the prevImageId
     */
    public int getPrevImageId()
    {
        return prevImageId;
    }

    /**
     * @return the playImageId
     */
    public int getPlayImageId()
    {
        return playImageId;
    }

    /**
     * @return the stopImageId
     */
    public int getStopImageId()
    {
        return stopImageId;
    }

    /**
     * @return the color
     */
    public EColor getColor()
    {
        return color;
    }

    public int getPlusImageId()
    {
        return plusImageId;
    }

    public int getMoinsImageId()
    {
        return moinsImageId;
    }

    /**
     * Default for a French-language module; ModuleResults.isEnabled requires an available English
     * voice only when this returns true.
     */
    public boolean isEnglish()
    {
        return false;
    }

    public boolean isFrench()
    {
        return true;
    }

    @Override
    public int getDrawableFrameFullImageId()
    {
        return frameFullImageId;
    }

}
