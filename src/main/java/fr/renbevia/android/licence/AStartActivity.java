package fr.renbevia.android.licence;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

public abstract class AStartActivity extends Activity
{
	/**
	 * Liste des identifiants de messages.
	 */
	public enum MessageId
	{
		INSTALLATION_SUCCEDED, NO_INSTALLATION_DETECTED, LAUNCH_FREE_VERSION, INSTALL_FREE_VERSION;
	}

	/**
	 * Liste des identifiants de ressources.
	 */
	public enum ResourceId
	{
		BANDEAU;
	}

	/**
	 * Renvoie un code de message.
	 * @param pMsgId
	 * @return
	 */
	protected abstract int getMessageId(final MessageId pMsgId);

	/**
	 * Renvoie un code d'identifiant de ressource.
	 * @param pRessourceId
	 * @return
	 */
	protected abstract int getRessourceId(final ResourceId pRessourceId);

	/**
	 * Renvoie l'URI de la base comprenant les schémas pour l'application gratuite / payante.
	 * @return
	 */
	protected abstract String getURIBase();

	/**
	 * Renvoie l'URI du Market pour récupérer la version gratuite ou payante.
	 * @return
	 */
	protected abstract String getMarketURI();

	/**
	 * Renvoie le path de la version où lancer l'activité principale.
	 * @return
	 */
	protected abstract String getComponentPath();

	/**
	 * Renvoie le path de l'activité principale.
	 * @return
	 */
	protected abstract String getMainActivity();

	/**
	 * Renvoie la chaine pour l'attribut "action" de l'Intent.
	 * @return (exemple: android.intent.action.MAIN)
	 */
	protected abstract String getMainIntent();

	/**
	 * Renvoie la chaine pour l'attribut "action" de l'Intent qui active l'action demandant à la 2ème version de s'arrêter manu militari.
	 * @return
	 */
	protected abstract String getKillIntent();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);

		// Ouvre une boite de dialogue.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setIcon(getRessourceId(ResourceId.BANDEAU));
		ad.setTitle(" ");

		// Recherche d'une version gratuite / payante installée.
		String message = getString(getMessageId(MessageId.INSTALLATION_SUCCEDED));
		try
		{
			final Uri data = Uri.parse(getURIBase());

			final Intent it = new Intent(getMainIntent(), data);

			// Détection de la présence d'une 2ème version.
			List<ResolveInfo> list = getPackageManager().queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);
			if (list.size() > 0)
			{
				// Demande l'arret de l'application concurrente.
				try
				{
					if (getKillIntent() != null)
					{
						Intent it2 = new Intent(getKillIntent(), data);
						startActivityForResult(it2, 1);
					}
				}
				catch (Exception e)
				{
					// Fail silently.
				}

				// Version gratuite / payante détectée.
				message = message + getString(getMessageId(MessageId.LAUNCH_FREE_VERSION));
				ad.setMessage(message);
				ad.setPositiveButton(R.string.start_btn, new OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Lancement de l'activité principale demandée par la version gratuite.
						Intent it = new Intent(Intent.ACTION_MAIN, null);
						it.addCategory(Intent.CATEGORY_LAUNCHER);
						ComponentName cn = new ComponentName(getComponentPath(), getMainActivity());
						it.setComponent(cn);
						it.putExtra("KEY_CHECKED", true);
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(it);
						AStartActivity.this.finish();
						System.exit(0);
					}
				});
			}
			else
			{
				throw new Exception(getString(getMessageId(MessageId.NO_INSTALLATION_DETECTED)));
			}
		}
		catch (Exception e)
		{
			// Version gratuite / payante non détectée.
			message = message + getString(getMessageId(MessageId.INSTALL_FREE_VERSION));
			ad.setMessage(message);
			ad.setPositiveButton(R.string.go_to_market, new OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Lancement du Market Android.
					Uri marketUri = Uri.parse(getMarketURI());
					Intent it = new Intent(Intent.ACTION_VIEW, marketUri);
					startActivity(it);
					AStartActivity.this.finish();
				}
			});
		}

		ad.setNegativeButton(R.string.later, new OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				AStartActivity.this.finish();
			}
		});

		ad.show();
	}
}
