/*
 * Ends the whole process as soon as this activity is created, calling System.exit with status
 * zero.
 */
package fr.renbevia.school.activities;

import android.app.Activity;
import android.os.Bundle;

public class S99KillActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // arrêt du processus
        System.exit(0);
    }

    
}
