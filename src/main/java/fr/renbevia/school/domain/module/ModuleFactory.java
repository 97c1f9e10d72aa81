/*
 * Process-wide singleton that builds the ordered module array once, from each module's own
 * singleton, and leaves out the English module when the application's text-to-speech settings
 * report English unavailable. getModules triggers that build on first use, and getModule finds a
 * single module by its enum within the array. The choice is fixed at first build: a later change
 * in English availability does not rebuild the array.
 */
package fr.renbevia.school.domain.module;

import android.content.Context;

import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.android.utils.Log;
import fr.renbevia.school.domain.module.calculs.ModuleCalculs;
import fr.renbevia.school.domain.module.datetime.ModuleDateTime;
import fr.renbevia.school.domain.module.english.ModuleEnglish;
import fr.renbevia.school.domain.module.geography.ModuleGeoGraphy;
import fr.renbevia.school.domain.module.letters.ModuleLetters;
import fr.renbevia.school.domain.module.numbers.ModuleNumbers;
import fr.renbevia.school.domain.module.others.ModuleOthers;
import fr.renbevia.school.domain.module.words.ModuleWords;

public class ModuleFactory
{

    private final static String      NAME          = ModuleFactory.class.getName();

    /**
     * Created eagerly when the class loads, so getUniqueInstance never returns null.
     */
    private static ModuleFactory uniqueInstance = new ModuleFactory();

    private Module[]                 moduleList    = null;

    public static ModuleFactory getUniqueInstance()
    {
        return uniqueInstance;
    }

    private ModuleFactory ()
    {
        // Creation du singleton
    }

    public void initModuleList( Context pContext )
    {
        // Builds only once; later calls, even with another context, keep the first array.
        if ( moduleList == null )
        {
            Module m1 = ModuleLetters.getUniqueInstance( pContext );
            Module m2 = ModuleNumbers.getUniqueInstance( pContext );
            Module m3 = ModuleWords.getUniqueInstance( pContext );
            Module m4 = ModuleCalculs.getUniqueInstance( pContext );
            Module m5 = ModuleDateTime.getUniqueInstance( pContext );
            Module m6 = ModuleEnglish.getUniqueInstance( pContext );
            Module m7 = ModuleGeoGraphy.getUniqueInstance( pContext );
            Module m8 = ModuleOthers.getUniqueInstance( pContext );
            // The application context must be a GlobalApplication, or this cast throws
            // ClassCastException.
            GlobalApplication ga = (GlobalApplication) pContext.getApplicationContext();
            // Without English the array holds 7 modules, and geography moves from index 6 to index
            // 5.
            if ( ga.getTTSPrefs().isEnglishAvailable() )
            {
                moduleList = new Module[] { m1, m2, m3, m4, m5, m6, m7, m8 };
            }
            else
            {
                moduleList = new Module[] { m1, m2, m3, m4, m5, m7, m8 };
            }
        }
    }

    public Module[] getModules( final Context pContext )
    {
        if ( moduleList == null )
        {
            if ( pContext == null )
            {
                Log.d( NAME, "Context null : can't initialize module list." );
                // With no prior build and no context, callers receive null rather than an empty
                // array.
                return null;
            }
            initModuleList( pContext );
        }
        return moduleList;
    }

    public Module getModule( final Context pContext, EModule pModule )
    {
        Module[] moduleArray = getModules( pContext );
        // pContext may be null once the array has been built. Returns null when the module was
        // left out, such as ENGLISH when no English voice is available.
        for ( Module module : moduleArray )
        {
            if ( module.getModuleName().equals( pModule ) )
            {
                return module;
            }
        }
        return null;
    }

}
