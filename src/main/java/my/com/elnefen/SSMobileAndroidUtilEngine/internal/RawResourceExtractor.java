package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RawResourceExtractor
{
    /**
     * Private constructor
     */
    private RawResourceExtractor()
    {
    }

    /**
     * Extracts a raw resource into a file, and returns the full path name to the file.
     * The filename will be the name defined in the resource.
     * @param context The context (e.g. Application, Activity)
     * @param nRawResourceId The R.raw identifier
     * @return The full path or null if exception (or not exist)
     */
    static public final String extractToFile(Context context, int nRawResourceId)
    {
        String szReturn = null;
        String szFileName = context.getResources().getResourceEntryName(nRawResourceId);
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try
        {
            inputStream = context.getResources().openRawResource(nRawResourceId);
            context.deleteFile(szFileName);
            fileOutputStream = context.openFileOutput(szFileName, Context.MODE_PRIVATE);
            byte[] buffer = new byte[8192];
            int nRead;
            while ((nRead = inputStream.read(buffer)) != -1)
            {
                fileOutputStream.write(buffer, 0, nRead);
            }
            fileOutputStream.close();
            fileOutputStream = null;

            File appDir = context.getFilesDir();

            szReturn =  appDir.getParent() + File.separator + appDir.getName() + File.separator + szFileName;
        }
        catch (Exception ex)
        {
            // Do nothing, just return null
        }
        finally
        {
            if (inputStream != null)
            {
                try { inputStream.close(); } catch (IOException e) { }
            }
            if (fileOutputStream != null)
            {
                try { fileOutputStream.close(); } catch (IOException e) { }
            }
        }

        return szReturn;
    }
}
