/*
 * Runs a licence check and shows its outcome. checkLicence marks the licence as checked in
 * GlobalApplication, then starts another activity for result, passing the local key in a content
 * URI. onActivityResult reads the returned key and sets the application's full-licence flag from
 * it. It then refreshes the status views through displayGlobalVariable and shows how long the
 * round trip took.
 */
package fr.renbevia.school.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.android.licence.KeyHelper;
import fr.renbevia.android.utils.Log;
import fr.renbevia.school.R;

public class S10LicenceActivity extends ActivityBase {

    private static final String LICENCE_INVALIDE = "Licence invalide";
    private static final String LICENCE_VALIDE = "Licence valide";
    private static final int CHECK_LICENCE = 1245647871;
    
    /**
     * Set when starting the check throws, so that onActivityResult keeps that error message
     * instead of overwriting it with the invalid-licence one.
     */
    private boolean activityError = false;
    
    // heure de début du contrôle, pour afficher sa durée
    private long start = 0;

    /**
     * The key sent with the request, kept so the invalid-licence message can show it.
     */
    private String key;
    
    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.s10_licence);
        
        displayGlobalVariable();
        
        Button tv = (Button) findViewById(R.id.s10_check_btn);
        tv.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View pV) {
                checkLicence();   
            }
        });
    }

    
    private void displayGlobalVariable() {
        
        GlobalApplication ga = (GlobalApplication) getApplicationContext();
        TextView t = (TextView) findViewById(R.id.s10_licence);
        t.setText(ga.isFullLicence()?LICENCE_VALIDE:LICENCE_INVALIDE);
            
        TextView t1 = (TextView) findViewById(R.id.s10_licence_checked);
        t1.setText(""+ga.isLicenceChecked());
    }
    
    /**
     * Methode de contrôle de la licence.
     */
    private void checkLicence() {
        
        try {
            start = System.currentTimeMillis();

            activityError = false;
            clearMessage();
            setMessage("Contrôle en cours...");
            
            GlobalApplication ga = (GlobalApplication) getApplicationContext();
            ga.setLicenceChecked(true);
            key = KeyHelper.getKey();
            
            // The key becomes the path of the URI sent as data with the licence action; the reply
            // returns to onActivityResult under CHECK_LICENCE.
            Uri data = Uri.parse("content://school_key/"+key);  
            final Intent bindIntent = new Intent("fr.renbevia.intent.Licence", data);  
            startActivityForResult(bindIntent, CHECK_LICENCE);  
            
        } catch (Exception e) {
            activityError = true;
            setMessage("Impossible de se connecter à l'application de licence", e.getMessage());
        }
   
    }
    
    
    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        super.onActivityResult(pRequestCode, pResultCode, pData);
        GlobalApplication ga = (GlobalApplication) getApplicationContext();
        
        Log.v(getClass().getName(), "onActivityResult("+pRequestCode+", "+pResultCode+", "+pData+")");
        
        if(pRequestCode == (CHECK_LICENCE)) {
            Log.d(getClass().getName(), "Result for licence check");
            // A cancelled or empty reply counts as an invalid licence, and the licenceChecked flag
            // set in checkLicence goes back to false.
            if(pResultCode == Activity.RESULT_CANCELED || pData == null ) {
                if (!activityError) {
                  //si l'activité s'est planté le message a déja été remplis
                  Object res = (pData == null || pData.getExtras() == null) ? null : pData.getExtras().get("KEY");
                  setMessage(LICENCE_INVALIDE, key+(res!= null ? "\n\n"+res : ""));
                  ga.setLicenceChecked(false);
                }
            } else if (pResultCode == Activity.RESULT_OK) {
                String statusKey = pData.getExtras().getString("KEY");
                
                // The code treats -1 as the only accepted status; any other value rejects the key
                // and clears the full-licence flag.
                int res = KeyHelper.getStatusFromKey(statusKey);
                if(res != -1) {
                    setMessage("Clé invalide : service incorrect", res + "##" + statusKey+"\n\n["+KeyHelper.getMsgFromKey(statusKey)+"]");
                    ga.setFullLicence(false);
                } else {
                    setMessage(LICENCE_VALIDE, statusKey+"\n\n["+KeyHelper.getMsgFromKey(statusKey)+"]");
                    ga.setFullLicence(true);
                }
            } else {
                setMessage("Code retour non supporté", pResultCode+"");
            }
            
            // Refreshes the two status views so they show the flags just updated.
            displayGlobalVariable();
        } else {
            setMessage("Code requête non supporté", pRequestCode+"");
        }
        
        setTime();
    }
    
    private void clearMessage() {
        ((TextView) findViewById(R.id.s10_licence_test)).setText("");
        ((TextView) findViewById(R.id.s10_licence_detail)).setText("");
    }
    private void setMessage(final String pMessage) {
        setMessage(pMessage, null);
    }
    
    private void setTime() {
        // start is zeroed after it is shown, so a later result without a new check leaves the
        // displayed duration alone.
        if (start != 0) {
            final TextView tvd = (TextView) findViewById(R.id.s10_licence_duration);
            tvd.setText(""+(System.currentTimeMillis()-start)+" ms");
            start = 0;
        }
    }
    
    private void setMessage(final String pMessage, final String pDetail) {
        Log.i(getClass().getName(), pMessage+((pDetail!= null) ? " ("+pDetail+")" : ""));
        
        final TextView tv = (TextView) findViewById(R.id.s10_licence_test);
        tv.setText(pMessage);
        // A null detail leaves the detail view unchanged, which is why checkLicence clears both
        // views before a new check.
        if (pDetail != null) {
            final TextView tvd = (TextView) findViewById(R.id.s10_licence_detail);
            tvd.setText(pDetail);
        }
    }
    

}
