/*
 * Callback receiving the camera or gallery request code before the picker launches.
 */
package my.com.elnefen.SSMobileUIComponent.image;

public interface ImageHandlerListener 
{
	void imageHandlerDidSelectImagePicker(int requestCode);
}
