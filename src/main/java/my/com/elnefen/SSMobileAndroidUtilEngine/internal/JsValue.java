package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * JsValue is a helper class that represents a value returned from JsEngine.
 * The value itself can be any of those supported by Rhino (org.mozilla:rhino).
 * The basic ones (boolean, number, string) is supported via asXXX() methods.
 *
 * @see JsEngine
 */
public final class JsValue
{
    private Object value;

/*-[ Initializer ]-------------------------------------------------*/

    /**
     * Constructor
     * @param value The value.
     */
    public JsValue(Object value)
    {
        this.value = value;
    }

/*-------------------------------------------------------------------------*/
/*--[ Instance Methods ]-------------------------------------------------*/
/*-------------------------------------------------------------------------*/

    /**
     * Returns the value as number.
     * @return The numeric value.
     */
    public double asNumber()
    {
        double d = 0;
        if ((this.value != null) && (this.value != Scriptable.NOT_FOUND))
        {
            d = Context.toNumber(this.value);
        }
        return d;
    }

    /**
     * Returns the value as boolean.
     * @return The boolean value.
     */
    public boolean asBoolean()
    {
        boolean b = false;
        if ((this.value != null) && (this.value != Scriptable.NOT_FOUND))
        {
            b = Context.toBoolean(this.value);
        }
        return b;
    }

    /**
     * Returns the value as string.
     * @return The string value.
     */
    @Override public String toString()
    {
        String s = null;
        if ((this.value != null) && (this.value != Scriptable.NOT_FOUND))
        {
            s = Context.toString(this.value);
        }
        return s;
    }
}
