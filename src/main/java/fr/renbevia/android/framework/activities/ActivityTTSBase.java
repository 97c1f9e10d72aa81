package fr.renbevia.android.framework.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.android.licence.KeyHelper;
import fr.renbevia.android.utils.Log;

/**
 * Classe de base pour les OptionsActivity qui ont besoin d'un Text To Speech.
 * <p>OnTTSListener pour initialiser le TTS et informer l'AndroidPrefs si besoin.</p>
 */
public abstract class ActivityTTSBase extends ActivityBase implements TextToSpeechService.OnTTSInitListener {
    //-----------------------
    //  Constantes
    //-----------------------
    private static final String NAME = ActivityTTSBase.class.getName();
    private static final int CHECK_TTS_INSTALL = 6;
    private static final int CHECK_LICENCE = 1245647871;

    // Pour debug
    private int id = Double.valueOf(Math.random() * 250000).intValue();
    private boolean intentLicenceSent = false;

    //-----------------------
    //  Properties
    //-----------------------
    /** TTS */
    private TextToSpeechService myTTS;

    //-----------------------
    //  Activity Overrides
    //-----------------------
    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        LogState("Create");

        super.onCreate(pSavedInstanceState);

        // Démarrage du Text To Speech
        if (isInitTTS()) {
            initTTS();
        }

        // Vérifie la licence
        initLicence();
    }

    protected boolean isInitTTS() {
        return true;
    }

    @Override
    protected void onStart() {
        LogState("Start");

        super.onStart();

        // Vérifie la licence s'il le faut...
        GlobalApplication ga = (GlobalApplication) getApplicationContext();
        if (!ga.isLicenceChecked() && !ga.isFullLicence()) {
            if (intentLicenceSent) {
                // Attente au lieu du check
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    // Interruption ignorée
                }
            } else {
                initLicence();
            }
        }

        if (myTTS != null) {
            // Redémarrage du Text To Speech
            myTTS.resume();
            // Réinit l'accès au TTS
            ga.registerTextToSpeechHelper(this, myTTS);
        } else {
            // Log
            Log.i(getName(), "No TTS to resume ! Init in progres ?");
        }
    }

    @Override
    protected void onStop() {
        LogState("Stop");

        super.onStop();
        if (myTTS != null) {
            // Arrêt du Text To Speech
            myTTS.pause();
            // Désinit l'accès au TTS
            GlobalApplication ga = (GlobalApplication) getApplicationContext();
            ga.unregister(myTTS);
        } else {
            // Log
            Log.i(getName(), "No TTS to pause !");
        }
    }

    @Override
    protected void onDestroy() {
        LogState("Destroy");

        super.onDestroy();
        // Destruction du Text To Speech
        destroyTTS();
    }

    /** Démarre le TTS. */
    protected void initTTS() {
        if (myTTS == null) {
            // On vérifie l'application si TTS actif
            GlobalApplication ga = (GlobalApplication) getApplicationContext();
            if (!ga.isAlreadyRegistered()) {
                // Log
                Log.i(getName(), "TTS not ready ! Send an intent");

                // On lance la demande de test du TTS !!
                try {
                    Intent intent = new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                    startActivityForResult(intent, CHECK_TTS_INSTALL);
                } catch (Exception e) {
                    // Vérification impossible : création directe du TTS
                    Log.e(getName(), "TTS check not available ! Try to create TTS");
                    myTTS = new TextToSpeechService(this, getName(), this);
                    ga.registerTextToSpeechHelper(this, myTTS);
                }
            } else {
                Log.i(getName(), "TTS already checked ! No need to send again an intent");

                // On recharge le TTS
                myTTS = new TextToSpeechService(this, getName(), this);
                ga.registerTextToSpeechHelper(this, myTTS);
            }
        } else {
            Log.i(getName(), "TTS already exists !");
        }
    }

    /** Initialise la licence. */
    private void initLicence() {
        GlobalApplication ga = (GlobalApplication) getApplicationContext();
        if (!ga.isLicenceChecked() && !ga.isFullLicence()) {
            try {
                Log.i(getName(), "Licence not checked : try to find licence !");
                // Récupère la clé d'accès
                String key = KeyHelper.getKey();

                // Lance le service
                Uri data = Uri.parse("content://school_key/" + key);
                Intent bindIntent = new Intent("fr.renbevia.intent.Licence", data);
                startActivityForResult(bindIntent, CHECK_LICENCE);

                // On considère que c'est envoyé, même si peut-être raté
                intentLicenceSent = true;

            } catch (Exception e) {
                // Ouch !!
                ga.setFullLicence(false);
            }
        } else {
            Log.v(getName(), "Licence already checked !");
        }
    }

    /** Arrêt du Text To Speech. */
    private void destroyTTS() {
        if (myTTS != null) {
            // Log
            Log.i(getName(), "Shutdown TTS");
            // Désinit l'accès au TTS
            GlobalApplication ga = (GlobalApplication) getApplicationContext();
            ga.unregister(myTTS);
            // Arrêt
            myTTS.shutdown();
            myTTS = null;
        } else {
            // Log
            Log.i(getName(), "No TTS to shutdown !");
        }
    }

    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        super.onActivityResult(pRequestCode, pResultCode, pData);
        Log.v(NAME, "##### onActivityResult requestCode=" + pRequestCode + ", resultCode=" + pResultCode);

        // Application qu'on entretient
        GlobalApplication ga = (GlobalApplication) getApplicationContext();

        // TTS ?
        if (pRequestCode == CHECK_TTS_INSTALL) {
            // Vérifie un TTS
            if (pResultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // TTS ok, continue
                Log.i(getName(), "TTS Installed !");
                if (myTTS == null) {
                    // Enfin !
                    myTTS = new TextToSpeechService(this, getName(), this);
                    ga.registerTextToSpeechHelper(this, myTTS);
                } else {
                    Log.v(getName(), "TTS already exist : nothing to do !");
                }
            } else {
                if (Build.VERSION.SDK_INT >= 14) {
                    // À partir d'ICS, on crée le TTS sans demander l'installation
                    Log.i(getName(), "Try to create TTS... no intent needed after ICS ???");
                    // Enfin !
                    myTTS = new TextToSpeechService(this, getName(), this);
                    ga.registerTextToSpeechHelper(this, myTTS);
                } else {
                    // Demande l'installation si version inférieure à ICS
                    askToInstall();
                }
            }
        }

        // Licence ?
        if (pRequestCode == CHECK_LICENCE) {
            // Intent KeyService ?
            if (pResultCode != Activity.RESULT_CANCELED && pData != null) {
                // Test résultat
                if (pResultCode == Activity.RESULT_OK) {
                    // Récupération du KEY
                    Bundle bres = pData.getExtras();
                    String statusKey = bres.getString("KEY");
                    // Return status
                    int res = KeyHelper.getStatusFromKey(statusKey);
                    if (res != -1) {
                        Log.i(getClass().getName(), "Cl\ufffd invalide : service incorrect");
                        ga.setFullLicence(false);
                    } else {
                        Log.i(getClass().getName(), "Licence valide");
                        ga.setFullLicence(true);
                    }
                }
            } else {
                // Non installé, version dégradée
                Log.i(getClass().getName(), "Licence invalide");
                ga.setFullLicence(false);
            }
        }
    }

    /** Demande l'installation de TTS. */
    private void askToInstall() {
        Log.i(getName(), "TTS not installed ! Ask for installation !");

        GlobalApplication ga = (GlobalApplication) getApplicationContext();

        try {
            Intent installVoice = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            startActivity(installVoice);
        } catch (Exception e) {
            ga.getTTSPrefs().setNoTTS(true);
        }
    }

    //----------------------
    // OnTTSInitListener
    //----------------------
    @Override
    public void onSuccess(TextToSpeechService tts) {
        Log.d(getName(), "TTS Initialized!");

        GlobalApplication ga = (GlobalApplication) getApplicationContext();
        ga.updateTTSPrefs();
    }

    @Override
    public void onFailure(TextToSpeechService tts) {
        Log.e(getName(), "Init failed!");
        askToInstall();
    }

    //----------------------
    // Notification utilisateur
    //----------------------
    /** Notifie l'utilisateur du message, en texte et qui peut être lu ou non. */
    public void notifyUser(int pMessage, boolean pReadMessage, boolean pShort) {
        super.notifyUser(pMessage, pShort);
        if (pReadMessage) {
            speak(new Utterance(pMessage));
        }
    }

    /** Notifie l'utilisateur du message, en texte et qui peut être lu ou non. */
    public void notifyUser(String pMessage, boolean pReadMessage, boolean pShort) {
        super.notifyUser(pMessage, pShort);
        if (pReadMessage) {
            speak(new Utterance(pMessage));
        }
    }

    /** Notifie l'utilisateur du message en parlant. */
    public void notifyUserAndSpeech(String pMessage) {
        notifyUser(pMessage, true, false);
    }

    //-----------------------
    //  Text To Speech
    //-----------------------
    /** Parle à l'utilisateur. */
    public void speak(Utterance pText) {
        if (myTTS != null) {
            myTTS.speak(pText);
        } else {
            Log.i(getName(), "TTS null : can't speak !");
            // On montre un popup avec le message !!!!
            Toast t = Toast.makeText(getBaseContext(), pText.toString(), Toast.LENGTH_SHORT);
            t.show();
        }
    }

    /** LogState permet de suivre l'évolution du cycle de vie de l'activité avec un ID unique. */
    private void LogState(String pTexte) {
        Log.i(NAME, "##### " + pTexte + " Activity " + getName() + " #" + id);
    }

    /** Récupère le nom de la classe. */
    public String getName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void finalize() throws Throwable {
        Log.i(NAME, "FINALIZE !!");
        super.finalize();
    }
}
