package fr.renbevia.school.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.android.framework.activities.AWaitConditionTask;
import fr.renbevia.android.framework.activities.Utterance;
import fr.renbevia.android.sensor.ShakeEventListener;
import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.ViewUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.module.EModule;
import fr.renbevia.school.domain.module.Module;
import fr.renbevia.school.domain.module.ModuleFactory;

import renbevia.IClearableView;

public class AnimatedDialog extends Dialog implements IClearableView {

	private static final String NAME = AnimatedDialog.class.getName();

	private Module module = null;

	private IControlable ctrl = null;

	private IDialogListener dialogListener = null;

	private IShowDialogListener showListener = null;

	private CharSequence help;

	private TextView helpTV;

	private AnimationDrawable animation;

	private static final int[] SOUND_IDS = { R.raw.cri, R.raw.hein, R.raw.hihihe };

	private ShakeEventListener sensorListener;

	private boolean stopSound = false;

	private boolean soundInProgress = false;

	private boolean noSound = false;
	private int sound = -1;

	public AnimatedDialog(final Context pContext, final int pLayoutId, final Module pModule) {
		super(pContext, R.style.myDialogStyle);
		setContentView(pLayoutId);
		// The confirmation and warning layouts never get the shake sound. initSound checks this
		// flag.
		if (pLayoutId == R.layout.dialog_confirmation || pLayoutId == R.layout.dialog_warn) {
			noSound = true;
		}
		// A null module falls back to the LETTERS module, so module is set until clear().
		// initColors and the button images rely on that.
		if (pModule == null) {
			this.module = ModuleFactory.getUniqueInstance().getModule(pContext, EModule.LETTERS);
		} else {
			this.module = pModule;
		}
		init();
	}

	/**
	 * Initialisation générique de la boite de dialogue.
	 * Gestion du fond de page image animée, fermeture éventuelle...
	 */
	private void init() {

		// Gestion de la page en elle même.
		initColors(this.module.getColor().getColorLight());

		// Gestion de l'animation et du son.
		initAnimation();

		initShowDissimListener();

		// Gestion de la fermeture
		initCancel();

		// On fixe la dimension de la page
		initWidth();

	}

	private void initWidth() {

		View v = findViewById(R.id._dialog_page);
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

		// The width is the screen width less 20 scaled pixels. For example, 1080 px at
		// scaledDensity 3 gives 1080 - 60 = 1020.
		float dialogWidth = dm.widthPixels - 20f * dm.scaledDensity;

		int width = (int) dialogWidth;

		v.setMinimumWidth(width);
		// The minimum width is always applied. The exact width is forced only on a LinearLayout
		// that already has layout params.
		if (v instanceof LinearLayout && v.getLayoutParams() != null) {
			LinearLayout ll = (LinearLayout) v;
			ll.getLayoutParams().width = width;
		}

	}

	/**
	 * Gestion de la fermeture de la boite de dialogue.
	 */
	private void initCancel() {
		// -- Fermeture !
		final View.OnClickListener closeListener = new View.OnClickListener() {
			@Override
			public void onClick(final View pV) {
				// Stop the creature animation and any speech before the dialog goes away, so
				// neither outlives it.
				stopAnimation();
				GlobalApplication ga = GlobalApplication.getInstance();
				ga.stop();

				// The existing rule applies to this close path only. The play, stop, next and prev
				// buttons call cancel() without ctrl.cancel().
				if (ctrl != null && dialogListener == null) {
					// Attention, si le listener est définie, alors on ne doit pas appelé le cancel du control !!!
					ctrl.cancel();
				}
				cancel();
			}
		};
		View explClose = findViewById(R.id._dialog_close);
		View explCloseFrame = findViewById(R.id._dialog_img_frame2);
		// The back key and outside touches close the dialog only when the layout has a close
		// button. Without one, the dialog can only be left through its own buttons or code.
		if (explClose != null) {
			explClose.setOnClickListener(closeListener);
			explCloseFrame.setOnClickListener(closeListener);
			super.setCancelable(true);
			super.setCanceledOnTouchOutside(true);
		} else {
			super.setCancelable(false);
			super.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * Aucun masquage automatique de la page n'est mis en place.
	 */
	private void initShowDissimListener() {
	}

	/**
	 * Initialisation de l'animation, et de la gestion du clic pour la jouer...
	 */
	private void initAnimation() {

		// Without a creature view there is no animation and no shake sound.
		if (findViewById(R.id._dialog_creature) != null) {
			View img = findViewById(R.id._dialog_creature);

			// Gestion de l'image de créature qui s'anime lors d'un clic !!!
			Drawable background = img.getBackground();
			if (background != null && background instanceof AnimationDrawable) {
				this.animation = (AnimationDrawable) background;

				// Clicking the creature toggles the animation between running and stopped.
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View pV) {
						if (animation != null) {
							if (animation.isRunning()) {
								animation.stop();
							} else {
								animation.start();
							}
						}
					}
				});
			}

			// setAnimation calls this again, so initSound can run more than once. Its null check
			// keeps a single registered shake listener.
			this.initSound();
		}

	}

	/**
	 * Gestion du son.
	 */
	private void initSound() {

		if (!this.noSound && this.sensorListener == null) {
			try {
				SensorManager mSensorManager = (SensorManager) this.getContext().getSystemService(Context.SENSOR_SERVICE);
				this.sensorListener = new ShakeEventListener();
				mSensorManager.registerListener(
						this.sensorListener,
						mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_UI);
				this.sensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
					@Override
					public void onShake() {
						try {
							// soundInProgress blocks overlapping sounds. It is reset when
							// playback completes or cannot start.
							if (isShowing() && !soundInProgress) {
								soundInProgress = true;
								int lSound = sound;
								// -1 means a different random sound from SOUND_IDS on each shake.
								// Any other value is played as a raw resource id.
								if (sound == -1) {
									int idx = MathUtil.random(SOUND_IDS.length);
									lSound = SOUND_IDS[idx];
								}
								MediaPlayer mp = MediaPlayer.create(getContext(), lSound);
								if (mp != null) {
									mp.start();
									// Release the player and allow the next shake once the sound
									// has finished.
									mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(final MediaPlayer mp) {
											mp.release();
											soundInProgress = false;
										}
									});
								} else {
									soundInProgress = false;
								}
							}
						} catch (Exception e) {
							// Ne doit jamais arriver !
							soundInProgress = false;
							Log.e(NAME, "Erreur lors de la lecture du son e=" + e.getMessage(), e);
						}
					}
				});
			} catch (Exception e) {
				// Erreur ignorée : pas de son au secouement.
			}
		}
	}

	/**
	 * Gestion des couleurs de la page de dialogue.
	 * @param pBackgroundColor
	 */
	private void initColors(final int pBackgroundColor) {
		// The _dialog_page view must be a LinearLayout, or this cast throws.
		LinearLayout page = (LinearLayout) findViewById(R.id._dialog_page);
		page.setBackgroundColor(pBackgroundColor);

		View frame = findViewById(R.id._dialog_img_frame);
		if (frame != null) {
			frame.setBackgroundResource(this.module.getDrawableFrameId());
		}

		frame = findViewById(R.id._dialog_img_frame2);
		if (frame != null) {
			frame.setBackgroundResource(this.module.getDrawableFrameId());
		}
	}

	/**
	 * MAJ du contrôle.
	 * 
	 * @param pCtrl peut être null, les boutons de contrôle sont alors masqués.
	 */
	public void setControlListener(final IControlable pCtrl) {
		this.ctrl = pCtrl;
		View play = findViewById(R.id._dialog_play_btn);
		if (play != null) {
			// A null controller removes the buttons with GONE, so they take no space.
			// setViewVisibility uses INVISIBLE, which keeps their space.
			if (this.ctrl == null) {
				play.setVisibility(View.GONE);
			} else {
				play.setBackgroundResource(this.module.getPlayImageId());
				play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View pV) {
						// Closing before delegating runs the overridden cancel(), which silences
						// any help speech first.
						cancel();
						ctrl.start();
					}
				});
			}
		}
		View stop = findViewById(R.id._dialog_stop_btn);
		if (stop != null) {
			if (this.ctrl == null) {
				stop.setVisibility(View.GONE);
			} else {
				stop.setBackgroundResource(this.module.getStopImageId());
				stop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View pV) {
						cancel();
						ctrl.stop();
					}
				});
			}
		}
		View next = findViewById(R.id._dialog_next_btn);
		if (next != null) {
			if (this.ctrl == null) {
				next.setVisibility(View.GONE);
			} else {
				next.setBackgroundResource(this.module.getNextImageId());
				next.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View pV) {
						cancel();
						ctrl.next();
					}
				});
			}
		}
		View prev = findViewById(R.id._dialog_prev_btn);
		if (prev != null) {
			if (this.ctrl == null) {
				prev.setVisibility(View.GONE);
			} else {
				prev.setBackgroundResource(this.module.getPrevImageId());
				prev.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View pV) {
						cancel();
						ctrl.prev();
					}
				});
			}
		}
	}

	/**
	 * Arrête l'animation.
	 */
	private void stopAnimation() {
		if (this.animation != null) {
			this.animation.stop();
		}
	}

	/**
	 * Démarre l'animation.
	 */
	private void startAnimation() {
		if (this.animation != null) {
			try {
				// Stop first so that start() restarts the sequence. Calling start() on a running
				// animation does not restart it.
				this.animation.stop();
				this.animation.start();
			} catch (Exception e) {
				Log.e(NAME, "Erreur lors du démarrage de l'animation e=" + e.getMessage(), e);
			}
		}
	}

	/**
	 * Mise à jour du titre de la boite de dialogue.
	 * 
	 * @param pIdResource id de la ressource correspondant à un String
	 */
	@Override
	public void setTitle(final int pIdResource) {
		TextView tv = (TextView) findViewById(R.id._dialog_title);
		if (tv != null) {
			tv.setText(pIdResource);
		}
	}
	/**
	 * Mise à jour de l'animation.
	 * 
	 * @param pBackground Id de la ressource correspondant à un animationDrawable.
	 */
	public void setAnimation(final int pBackground) {
		View img = findViewById(R.id._dialog_creature);
		if (img != null) {
			img.setBackgroundResource(pBackground);
		}
		// Re-read the new background into the animation field and rebind the click toggle.
		initAnimation();
	}

	/**
	 * Mise à jour du texte d'aide explicatif + initialisation du bouton son correspondant.
	 * 
	 * @param pText Texte à énoncer.
	 * @return vrai si le set a été effectué.
	 */
	public boolean setSound(final CharSequence pText) {
		boolean ret = false;
		View soundBtn = findViewById(R.id._dialog_sound);
		if (soundBtn != null && pText != null) {
			// help and helpTV are exclusive. This clears the TextView source, and setLinkSound
			// clears the text.
			this.help = pText;
			this.helpTV = null;
			View.OnClickListener soundListener = new View.OnClickListener() {
				@Override
				public void onClick(final View pV) {
					speak(AnimatedDialog.this.help);
				}
			};

			soundBtn.setOnClickListener(soundListener);
			View soundBtnFrame = findViewById(R.id._dialog_img_frame);
			// The image frame also speaks the help text.
			soundBtnFrame.setOnClickListener(soundListener);
			ret = true;
		}
		return ret;
	}

	/**
	 * Mise à jour du texte d'aide explicatif via un TextView + initialisation du bouton son correspondant.
	 * 
	 * @param pIdText id du TextView utilisée comme source du texte à prononcer.
	 * @return vrai si le set a été effectué.
	 */
	public boolean setLinkSound(final int pIdText) {
		boolean ret = false;
		View soundBtn = findViewById(R.id._dialog_sound);
		View txt = findViewById(pIdText);
		if (soundBtn != null && txt != null && txt instanceof TextView) {
			this.helpTV = (TextView) txt;
			this.help = null;
			View.OnClickListener soundListener = new View.OnClickListener() {
				@Override
				public void onClick(final View pV) {
					// The text is read at click time, so later changes to the TextView are what
					// gets spoken.
					speak(AnimatedDialog.this.helpTV.getText());
				}
			};
			soundBtn.setOnClickListener(soundListener);
			View soundBtnFrame = findViewById(R.id._dialog_img_frame);
			if (soundBtnFrame != null) {
				soundBtnFrame.setOnClickListener(soundListener);
			}

			ret = true;
		}
		return ret;
	}

	/**
	 * Mise à jour du listener de la page de dialogue.
	 * 
	 * @param pDialogListener peut être null.
	 */
	public void setDialogListener(final IDialogListener pDialogListener) {
		this.dialogListener = pDialogListener;
	}

	/**
	 * Mise à jour du listener de la page de dialogue.
	 * 
	 * @param pShowDialogListener non null.
	 */
	public void setShowDialogListener(final IShowDialogListener pShowDialogListener) {
		this.showListener = pShowDialogListener;
	}

	/**
	 * GEstion de la visibilité du bouton PREV.
	 * 
	 * @param pVisibile
	 */
	public void setPrevBtnVisibility(final boolean pVisibile) {
		setViewVisibility(R.id._dialog_prev_btn, pVisibile);
	}

	/**
	 * GEstion de la visibilité du bouton NEXT.
	 * 
	 * @param pVisibile
	 */
	public void setNextBtnVisibility(final boolean pVisibile) {
		setViewVisibility(R.id._dialog_next_btn, pVisibile);
	}

	/**
	 * Gestion d'une animation sur le btn next.
	 * 
	 * @param pANim id de l'animation.
	 */
	public void setNextBtnAnim(final int pANim) {
		View v = findViewById(R.id._dialog_next_btn);
		Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), pANim);
		v.setAnimation(loadAnimation);
	}


	/**
	 * Mise à jour du texte d'explication depuis un ID de ressource.
	 * @param pResourceId id de la ressource.
	 * @return true si MAJ effectuée.
	 */
	public boolean setExplanation(final int pResourceId) {
		return setText(R.id._dialog_explanation, pResourceId);
	}

	/**
	 * Mise à jour du texte d'une view.
	 * 
	 * @param pIdBtn id de la view correspondante.
	 * @param pResourceId id de la ressource.
	 * @return true si MAJ effectuée.
	 */
	public boolean setText(final int pIdBtn, final int pResourceId) {
		boolean ret = false;
		View v = findViewById(pIdBtn);
		if (v != null && v instanceof TextView) {
			TextView txtView = (TextView) v;
			txtView.setText(pResourceId);
			ret = true;
		}
		return ret;
	}


	/**
	 * Mise à jour du texte d'une view.
	 * 
	 * @param pIdBtn id de la view correspondante.
	 * @param pResourceId résource à afficher.
	 * @return true si MAJ effectuée.
	 */
	public boolean setText(final int pIdBtn, final CharSequence pResourceId) {
		boolean ret = false;
		View v = findViewById(pIdBtn);
		if (v != null && v instanceof TextView) {
			TextView txtView = (TextView) v;
			txtView.setText(pResourceId);
			ret = true;
		}
		return ret;
	}


	/** 
	 * Mise à jour de la visibilité d'une vue
	 * 
	 * @param pIdBtn identifiant de la vue sur laquelle appliquer le changement.
	 * @param pVisibile true pour rendre visible.
	 */
	public void setViewVisibility(final int pIdBtn, final boolean pVisibile) {
		View prev = findViewById(pIdBtn);
		if (prev != null) {
			if (pVisibile) {
				prev.setVisibility(View.VISIBLE);
			} else {
				prev.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Prononce le texte de l'aide.
	 * 
	 * @param text
	 */
	private void speak(final CharSequence text) {
		GlobalApplication ga = GlobalApplication.getInstance();
		// Wait for any current speech to end before queuing the help text.
		ga.stopAndWait();
		ga.speak(new Utterance(text));
		// Marks that cancel() must stop this speech.
		stopSound = true;
	}

	@Override
	public void cancel() {
		// Speech is stopped only if this dialog started it.
		if (stopSound) {
			GlobalApplication ga = GlobalApplication.getInstance();
			ga.stopAndWait();
			stopSound = false;
		}
		super.cancel();
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			Log.i(NAME, "onStart Animated Dialog !");
			if (dialogListener != null) {
				try {
					dialogListener.show();
				} catch (Exception e) {
					Log.e(NAME, "Erreur à l'appel du listener show() e=" + e.getMessage(), e);
				}
			}
		
			// Lancement d'une tâche qui animera notre page une fois qu'elle sera affichée !
			AWaitConditionTask t = new AWaitConditionTask() {
				@Override
				public void launch() {
					Log.i(NAME, "Animated Dialog visible ! Start animation");
					startAnimation();
					if (AnimatedDialog.this.showListener != null) {
						try {
							AnimatedDialog.this.showListener.whenDisplay();
						} catch (Exception e) {
							Log.e(NAME, "Erreur à l'appel ddu listener whenDisplayed() e=" + e.getMessage(), e);
						}
					}
				}
				@Override
				public boolean canLaunch() {
					return isShowing();
				}
			};
			Log.v(NAME, "Task conditionnel asynchrone created !");
			t.execute(Integer.valueOf(3000), Integer.valueOf(50));
			Log.i(NAME, "Fin onStart Animated Dialog !");
		} catch (Exception e) {
			Log.e(NAME, "Erreur onStart Animated Dialog ! e=" + e.getMessage());
		}
	}

	@Override
	protected void onStop() {
		Log.i(NAME, "onStop Animated Dialog !");
		try {
			super.onStop();
			if (this.showListener != null) {
				showListener.whenStop();
			}
			if (dialogListener != null) {
				try {
					dialogListener.hide();
				} catch (Exception e) {
					Log.e(NAME, "Erreur dans le listener de dialog hide() ! e=" + e.getMessage());
				}
			}
			stopAnimation();
			Log.i(NAME, "Fin onStop Animated Dialog !");
		} catch (Exception e) {
			Log.e(NAME, "Erreur onStop Animated Dialog ! e=" + e.getMessage());
		}

	}

	/**
	 * -1 means a random sound on each shake.
	 */
	public int getSound() {
		return sound;
	}

	/**
	 * This overload sets the shake sound resource. setSound(CharSequence) sets the spoken help
	 * instead.
	 */
	public void setSound(final int pSound) {
		this.sound = pSound;
	}
	
	@Override
	public void clear() {
		try {
			Log.v(NAME, "clear(Dialog) !!!");

			// La page globale !
			View root = findViewById(R.id._dialog_page);
			ViewUtil.dispose(root);

			// Module
			module = null;

			// Listeners !
			ctrl = null;
			dialogListener = null;
			showListener = null;
			if (sensorListener != null) {
				SensorManager mSensorManager = (SensorManager) this.getContext().getSystemService(Context.SENSOR_SERVICE);
				// Unregister from the sensor so shakes stop reaching a dialog being disposed.
				mSensorManager.unregisterListener(sensorListener);
				sensorListener = null;
			}

			// L'image animable de la logo du module !
			View img = findViewById(R.id._dialog_creature);
			ViewUtil.dispose(img);

			// L'animation de la logo du module !
			if (this.animation != null) {
				// Detach the drawable from its view so neither keeps the other referenced.
				this.animation.setCallback(null);
				this.animation = null;
			}

			// L'aide !
			this.help = null;
			ViewUtil.dispose(this.helpTV);

		} catch (Exception e) {
			Log.e(NAME, "Erreur pendant l'appel de clear() e=" + e.getMessage(), e);
		}
	}

	/**
	 * Listeners activable lorsqu'un diaog est affiché ou caché !
	 */
	public interface IDialogListener {
		/**
		 * Appelé lorsque la page de dialog va être refermée !
		 */
		void hide();

		/**
		 * Appelé lorsque la page de dialog va être déroulée !
		 */
		void show();
	}

	/**
	 * Interface utilisaée pour permettre un ocntrôle [start-stop] de la créature qui est afficheé !
	 */
	public interface IControlable {
		/**
		 * Cancel the exercise !
		 */
		void cancel();

		/**
		 * Start control.
		 */
		void start();

		/**
		 * Stop control.
		 */
		void stop();

		/**
		 * Action next.
		 */
		void next();

		/**
		 * Action prev.
		 */
		void prev();
	}

	/**
	 * Listener appelé lorsque le dialog est complètement affiché, ou lorsque le dialog se termine.
	 */
	public interface IShowDialogListener {
		/**
		 * La page a finie d'être déplié à l'écran ! onStart passé !
		 */
		void whenDisplay();

		/**
		 * La page a finie d'être replié à l'écran ! onStop passé !
		 */
		void whenStop();
	}

}
