/*
 * Shows a picker that sends the user to the camera or to the gallery, after checking the needed
 * permissions. When permission is required, camera access is checked first, then a storage or
 * media-images permission chosen by API level. Any denial is broadcast, and the current dialog
 * field is returned without a new one being built. Choosing the camera inserts a new MediaStore
 * image entry whose Uri is kept in a static field for getCreatedURI to read back after the
 * capture. The listener hears the chosen request code before the camera or gallery activity
 * starts.
 */
package my.com.elnefen.SSMobileUIComponent.image;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResultLauncher;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil;
import my.com.elnefen.SSMobileUIComponent.UIComponentAPI;
import my.com.elnefen.SSMobileUIComponent.UIComponentConstant;

import org.junit.Assert;

public final class ImageHandler
{
	private static ImageHandler instance = null;
	private AlertDialog dialog = null;
	private static Uri createdUri = null;
	
	/**
	 * Without a launcher, the chosen activity is started through startActivityForResult, so
	 * context must be an Activity.
	 */
	public AlertDialog getImagePickerSelectionDialog(Context context, ImageHandlerListener listener)
	{
		return createImagePickerDialog(null,context, listener);
	}
	
	public AlertDialog getImagePickerSelectionDialog(ActivityResultLauncher<Intent> startActivityLauncher, Context context, ImageHandlerListener listener)
	{
		return createImagePickerDialog(startActivityLauncher,context, listener);
	}

	
	private ImageHandler() 
	{
		// Avoid duplication of instance to break singleton pattern
		Assert.assertTrue("Duplication of singleton instance", instance == null);
	}
	
	/**
	 * Method to create a image picker dialog interface
	 * 
	 * @param context
	 */
	private AlertDialog createImagePickerDialog(ActivityResultLauncher<Intent> startActivityLauncher, Context context, ImageHandlerListener listener)
	{
		// Starts as granted so that, when checkPermissionRequired is false, every check is skipped
		// and the dialog is built.
		PermissionUtil.PermissionState state = PermissionUtil.PermissionState.GRANT;

		// 1. determine if permission is required
		if(PermissionUtil.checkPermissionRequired())
		{
			// 2. check for camera permission
			state = PermissionUtil.check(context, Manifest.permission.CAMERA);
			try {
				if(state != PermissionUtil.PermissionState.GRANT)
				{
					PermissionUtil.broadcastPermissionState(context, 10005, state);
					// Each early return hands back the field as it stands: null unless an earlier
					// dialog has not yet been dismissed.
					return dialog;
				}
				// 3. check for WRITE_EXTERNAL_STORAGE permission below API 33, READ_MEDIA_IMAGES otherwise
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
				{
					state = PermissionUtil.check(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if(state != PermissionUtil.PermissionState.GRANT)
					{
						PermissionUtil.broadcastPermissionState(context, 10003, state);
						return dialog;
					}
				}			
				else {
					state = PermissionUtil.check(context, Manifest.permission.READ_MEDIA_IMAGES);
					if(state != PermissionUtil.PermissionState.GRANT)
					{
						PermissionUtil.broadcastPermissionState(context, 10012, state);
						return dialog;
					}
				}
			}
			catch(Exception ex)
			{
				UIComponentAPI.getLogger().error("Permission checking error: " + ex.getMessage());
				return dialog;
			}			
		}
		
		// Cleared before each new dialog so a Uri from an earlier capture is not read back; it is
		// set again only if the camera option is chosen.
		createdUri = null;

		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item, UIComponentConstant.IMAGE_SELECTIONS);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setTitle("Take Photo");
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int item) 
			{
				Intent intent;
				// Position 0 of IMAGE_SELECTIONS is the camera; any other position opens the
				// gallery.
				if(item == 0)
				{
					intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Create a URI for image taken for preview
					ContentResolver resolver=context.getContentResolver();
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.TITLE, "New Picture");
					values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
					
					try
					{
						Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						setCreatedUri(uri);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					}
					catch(Exception ex)
					{
						// If the insert throws, the camera still launches but without
						// EXTRA_OUTPUT, and createdUri stays null.
						if(UIComponentAPI.getLogger() != null)
							if(UIComponentAPI.getLogger().isDebugEnabled())
								UIComponentAPI.getLogger().debug("Couldn't get external storage.");
					}
					// callback before activity is launched
					if(listener != null)
						listener.imageHandlerDidSelectImagePicker(UIComponentConstant.IMAGE_PICK_FROM_CAMERA);

					if(startActivityLauncher != null)
					{
						startActivityLauncher.launch(intent);
					}
					else
					{
						((Activity)context).startActivityForResult(intent, UIComponentConstant.IMAGE_PICK_FROM_CAMERA);
					}
				}
				else
				{
					intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					// callback before activity is launched
					if (listener != null)
						listener.imageHandlerDidSelectImagePicker(UIComponentConstant.IMAGE_PICK_FROM_GALLERY);

					if (startActivityLauncher != null)
					{
						startActivityLauncher.launch(intent);
					}
					else
					{
						((Activity)context).startActivityForResult(intent, UIComponentConstant.IMAGE_PICK_FROM_GALLERY);
					}
				}
			}
		});
		
		dialog = builder.create();
		// Captured so the dismiss listener clears the field only if no newer dialog has replaced
		// it since.
		final AlertDialog created = dialog;
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface d)
			{
				if(ImageHandler.this.dialog == created)
					ImageHandler.this.dialog = null;
			}
		});
		// The dialog is already showing when returned, so callers need not call show themselves.
		dialog.show();
		
		return dialog;
	}
	
	public final static ImageHandler getInstance() 
	{
		if (instance == null)
			instance = new ImageHandler();
		return instance;
	}
	
	public void forceDismissImageHandler()
	{
		// Dismissing runs the dismiss listener above, which also clears the stored dialog.
		if(instance.dialog != null)
		{
			if(instance.dialog.isShowing())
			{
				instance.dialog.dismiss();
			}
		}
	}
	
	public Uri getCreatedURI()
	{
		// Held statically, so it stays set after the dialog is gone, until the next picker resets
		// it.
		return createdUri;
	}
	
	static void setCreatedUri(Uri uri)
	{
		createdUri = uri;
	}
}
