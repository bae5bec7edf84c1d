package com.pritarix.m21;

/** Build identifier, by default printed in Sock preamble
 */
public interface Version
{
    /** Version */
    public final static String Sock_version      = "0.9.2";
    /** Build number */
    public final static String Sock_build        = "149";
    /** Build date */
    public final static String Sock_date         = "2002/03/16";
}
