package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * JavaScriptEngine
 * A simple wrapper class for Mozilla's Rhino library.
 */
public final class JsEngine
{
    private Context rhinoContext;
    private Scriptable scope;
    private String scriptUrl;
    private String scriptName;

    private String cacheKey;

/*-[ One-Time ]----------------------------------------------------*/

    // Load instance manager
    static private HashMap<String, JsEngine> instances = new HashMap<>();

    /**
     * The default name of script for loading a Javascript from the Web. The name actually used
     * depends on the filename that can be identified from the URL. This is just
     * to initialise the scriptName member.
     */
    static private final String DEFAULT_SCRIPT_NAME = "jscore.js";

/*-[ Initializer ]-------------------------------------------------*/

    /**
     * Initializer is private; instances are obtained through getInstance(), createKeyed()
     * or createUnkeyed().
     */
    private JsEngine()
    {
        initContext();
    }

/*-------------------------------------------------------------------------*/
/*--[ Class Methods ]----------------------------------------------------*/
/*-------------------------------------------------------------------------*/

    static public JsEngine createKeyed(String szCacheKey)
    {
        JsEngine jsEngine = new JsEngine();
        jsEngine.cacheKey = szCacheKey;
        if (szCacheKey != null)
        {
            instances.put(szCacheKey, jsEngine);
        }
        return jsEngine;
    }

/*-------------------------------------------------------------------------*/
/*--[ Class: Methods // Public ]------------------------------------------*/
/*-------------------------------------------------------------------------*/

    static public JsEngine createUnkeyed()
    {
        return JsEngine.createKeyed(null);
    }

    /**
     * Gets (or creates) a JS instance. If a name is not provided, ephemeral instance will be created which
     * will not have cache key and will be created on each call.
     * @param szCacheKey The key identifying the JS instance.
     * @return The JS engine instance.
     */
    static public JsEngine getInstance(String szCacheKey)
    {
        if (szCacheKey == null) return JsEngine.createUnkeyed();
        JsEngine jsEngine = JsEngine.instances.get(szCacheKey);
        if (jsEngine == null) jsEngine = JsEngine.createKeyed(szCacheKey);
        return jsEngine;
    }

/*-------------------------------------------------------------------------*/
/*--[ Instance Methods ]-------------------------------------------------*/
/*-------------------------------------------------------------------------*/

    /**
     * A common method to format result that will be returned back to the caller from
     * a JS evaluation.
     * This method is private and only used by this class.
     * @param szErrorMessage The error message
     * @param nTimeTaken Time taken to evaluate.
     * @return A string containing error message (if any) and time taken to execute.
     */
    private String formatResult(String szErrorMessage, long nTimeTaken)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("<err>").append(szErrorMessage == null ? "" : szErrorMessage).append("</err>")
                .append("<time>").append(String.valueOf(nTimeTaken)).append("</time>");
        return sb.toString();
    }

    /**
     * Evaluates a script string and returns the result in JsValue object (i.e. wrapped, so
     * the caller can then retrieve the value as boolean, number, etc.).
     * @param sScript The script to evaluate.
     * @return The JsValue object, or null if evaluation fails or yields no value.
     */
    public JsValue evaluate(String sScript)
    {
        Object result = null;
        try
        {
            result = this.rhinoContext.evaluateString(scope, sScript, "<cmd>", 1, null);
        }
        catch (Exception ex)
        {
            // Do nothing, just return null
        }
        return (result == null) || (result == Scriptable.NOT_FOUND) ? null : new JsValue(result);
    }

    /**
     * Returns the input unchanged.
     * @param result Some string to pass through.
     * @return The same string, unchanged.
     */
    private String passThrough(String result)
    {
        return result;
    }

    /**
     * Gets the variable from the evaluated script. Below shows a sample execution:
     *
     *      String cmd = "var value = 23 + 7";
     *      JsEngine engine = JsEngine.getInstance("myJSCtx");
     *      engine.evaluate(cmd);
     *      double val = engine.getVariable("value").asNumber();
     *
     * @param varName The name of variable.
     * @return The value in JsValue object.
     */
    public JsValue getVariable(String varName)
    {
        Object result = this.scope.get(varName, this.scope);
        return new JsValue(result);
    }

    /**
     * Intializes Rhino context.
     */
    public void initContext()
    {
        if (this.rhinoContext != null)
        {
            org.mozilla.javascript.Context.exit();
        }
        this.setScriptName(DEFAULT_SCRIPT_NAME);
        this.rhinoContext = org.mozilla.javascript.Context.enter();
        this.scope = this.rhinoContext.initStandardObjects();
        this.rhinoContext.setOptimizationLevel(-1); // Run in interpreted mode
    }

    /**
     * Loads a script from the Web and evaluates the script itself. The call will return
     * immediately after the background thread that handles the retrieval and execution
     * is initialized.<br/>
     *
     * The name of the file is taken from the last path segment of the URL (without the query).
     * The script is stored in internal storage under that name.<br/>
     *
     * Loading failure (or execution error, e.g. if the srcript is invalid) will be logged (using Log
     * facilities), and will have no effect on the intended operation (like sending transaction, etc.)
     *
     * @param context The context (e.g. Application, Activity) to operate in.
     * @param szUrl The URL to the script to download.
     */
    public void loadFromUrl(final android.content.Context context, String szUrl)
    {
        this.scriptUrl = szUrl;
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>()
        {
            private InputStream scriptStream = null;

            private InputStream openScript(android.content.Context context) throws FileNotFoundException
            {
                return context.openFileInput(JsEngine.this.scriptName);
            }

            @Override
            protected Boolean doInBackground(Void...args)
            {
                Boolean bOk = true;

                try
                {
                    this.download(context);
                }
                catch (Exception e)
                {
                    Log.i("JSCore", e.getMessage());
                    bOk = false;
                }

                return bOk;
            }

            @Override
            protected void onPostExecute(Boolean bResult)
            {
                try
                {
                    this.scriptStream = this.openScript(context);
                    JsEngine.this.evaluateStream(this.scriptStream);
                    Log.i("JSCore", (bResult ? "value = " + JsEngine.this.getVariable("value").toString() : "FAIL"));
                }
                catch (Exception e)
                {
                    // Ignored
                }
            }

            private void download(android.content.Context context) throws Exception
            {
                boolean bSuccess = false;
                InputStream inStream = null;
                FileOutputStream outStream = null;
                HttpURLConnection conn = null;
                int nRetries = 3;
                boolean bTryAgain = true;
                while (bTryAgain && (nRetries-- > 0))
                {
                    try
                    {
                        URL endpointUrl = new URL(JsEngine.this.scriptUrl);
                        conn = (HttpURLConnection)endpointUrl.openConnection();
                        conn.connect();

                        if (conn.getResponseCode() == 200)
                        {
                            int nIndex = -1;
                            int nPrefixIndex = JsEngine.this.scriptUrl.lastIndexOf("/") + 1;
                            int nPrefixIndex2 = JsEngine.this.scriptUrl.lastIndexOf("?");
                            nIndex =
                            (
                                (nPrefixIndex2 >= nPrefixIndex)
                                    ? nPrefixIndex2 : JsEngine.this.scriptUrl.length()
                            );
                            String szFilename = JsEngine.this.scriptUrl.substring(nPrefixIndex, nIndex);
                            JsEngine.this.setScriptName(szFilename);

                            byte[] buffer = new byte[4096];

                            inStream = conn.getInputStream();
                            outStream = context.openFileOutput(JsEngine.this.scriptName, android.content.Context.MODE_PRIVATE);
                            for (;;)
                            {
                                int cBytesRead = inStream.read(buffer);
                                if (cBytesRead <= 0) break;
                                outStream.write(buffer, 0, cBytesRead);
                            }
                            outStream.flush();
                            bSuccess = true;
                            bTryAgain = false;
                        }
                        else
                        {
                            bTryAgain = false; // Not retrying because response from server
                        }
                    }
                    catch (EOFException eofe)
                    {
                        // Retry on premature end of stream
                        bTryAgain = true;
                    }
                    catch (MalformedURLException mue)
                    {
                        // Not going to succeed this time
                        bTryAgain = false;
                    }
                    finally
                    {
                        if (inStream != null) inStream.close();
                        if (outStream != null) outStream.close();
                        if (conn != null) conn.disconnect();
                    }
                }
                if (!bSuccess) throw new Exception("Load URL Fail");
            }
        };
        task.execute();
    }

    /**
     * Evaluates a raw resource (i.e. resource under /res/raw directory). This is just
     * a wrapper for evaluateStream() method.
     * @param context The context (e.g. Application, Activity) to run in.
     * @param nRawResourceId The raw resource identifier (e.g. R.raw.myscrpt)
     * @return An error string encapsulated in XML tags.
     */
    public String evaluateRawResource(android.content.Context context, int nRawResourceId)
    {
        Resources r = context.getResources();
        InputStream is = r.openRawResource(nRawResourceId);
        return this.evaluateStream(is);
    }

    /**
     * Evaluates an input stream.
     * @param inputStream The input stream (e.g. FileInputStream)
     * @return String An error string encapsulated in XML.
     */
    public String evaluateStream(InputStream inputStream)
    {
        String szErrorMessage = null;

        long lMilliseconds = System.currentTimeMillis();
        try
        {
            this.rhinoContext.evaluateReader
            (
                this.scope,
                new InputStreamReader(inputStream),
                "<cmd>", 1, null
            );
        }
        catch (Exception ex)
        {
            szErrorMessage = ex.getMessage();
        }
        finally
        {
            lMilliseconds = System.currentTimeMillis() - lMilliseconds;
        }

        return this.formatResult(szErrorMessage, lMilliseconds);
    }

    /**
     * Evaluates a cached file. The file is stored in internal storage space (which is removed
     * if the App is uninstalled). This method is more suitable than evaluateRawResource() for
     * cached or downloaded files.
     * @param context The context (e.g. Application, Activity) to run in.
     * @param szFileName The filename. The location is from openFileInput/openFileOutput (i.e. this
     *           is relative to the App folder).
     * @return An error string encapsulated in XML tags.
     */
    public String evaluateFile(android.content.Context context, String szFileName) throws FileNotFoundException
    {
        InputStream inputStream = context.openFileInput(szFileName);
        return this.evaluateStream(inputStream);
    }

    /**
     * Removes the engine (and its associated cache key) from instance cache and exits the Rhino context.
     */
    public void release()
    {
        if (this.cacheKey != null)
        {
            instances.remove(this.cacheKey);
        }

        if (rhinoContext != null)
        {
            org.mozilla.javascript.Context.exit();
        }
    }

    private void setScriptName(String value)
    {
        this.scriptName = value;
    }
}
