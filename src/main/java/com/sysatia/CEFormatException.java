/*
 * An IOException subtype that carries only a caller-supplied message.
 */
package com.sysatia;

import java.io.IOException;

public class CEFormatException extends IOException
{
    public CEFormatException(String s)
    {
        super(s);
    }
}
